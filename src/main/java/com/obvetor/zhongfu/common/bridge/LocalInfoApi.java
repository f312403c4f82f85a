package com.obvetor.zhongfu.common.bridge;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.obvetor.bridge.api.BridgeApi;
import com.obvetor.zhongfu.common.utils.Util;

/**
 * "LocalInfo" bridge: gives a page the signed-in partner's token and id, which only the app holds.
 */
public class LocalInfoApi extends BridgeApi {
    private Context context;

    @Override
    public void init(Context context, WebView webView) {
        this.context = context;
    }

    @JavascriptInterface
    public String getToken(Object msg) {
        return Util.getJwtToken(context);
    }

    @JavascriptInterface
    public String getUserId(Object msg) {
        return Util.getCopartnerId(context);
    }
}
