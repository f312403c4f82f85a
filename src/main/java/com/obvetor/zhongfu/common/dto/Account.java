/*
 * Collects an account, a password and a recommend code through setters; there are no getters, so
 * the values leave only through the fields themselves.
 */
package com.obvetor.zhongfu.common.dto;

public class Account {
    private String account;
    private String password;
    private String recommendCode;

    public void setAccount(String account) {
        this.account = account;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setRecommendCode(String recommendCode) {
        this.recommendCode = recommendCode;
    }
}
