/*
 * Holds one Retrofit built over an OkHttp client; init builds it and replaces any earlier one, and
 * getInstance hands it out for createServices. The client's interceptor adds the device-info
 * header to each request and, in debug mode, logs the method, URL and status code. Responses are
 * parsed with Gson, and service calls can be declared as RxJava 2 types.
 */
package com.talmevia.android.frameworkbase.net;

import com.talmevia.android.frameworkbase.utils.AppLogger;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络请求引擎: init 后由 createServices 生成 Retrofit 接口
 */
public class HttpEngine {
    private static final String TAG = "HttpEngine";
    private static final String HEADER_DEVICE_INFO = "X-Device-Info";
    /**
     * Written by init and read by getInstance, both synchronized on the class, so a reader sees
     * the latest engine.
     */
    private static HttpEngine sInstance;

    private final Retrofit mRetrofit;

    private HttpEngine(String baseUrl, final String deviceInfo, final boolean debug) {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request.Builder builder = chain.request().newBuilder();
                        // A null deviceInfo sends the request without the header. header replaces
                        // any value the request already had for that name.
                        if (deviceInfo != null) {
                            builder.header(HEADER_DEVICE_INFO, deviceInfo);
                        }
                        Request request = builder.build();
                        // The log line is written after proceed so it can include the status code,
                        // and it is skipped when the call throws.
                        Response response = chain.proceed(request);
                        if (debug) {
                            AppLogger.d(TAG, request.method() + " " + request.url() + " -> " + response.code());
                        }
                        return response;
                    }
                })
                .build();
        mRetrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /**
     * @param baseUrl    服务地址，以"/"结尾
     * @param deviceInfo 每个请求都带上的设备信息
     * @param debug      打印请求日志
     */
    public static synchronized void init(String baseUrl, String deviceInfo, boolean debug) {
        sInstance = new HttpEngine(baseUrl, deviceInfo, debug);
    }

    /**
     * init 之前为 null
     */
    public static synchronized HttpEngine getInstance() {
        return sInstance;
    }

    public <T> T createServices(Class<T> service) {
        return mRetrofit.create(service);
    }
}
