package com.obvetor.zhongfu.common.http.okhttp.interceptor;

import com.obvetor.base.utils.log.FLog;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs each request and the status and duration of its response; the request itself is passed on
 * unchanged.
 */
public class FtLogInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        long start = System.currentTimeMillis();
        FLog.d("--> " + request.method() + " " + request.url());
        Response response = chain.proceed(request);
        FLog.d("<-- " + response.code() + " " + request.url() + " (" + (System.currentTimeMillis() - start) + "ms)");
        return response;
    }
}
