/*
 * Serializable user record holding profile fields and two token strings. Nickname, recommendCode
 * and token have getters but no setters, so jwtToken is the only one of the two tokens that the
 * class's own methods can change.
 */
package com.obvetor.zhongfu.common.bean;

import java.io.Serializable;

public class UserInfo implements Serializable {
    private String id;
    private String account;
    private String mobile;
    private String realName;
    private String nickname;
    private String headIcon;
    private String recommendCode;
    /**
     * An int flag that defaults to 0; nothing here maps its values.
     */
    private int isSetPassword;
    /**
     * jwtToken and token are separate fields, so setting one leaves the other unchanged.
     */
    private String jwtToken;
    private String token;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadIcon() {
        return headIcon;
    }

    public void setHeadIcon(String headIcon) {
        this.headIcon = headIcon;
    }

    public String getRecommendCode() {
        return recommendCode;
    }

    public int getIsSetPassword() {
        return isSetPassword;
    }

    public void setIsSetPassword(int isSetPassword) {
        this.isSetPassword = isSetPassword;
    }

    public String getJwtToken() {
        return jwtToken;
    }

    public void setJwtToken(String jwtToken) {
        this.jwtToken = jwtToken;
    }

    public String getToken() {
        return token;
    }
}
