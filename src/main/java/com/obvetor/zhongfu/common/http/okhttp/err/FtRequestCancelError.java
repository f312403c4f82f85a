/*
 * Marks a cancelled request; ErrToast.errCause only logs its message through FLog instead of
 * showing a toast.
 */
package com.obvetor.zhongfu.common.http.okhttp.err;

/**
 * <p/>
 * 请求被手动取消
 */
public class FtRequestCancelError extends FtError {
    public FtRequestCancelError() {
        super();
    }

    public FtRequestCancelError(String detailMessage) {
        super(detailMessage);
    }

    public FtRequestCancelError(Throwable throwable) {
        super(throwable);
    }
}
