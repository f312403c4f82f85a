/*
 * Base for bridge APIs: setWebView passes the WebView and its own context to the subclass init,
 * and onActivityResult is an optional override.
 */
package com.obvetor.bridge.api;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

public abstract class BridgeApi {





    public BridgeApi() {


    }

    public void setWebView(WebView webView) {
        init(webView.getContext(), webView);
    }


    public abstract void init(Context context, WebView webView);

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
