/*
 * Builds one OkHttpClient with logging, the test hook and token injection, and returns fresh
 * Retrofit builders over it that use the app's Gson and RxJava2 adapters. Interceptors run in the
 * order they are added, so the log line is written before the token header is set. The caller sets
 * the base URL and builds the Retrofit.
 */
package com.obvetor.zhongfu.common.retrofit;

import com.obvetor.zhongfu.app.MyApplication;
import com.obvetor.zhongfu.common.http.okhttp.interceptor.FtLogInterceptor;
import com.obvetor.zhongfu.common.http.okhttp.interceptor.FtTestInterceptor;
import com.obvetor.zhongfu.common.utils.GsonFactory;
import com.obvetor.zhongfu.common.utils.Util;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Hands out Retrofit builders that share one OkHttpClient with the app's interceptors; the caller
 * adds the base URL.
 */
public class RetrofitClient {
    /**
     * Created on first use by getInstance.
     */
    private static RetrofitClient instance;

    /**
     * The stored token is read on every request, so a new token takes effect without rebuilding
     * the client.
     */
    private final OkHttpClient okHttpClient = new OkHttpClient.Builder()
            .addInterceptor(new FtLogInterceptor())
            .addInterceptor(new FtTestInterceptor())
            // A call that names no session token (auth/refreshToken) carries the stored one.
            .addInterceptor(chain -> chain.proceed(chain.request().header("jwttoken") != null ? chain.request()
                    : chain.request().newBuilder().header("jwttoken", Util.getJwtToken(MyApplication.getContext())).build()))
            .build();

    /**
     * Private so getInstance is the only way in.
     */
    private RetrofitClient() {
    }

    /**
     * synchronized so two first calls from different threads can't create two clients.
     */
    public static synchronized RetrofitClient getInstance() {
        if (instance == null) {
            instance = new RetrofitClient();
        }
        return instance;
    }

    public Retrofit.Builder getRetrofitBuilder() {
        // Each call returns a new builder, but all share the same client and its connection pool.
        return new Retrofit.Builder()
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(GsonFactory.zf()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create());
    }
}
