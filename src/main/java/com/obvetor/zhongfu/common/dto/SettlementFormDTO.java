/*
 * Settlement account form: partner id, a type, account name, id card number, bank card details
 * with bank name, code, branch, province and city, a mobile with its check code, and a card front
 * image string.
 */
package com.obvetor.zhongfu.common.dto;

public class SettlementFormDTO {
    private String copartnerId;
    /**
     * Unlike the int type fields of the other forms, this type is a String, so it is sent as text.
     */
    private String type;
    private String acctName;
    private String idCardNo;
    private String bankCardNo;
    private String bankName;
    private String bankCode;
    private String bankFiliale;
    private String bankProvince;
    private String bankCity;
    private String mobile;
    private String checkCode;
    /**
     * Plain text like the rest; all thirteen fields stay null until set.
     */
    private String bandCardFront;

    public void setCopartnerId(String copartnerId) {
        this.copartnerId = copartnerId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setAcctName(String acctName) {
        this.acctName = acctName;
    }

    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
    }

    public void setBankCardNo(String bankCardNo) {
        this.bankCardNo = bankCardNo;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public void setBankFiliale(String bankFiliale) {
        this.bankFiliale = bankFiliale;
    }

    public void setBankProvince(String bankProvince) {
        this.bankProvince = bankProvince;
    }

    public void setBankCity(String bankCity) {
        this.bankCity = bankCity;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setCheckCode(String checkCode) {
        this.checkCode = checkCode;
    }

    public void setBandCardFront(String bandCardFront) {
        this.bandCardFront = bandCardFront;
    }
}
