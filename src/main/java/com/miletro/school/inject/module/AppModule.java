package com.miletro.school.inject.module;

import android.content.Context;

import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory;
import com.miletro.school.api.ApiService;
import com.miletro.school.prefs.AppPreferences;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

/**
 * 应用模块: provides the Retrofit ApiService, whose base URL is the
 * server setting AppPreferences.getBaseUrl.
 */
public class AppModule {

    private static final int TIMEOUT_SECONDS = 15;

    private final Context context;

    public AppModule(Context context) {
        this.context = context;
    }

    public ApiService apiService() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(AppPreferences.getBaseUrl(context))
                .client(client)
                .addConverterFactory(Retrofit2ConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        return retrofit.create(ApiService.class);
    }
}
