/*
 * Wraps one shared OkHttpClient behind a lazily created singleton and builds GET, form POST,
 * string POST, file and multipart requests for it. Each request is tagged with the URL string
 * passed in and announced through the callback's onBefore. It is then queued, or, in
 * synPostString, executed on the calling thread. Queued responses flow through OkSimpleCallBack,
 * which checks cancellation and the callback's own validation before asking the callback to parse
 * the body. Results and errors go to the platform's callback executor, where onResponse or onError
 * runs, followed by onAfter. The tags let isRequesting, cancelTag and cancelAllTag find calls in
 * the client's dispatcher.
 */
package com.obvetor.zhongfu.common.http.okhttp;

import android.net.Uri;

import com.obvetor.zhongfu.common.http.okhttp.callback.IFCallBack;
import com.obvetor.zhongfu.common.http.okhttp.callback.util.FtPlatform;
import com.obvetor.zhongfu.common.http.okhttp.err.FtNetworkError;
import com.obvetor.zhongfu.common.http.okhttp.err.FtRequestCancelError;
import com.obvetor.zhongfu.common.http.okhttp.err.FtServerError;
import com.obvetor.zhongfu.common.http.okhttp.interceptor.FtLogInterceptor;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class FtOkHttp {

    /**
     * volatile so the double-checked locking in getInstance never exposes a partly constructed
     * instance to another thread.
     */
    private static volatile FtOkHttp instance;

    /**
     * Default client: every request passes through FtLogInterceptor, with 25 s connect and write
     * timeouts and a 35 s read timeout. init or setOkHttpClient replace it, and only calls created
     * afterwards use the new client.
     */
    private OkHttpClient    okHttpClient    = new OkHttpClient.Builder()
            .addInterceptor(new FtLogInterceptor())
            .connectTimeout(25L, TimeUnit.SECONDS)
            .writeTimeout(25L, TimeUnit.SECONDS)
            .readTimeout(35L, TimeUnit.SECONDS)
            .build();

    private FtPlatform      mPlatform       = FtPlatform.get();

    private FtOkHttp() {
    }

    /**
     * Creates the singleton if needed, swaps in the given client and returns the singleton.
     */
    public static FtOkHttp init(OkHttpClient okHttpClient) {
        getInstance().setOkHttpClient(okHttpClient);
        return instance;
    }

    /**
     * The unsynchronized check keeps later calls lock-free, and the second check inside the lock
     * stops two threads that both saw null from creating two instances.
     */
    public static FtOkHttp getInstance() {
        if (instance == null) {
            synchronized (FtOkHttp.class) {
                if (instance == null) {
                    instance = new FtOkHttp();
                }
            }
        }
        return instance;
    }

    private OkHttpClient getOkHttpClient() {
        return getInstance().okHttpClient;
    }

    public void setOkHttpClient(OkHttpClient okHttpClient) {
        this.okHttpClient = okHttpClient;
    }
    /**
     * Executor on which requestSuccess and requestFail run the caller's callbacks, as supplied by
     * FtPlatform.
     */
    public Executor getDelivery() {
        return mPlatform.defaultCallbackExecutor();
    }
    /**
     * Get请求
     *
     * @param url
     * @param params
     */
    public void asynGet(String url, Map<String, String> params, IFCallBack callBack) {

        asynGet(url, null, params, callBack);
    }

    /**
     * POST请求
     *
     * @param url
     * @param params
     */
    public void asynPost(String url, Map<String, String> params, IFCallBack callBack) {
        asynPost(url, null, params, callBack);
    }

    /**
     * Get请求
     *
     * @param url
     * @param headers
     * @param params
     */
    public void asynGet(String url, Map<String, String> headers, Map<String, String> params, IFCallBack callBack) {
        // A null callback is replaced so the rest of the method can call it without null checks.
        if (callBack == null) {
            callBack = IFCallBack.DEFAULT_CALLBACK;
        }

        Request.Builder builder = new Request.Builder();

        // Example: url ".../query.do" with params {id=7} gives ".../query.do?id=7". The tag below
        // still uses the bare url, so cancelTag on that url matches whatever query was appended.
        String newUrl = getGetUrl(url, params);

        if (headers != null) {
            addHeaders(builder, headers);
        }

        try {
            Request request = builder.tag(url).url(newUrl).build();

            Call call = FtOkHttp.getInstance().getOkHttpClient().newCall(request);
            // onBefore runs on the calling thread before the call is queued, so it sees the
            // finished Request.
            callBack.onBefore(request);
            call.enqueue(new OkSimpleCallBack(callBack));
        } catch (Exception e) {
            // Errors while building or queuing are reported here on the calling thread, with a
            // null Call and without onAfter, unlike the requestFail path.
            callBack.onError(null, e);
        }

    }

    /**
     * Post请求
     *
     * @param url
     * @param headers
     * @param params
     */
    public void asynPost(String url, Map<String, String> headers, Map<String, String> params, IFCallBack callBack) {
        if (callBack == null) {
            callBack = IFCallBack.DEFAULT_CALLBACK;
        }

        Request.Builder builder = new Request.Builder();
        // Form-encoded body built from params; a null map gives an empty form, and the request is
        // still a POST.
        RequestBody requestBody = getPostRequestBody(params);

        if (headers != null) {
            addHeaders(builder, headers);
        }

        try {
            Request request = builder.tag(url).url(url).post(requestBody).build();
            Call call = FtOkHttp.getInstance().getOkHttpClient().newCall(request);
            callBack.onBefore(request);

            call.enqueue(new OkSimpleCallBack(callBack));
        } catch (Exception e) {
            if (callBack != null) {
                callBack.onError(null, e);
            }
        }
    }

    /**
     * 异步Post请求提交String字符串
     *
     * @param url
     * @param content
     * @param mediaType
     * @param callBack
     */
    public void asynPostString(String url, String content, MediaType mediaType, IFCallBack callBack) {
        if (callBack == null) {
            callBack = IFCallBack.DEFAULT_CALLBACK;
        }

        // A null content throws IllegalArgumentException here, outside any try block, so it
        // reaches the caller rather than the callback.
        RequestBody requestBody = getPostStringRequestBody(content, mediaType);
        Request request = new Request.Builder().tag(url).url(url).post(requestBody).build();
        Call call = FtOkHttp.getInstance().getOkHttpClient().newCall(request);
        callBack.onBefore(request);

        call.enqueue(new OkSimpleCallBack(callBack));
    }

    /**
     * 同步Post请求提交String字符串(不要直接在UIThread中使用)
     *
     * @param url
     * @param content
     * @param mediaType
     * @param callBack
     */
    public void synPostString(String url, String content, MediaType mediaType, IFCallBack callBack) {
        if (callBack == null) {
            callBack = IFCallBack.DEFAULT_CALLBACK;
        }

        RequestBody requestBody = getPostStringRequestBody(content, mediaType);
        Request request = new Request.Builder().tag(url).url(url).post(requestBody).build();
        Call call = FtOkHttp.getInstance().getOkHttpClient().newCall(request);
        callBack.onBefore(request);

        Response response = null;
        try {
            // Blocks the calling thread until the response arrives; the result is still delivered
            // through the callback executor, not returned.
            response = call.execute();
            // A call cancelled while executing is reported as FtRequestCancelError even when a
            // response came back.
            if (call.isCanceled()) {
                requestFail(call, new FtRequestCancelError(request.url() + "-reqeust Canceled!"), callBack);
                return;
            }

            // Unlike the asynchronous path, success here depends on the HTTP status alone; the
            // callback's validateReponse is not consulted.
            if (response.isSuccessful()) {
                Object result = callBack.parseNetworkResponse(response);
                requestSuccess(result, callBack);
            } else {
                requestFail(call, new FtServerError("request failed , reponse's code is : " + response.code()), callBack);
            }
        } catch (Exception e) {
            requestFail(call, e, callBack);
        } finally {
            // The body is closed in every outcome, after parseNetworkResponse has had its chance
            // to read it.
            if (response != null && response.body() != null) {
                response.body().close();
            }
        }
    }

    /**
     * 异步Post请求提交File
     *
     * @param url
     * @param file
     * @param mediaType
     * @param callBack
     */
    public void aysnPostFile(String url, File file, MediaType mediaType, IFCallBack callBack) {
        if (callBack == null) {
            callBack = IFCallBack.DEFAULT_CALLBACK;
        }

        // A null file throws IllegalArgumentException to the caller; a null media type falls back
        // to application/octet-stream.
        RequestBody requestBody = getFileRequestBody(file, mediaType);
        Request request = new Request.Builder().tag(url).url(url).post(requestBody).build();

        Call call = FtOkHttp.getInstance().getOkHttpClient().newCall(request);
        callBack.onBefore(request);

        call.enqueue(new OkSimpleCallBack(callBack));
    }

    /**
     * 异步提交多媒体表单（包括文件与文本）
     *
     * @param url
     * @param form
     * @param mediaType
     * @param callBack
     */
    public void asynMultiFile(String url, Map<String, Object> form, MediaType mediaType, IFCallBack callBack) {
        if (callBack == null) {
            callBack = IFCallBack.DEFAULT_CALLBACK;
        }

        // A null form throws to the caller; getFormRequestBody decides how each value becomes a
        // part.
        RequestBody requestBody = getFormRequestBody(form, mediaType);
        Request request = new Request.Builder().tag(url).url(url).post(requestBody).build();

        Call call = FtOkHttp.getInstance().getOkHttpClient().newCall(request);
        callBack.onBefore(request);
        call.enqueue(new OkSimpleCallBack(callBack));
    }

    /**
     * 该tag的请求是否正在请求
     *
     * @param tag
     * @return
     */
    public boolean isRequesting(Object tag) {
        // Only running calls are checked, so a call still waiting in the dispatcher's queue gives
        // false. tag must be non-null because equals is called on it.
        boolean result = false;
        for (Call call : FtOkHttp.getInstance().getOkHttpClient().dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * 依据Tag取消请求
     *
     * @param tag
     */
    public void cancelTag(Object tag) {
        // Queued calls are cancelled first, then running ones. Tags are compared with equals, so
        // one URL string matches every request sent to that URL.
        for (Call call : FtOkHttp.getInstance().getOkHttpClient().dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : FtOkHttp.getInstance().getOkHttpClient().dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    /**
     * 取消所有的请求
     */
    public void cancelAllTag() {
        for (Call call : FtOkHttp.getInstance().getOkHttpClient().dispatcher().queuedCalls()) {
            call.cancel();
        }
        for (Call call : FtOkHttp.getInstance().getOkHttpClient().dispatcher().runningCalls()) {
            call.cancel();
        }
    }

    /**
     * 获取RequestBody
     *
     * @param params
     *
     * @return
     */
    private RequestBody getPostRequestBody(Map<String, String> params) {
        FormBody.Builder builder = new FormBody.Builder();
        if (params != null) {
            for (String key : params.keySet()) {
                builder.add(key, params.get(key));
            }
        }
        return builder.build();
    }

    /**
     * 拼接URL
     *
     * @param url
     * @param params
     *
     * @return
     */
    private String getGetUrl(String url, Map<String, String> params) {
        // Returns url unchanged when there is nothing to append. Otherwise Uri.Builder encodes
        // each key and value and appends them as query parameters, keeping any query already in
        // url.
        if (url == null || params == null || params.isEmpty()) {
            return url;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (String key : params.keySet()) {
            builder.appendQueryParameter(key, params.get(key));
        }
        return builder.build().toString();
    }

    /**
     * 获取RequestBody
     *
     * @param content
     * @param mediaType
     *
     * @return
     */
    private RequestBody getPostStringRequestBody(String content, MediaType mediaType) {
        if (content == null) {
            throw new IllegalArgumentException("the content can not be null !");
        }
        if (mediaType == null) {
            // Without a media type, the content is sent as UTF-8 plain text.
            mediaType = MediaType.parse("text/plain;charset=utf-8");
        }
        RequestBody requestBody = RequestBody.create(mediaType, content);
        return requestBody;
    }

    /**
     * 获取RequestBody
     *
     * @param file
     * @param mediaType
     *
     * @return
     */
    private RequestBody getFileRequestBody(File file, MediaType mediaType) {
        if (file == null) {
            throw new IllegalArgumentException("the file can not be null !");
        }
        if (mediaType == null) {
            mediaType = MediaType.parse("application/octet-stream");
        }
        RequestBody requestBody = RequestBody.create(mediaType, file);
        return requestBody;
    }

    /**
     * 获取RequestBody
     *
     * @param form
     * @param mediaType
     *
     * @return
     */
    private RequestBody getFormRequestBody(Map<String, Object> form, MediaType mediaType) {
        if (form == null) {
            throw new IllegalArgumentException("the form can not be null !");
        }
        if (mediaType == null) {
            // This fallback applies only to File parts; String values become plain text fields.
            mediaType = MediaType.parse("image/*");
        }
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);

        // Each File value becomes a part with the key as field name and the file's own name as
        // filename. String values become plain fields, and null or other types are skipped.
        // Example: {file=File("/a/b.jpg"), uid="3"} gives a file part "file" with filename b.jpg
        // plus a field uid=3.
        for (String images : form.keySet()) {
            Object file = form.get(images);
            if (file instanceof File) {
                File mFile = (File) file;
                RequestBody fileBody = RequestBody.create(mediaType, mFile);
                builder.addFormDataPart(
                        images, mFile.getName(), fileBody);
            } else if (file instanceof String) {
                builder.addFormDataPart(images, (String) file);
            }
        }
        return builder.build();
    }

    /**
     * 给请求体添加上headers
     *
     * @param builder
     * @param headers
     */
    private void addHeaders(Request.Builder builder, Map<String, String> headers) {
        for (String key : headers.keySet()) {
            // addHeader appends rather than replaces, so headers already set on the builder with
            // the same name are kept alongside.
            builder.addHeader(key, headers.get(key));
        }
    }

    /**
     * 请求成功后post调用回调方法
     *
     * @param object
     * @param myCallBack
     */
    private void requestSuccess(final Object object, final IFCallBack myCallBack) {
        // onResponse and then onAfter run together on the delivery executor, not on OkHttp's
        // thread.
        getDelivery().execute(new Runnable() {
            @Override
            public void run() {
                myCallBack.onResponse(object);
                myCallBack.onAfter();
            }
        });
    }

    /**
     * 请求失败后post调用回调方法
     *
     * @param call
     * @param e
     * @param myCallBack
     */
    private void requestFail(final Call call, final Exception e, final IFCallBack myCallBack) {
        // onError and then onAfter run together on the delivery executor, so every failure routed
        // here still ends with onAfter.
        getDelivery().execute(new Runnable() {
            @Override
            public void run() {
                myCallBack.onError(call, e);
                myCallBack.onAfter();
            }
        });
    }

    /**
     * Non-static inner class so it can reach the enclosing instance's requestSuccess and
     * requestFail; it adapts OkHttp's Callback to IFCallBack.
     */
    public class OkSimpleCallBack implements Callback {
        private IFCallBack callBack;

        public OkSimpleCallBack(IFCallBack callBack) {
            this.callBack = callBack;
        }

        @Override
        public void onFailure(Call call, IOException e) {
            e.printStackTrace();
            // Transport failures, such as timeouts or refused connections, are wrapped in
            // FtNetworkError before they reach the callback.
            requestFail(call, new FtNetworkError(e), callBack);
        }

        @Override
        public void onResponse(Call call, Response response) {

            try {
                // Checks run in order: cancellation, then the callback's own response validation,
                // then parsing. Each failure returns early, so parseNetworkResponse never sees a
                // rejected response.
                if (call.isCanceled()) {
                    requestFail(call, new FtRequestCancelError(response.request().url() + "-reqeust Canceled!"), callBack);
                    return;
                }

                if (!callBack.validateReponse(response)) {
                    requestFail(call, new FtServerError("request failed , reponse's code is : " + response.code()), callBack);
                    return;
                }

                Object object = callBack.parseNetworkResponse(response);
                requestSuccess(object, callBack);
            } catch (Exception e) {
                // Exceptions thrown by validation or parsing are passed to onError unwrapped.
                requestFail(call, e, callBack);
            } finally {
                // Closing in finally releases the body whichever branch ran, including the early
                // returns.
                if (response.body() != null) {
                    response.body().close();
                }
            }
        }
    }
}
