/*
 * Read-only card and holder details: card number, bankFiliale, type, bank name and code, holder
 * name, bank province and city, mobile, idCardNo and bandCardFront.
 */
package com.obvetor.zhongfu.common.bean;

public class BillingInfoBean {
    /**
     * All eleven fields are private strings with no setter or constructor, so they can only be
     * filled by reflection.
     */
    private String bankCardNo;
    private String bankFiliale;
    private String type;
    private String bankName;
    private String bankCode;
    private String cardHolderName;
    private String bankProvince;
    private String bankCity;
    private String mobile;
    private String idCardNo;
    private String bandCardFront;

    public String getBankCardNo() {
        return bankCardNo;
    }

    public String getBankFiliale() {
        return bankFiliale;
    }

    public String getType() {
        return type;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankCode() {
        return bankCode;
    }

    public String getCardHolderName() {
        return cardHolderName;
    }

    public String getBankProvince() {
        return bankProvince;
    }

    public String getBankCity() {
        return bankCity;
    }

    public String getMobile() {
        return mobile;
    }

    public String getIdCardNo() {
        return idCardNo;
    }

    public String getBandCardFront() {
        return bandCardFront;
    }
}
