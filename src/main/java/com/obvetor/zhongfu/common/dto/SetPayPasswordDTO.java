/*
 * Request to set a payment password, carrying partner id, mobile, check code and the new password.
 */
package com.obvetor.zhongfu.common.dto;

public class SetPayPasswordDTO {
    private String copartnerId;
    private String mobile;
    private String checkCode;
    private String password;

    public void setCopartnerId(String copartnerId) {
        this.copartnerId = copartnerId;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setCheckCode(String checkCode) {
        this.checkCode = checkCode;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
