// Plain stand-in for RongCloud IMLib (not served here, no chat server): the connection callback and status types.
package io.rong.imlib;

public final class RongIMClient {

    public enum ConnectionErrorCode { RC_NET_UNAVAILABLE }

    public enum DatabaseOpenStatus { }

    public abstract static class ConnectCallback {
        public abstract void onSuccess(String userId);

        public abstract void onError(ConnectionErrorCode errorCode);

        public abstract void onDatabaseOpened(DatabaseOpenStatus status);
    }

    public interface ConnectionStatusListener {
        void onChanged(ConnectionStatus status);

        enum ConnectionStatus { NETWORK_UNAVAILABLE, TOKEN_INCORRECT }
    }
}
