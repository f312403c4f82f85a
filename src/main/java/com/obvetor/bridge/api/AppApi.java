/*
 * Empty bridge API whose init does nothing when given a WebView.
 */
package com.obvetor.bridge.api;

import android.content.Context;
import android.webkit.WebView;

public class AppApi extends BridgeApi {


    @Override
    public void init(Context context, WebView webView) {


    }
}
