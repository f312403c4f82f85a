/*
 * Marks a network failure; ErrToast.errCause answers it with the unstable-network toast, whatever
 * its message or cause.
 */
package com.obvetor.zhongfu.common.http.okhttp.err;

/**
 * 网络服务不稳定引发的异常
 */
public class FtNetworkError extends FtError {
    public FtNetworkError() {
        super();
    }

    public FtNetworkError(String detailMessage) {
        super(detailMessage);
    }

    public FtNetworkError(Throwable throwable) {
        super(throwable);
    }
}
