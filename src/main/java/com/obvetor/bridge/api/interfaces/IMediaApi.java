/*
 * Declares openMedia in the two shapes DWebView's dispatch looks up: one Object argument, or an
 * Object plus a CompletionHandler.
 */
package com.obvetor.bridge.api.interfaces;

import android.webkit.JavascriptInterface;

import com.obvetor.bridge.api.BridgeApi;
import com.obvetor.dsbridge.CompletionHandler;

public abstract class IMediaApi extends BridgeApi {

    @JavascriptInterface
    public abstract void openMedia(Object arg);

    @JavascriptInterface
    public abstract void openMedia(Object arg, CompletionHandler<String> handler);

}
