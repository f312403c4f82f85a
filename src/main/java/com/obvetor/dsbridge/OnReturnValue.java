/*
 * Receives a page function's result from DWebView.callHandler, on the main thread.
 */
package com.obvetor.dsbridge;

/**
 * 页面函数的返回值（JSON 文本）
 */
public interface OnReturnValue<T> {

    void onValue(T retValue);
}
