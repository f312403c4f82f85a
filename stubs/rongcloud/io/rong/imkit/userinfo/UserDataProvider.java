// Plain stand-in for RongCloud IMKit (not served here, no chat server): the user info provider type.
package io.rong.imkit.userinfo;

import io.rong.imlib.model.UserInfo;

public final class UserDataProvider {

    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }
}
