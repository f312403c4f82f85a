/*
 * A bridge API whose init does nothing; it keeps the listener the host passes to
 * setOnShareListener.
 */
package com.obvetor.bridge.api;

import android.content.Context;
import android.webkit.WebView;

/**
 * 分享api: 分享由宿主通过 OnShareListener 处理
 */
public class ShareApi extends BridgeApi {

    public interface OnShareListener {
    }

    private OnShareListener onShareListener;

    @Override
    public void init(Context context, WebView webView) {
    }

    public void setOnShareListener(OnShareListener onShareListener) {
        this.onShareListener = onShareListener;
    }
}
