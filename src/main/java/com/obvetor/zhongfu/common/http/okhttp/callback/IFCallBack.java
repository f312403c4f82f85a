package com.obvetor.zhongfu.common.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Callback of one FtOkHttp request. parseNetworkResponse runs on OkHttp's thread; onResponse,
 * onError, onAfter and inProgress are delivered on the main thread.
 */
public abstract class IFCallBack<T> {

    /**
     * Used by FtOkHttp when no callback is given: the body is discarded and the outcome ignored.
     */
    public static final IFCallBack DEFAULT_CALLBACK = new IFCallBack() {
        @Override
        public Object parseNetworkResponse(Response response) {
            response.body().close();
            return null;
        }

        @Override
        public void onError(Call call, Exception e) {
        }

        @Override
        public void onResponse(Object response) {
        }
    };

    public void onBefore(Request request) {
    }

    public void onAfter() {
    }

    /**
     * @param progress fraction done, 0 to 1
     * @param total    total bytes
     */
    public void inProgress(float progress, long total) {
    }

    /**
     * Responses rejected here are reported through onError as FtServerError.
     */
    public boolean validateReponse(Response response) {
        return response.isSuccessful();
    }

    public abstract T parseNetworkResponse(Response response) throws Exception;

    public abstract void onError(Call call, Exception e);

    public abstract void onResponse(T response);
}
