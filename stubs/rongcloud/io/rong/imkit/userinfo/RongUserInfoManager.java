// Plain stand-in for RongCloud IMKit (not served here, no chat server): keeps the app's user info provider.
package io.rong.imkit.userinfo;

public final class RongUserInfoManager {

    private static final RongUserInfoManager INSTANCE = new RongUserInfoManager();

    private UserDataProvider.UserInfoProvider provider;

    public static RongUserInfoManager getInstance() {
        return INSTANCE;
    }

    public void setUserInfoProvider(UserDataProvider.UserInfoProvider provider, boolean cache) {
        this.provider = provider;
    }
}
