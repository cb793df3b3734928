/*
 * The builder must be given an AppModule before build; build checks this, then the private
 * constructor asks that module for its ApiService a single time, and apiService returns that
 * stored instance on every call.
 */
package com.miletro.school.inject.component;

import com.miletro.school.api.ApiService;
import com.miletro.school.inject.module.AppModule;

/**
 * AppComponent over one AppModule; the ApiService is built once, when the component is built.
 */
public final class AppComponentImpl implements AppComponent {

    private final ApiService apiService;

    private AppComponentImpl(Builder builder) {
        // AppModule returns a proxy that follows later changes to the server setting, so one
        // instance held for the component's whole life still reaches the current server.
        this.apiService = builder.appModule.apiService();
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public ApiService apiService() {
        return apiService;
    }

    public static final class Builder {

        private AppModule appModule;

        private Builder() {
        }

        public Builder appModule(AppModule appModule) {
            this.appModule = appModule;
            return this;
        }

        public AppComponent build() {
            // Without this check the constructor would fail with a NullPointerException on
            // builder.appModule; failing here names the missing module instead.
            if (appModule == null) {
                throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
            }
            return new AppComponentImpl(this);
        }
    }
}
