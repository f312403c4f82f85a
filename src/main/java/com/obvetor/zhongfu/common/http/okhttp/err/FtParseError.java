/*
 * Thrown by JsonBeanCallBack when reading or converting a body fails, wrapping the cause; ErrToast
 * shows the parse toast for it.
 */
package com.obvetor.zhongfu.common.http.okhttp.err;

/**
 * json解析异常
 */
public class FtParseError extends FtError {
    public FtParseError() {
        super();
    }

    public FtParseError(String detailMessage) {
        super(detailMessage);
    }

    public FtParseError(Throwable throwable) {
        super(throwable);
    }
}
