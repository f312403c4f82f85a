/*
 * Holds the nine String fields of one identity submission: user id, real name, id card number,
 * mobile, band card number, and four further strings for the band card front and the id card
 * front, back and hand images.
 */
package com.obvetor.zhongfu.common.dto;

public class AuthIdentity {
    private String userId;
    private String realName;
    private String idCardNo;
    private String mobile;
    private String bandCardNo;
    /**
     * This field and the three idCard image fields below take any text; their form is not checked
     * here, and unset ones stay null.
     */
    private String bandCardFront;
    private String idCardFront;
    private String idCardBack;
    private String idCardHand;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setBandCardNo(String bandCardNo) {
        this.bandCardNo = bandCardNo;
    }

    public void setBandCardFront(String bandCardFront) {
        this.bandCardFront = bandCardFront;
    }

    public void setIdCardFront(String idCardFront) {
        this.idCardFront = idCardFront;
    }

    public void setIdCardBack(String idCardBack) {
        this.idCardBack = idCardBack;
    }

    public void setIdCardHand(String idCardHand) {
        this.idCardHand = idCardHand;
    }
}
