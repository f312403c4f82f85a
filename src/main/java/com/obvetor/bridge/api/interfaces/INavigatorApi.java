/*
 * Declares abstract navigate and pop operations for subclasses to implement. Each has a plain form
 * and a form taking a String CompletionHandler, and every method is marked @JavascriptInterface.
 */
package com.obvetor.bridge.api.interfaces;

import android.webkit.JavascriptInterface;

import com.obvetor.bridge.api.BridgeApi;
import com.obvetor.dsbridge.CompletionHandler;

public abstract class INavigatorApi extends BridgeApi {

    @JavascriptInterface
    public abstract void navigate(Object arg);

    @JavascriptInterface
    public abstract void navigate(Object arg, CompletionHandler<String> handler);

    @JavascriptInterface
    public abstract void pop(Object arg, CompletionHandler<String> handler);

    @JavascriptInterface
    public abstract void pop(Object arg);

}
