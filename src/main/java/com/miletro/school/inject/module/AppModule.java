/*
 * Hands out a dynamic proxy for ApiService that forwards each call to a real Retrofit service,
 * first rebuilding that service whenever the stored base URL differs from the one it last used.
 * The handler keeps the last URL and its service as its own state, guarded by the synchronized
 * invoke. createApiService builds each new service with its own OkHttp client using 15-second
 * timeouts, fastjson conversion and RxJava call adapters.
 */
package com.miletro.school.inject.module;

import android.content.Context;

import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory;
import com.miletro.school.api.ApiService;
import com.miletro.school.prefs.AppPreferences;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

/**
 * 应用模块: provides the Retrofit ApiService, whose base URL is the
 * server setting AppPreferences.getBaseUrl. The service handed out follows that setting: each call
 * goes to the server set at the time of the call (the environment switch changes it while the
 * presenters keep their ApiService).
 */
public class AppModule {

    private static final int TIMEOUT_SECONDS = 15;

    private final Context context;

    public AppModule(Context context) {
        this.context = context;
    }

    public ApiService apiService() {
        return (ApiService) Proxy.newProxyInstance(ApiService.class.getClassLoader(),
                new Class[]{ApiService.class}, new InvocationHandler() {
                    // Starts null, so the first call always finds the URL changed and builds a
                    // service.
                    private String baseUrl;
                    private ApiService service;

                    @Override
                    public synchronized Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        String current = AppPreferences.getBaseUrl(context);
                        // Example: after a switch from server A to server B, the next call finds B
                        // unequal to A, builds a service for B and records B; later calls reuse it
                        // until the setting changes again.
                        if (!current.equals(baseUrl)) {
                            service = createApiService(current);
                            baseUrl = current;
                        }
                        try {
                            return method.invoke(service, args);
                        } catch (InvocationTargetException e) {
                            // Unwraps the reflection wrapper so callers see the exception the
                            // service method itself threw.
                            throw e.getCause();
                        }
                    }
                });
    }

    private ApiService createApiService(String baseUrl) {
        // A new client is built for each URL change; objects already returned by the previous
        // service keep using the previous client.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(Retrofit2ConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        return retrofit.create(ApiService.class);
    }
}
