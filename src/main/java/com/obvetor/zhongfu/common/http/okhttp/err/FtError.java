/*
 * Common base exception for the request errors, passing a message or cause straight to Exception.
 */
package com.obvetor.zhongfu.common.http.okhttp.err;

/**
 * 自定义异常基类
 */
public class FtError extends Exception {
    public FtError() {
        super();
    }

    public FtError(String detailMessage) {
        super(detailMessage);
    }

    public FtError(Throwable throwable) {
        super(throwable);
    }
}
