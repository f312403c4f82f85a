/*
 * Marks an error from the server; ErrToast.errCause answers it with the toast about an unexpected
 * status code.
 */
package com.obvetor.zhongfu.common.http.okhttp.err;

/**
 * 请求服务器
 */
public class FtServerError extends FtError {

    public FtServerError() {
        super();
    }

    public FtServerError(String detailMessage) {
        super(detailMessage);
    }

    public FtServerError(Throwable throwable) {
        super(throwable);
    }
}
