// Plain stand-in for RongCloud IMKit (not served here, no chat server): connecting always fails as unreachable.
package io.rong.imkit;

import android.app.Application;

import io.rong.imlib.RongIMClient;

public final class RongIM {

    private static RongIMClient.ConnectionStatusListener statusListener;

    public static void init(Application application, String appKey) {
        // no chat server to set up
    }

    public static void setConnectionStatusListener(RongIMClient.ConnectionStatusListener listener) {
        statusListener = listener;
    }

    public static void connect(String token, RongIMClient.ConnectCallback callback) {
        if (statusListener != null) {
            statusListener.onChanged(RongIMClient.ConnectionStatusListener.ConnectionStatus.NETWORK_UNAVAILABLE);
        }
        callback.onError(RongIMClient.ConnectionErrorCode.RC_NET_UNAVAILABLE);
    }
}
