package com.obvetor.zhongfu.common.http.okhttp.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Test hook in the app's clients (see HttpTestManager): requests pass through unchanged.
 */
public class FtTestInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
