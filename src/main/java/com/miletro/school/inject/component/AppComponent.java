package com.miletro.school.inject.component;

import com.miletro.school.api.ApiService;

/**
 * 应用组件: the objects shared by the whole app, created once in GlobalContext.
 */
public interface AppComponent {

    /**
     * AppComponentImpl returns the same instance on every call.
     */
    ApiService apiService();
}
