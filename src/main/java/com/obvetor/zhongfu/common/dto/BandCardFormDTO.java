/*
 * Form for binding a band card to a partner: the partner id, the cardholder's name and id card
 * number, the card number and the bound mobile, all Strings.
 */
package com.obvetor.zhongfu.common.dto;

public class BandCardFormDTO {
    private String copartnerId;
    private String cardholderName;
    private String cardholderIdCardNo;
    private String bandCardNo;
    /**
     * Set only through its setter; no format check on the number happens here.
     */
    private String bindingMobile;

    public void setCopartnerId(String copartnerId) {
        this.copartnerId = copartnerId;
    }

    public void setCardholderName(String cardholderName) {
        this.cardholderName = cardholderName;
    }

    public void setCardholderIdCardNo(String cardholderIdCardNo) {
        this.cardholderIdCardNo = cardholderIdCardNo;
    }

    public void setBandCardNo(String bandCardNo) {
        this.bandCardNo = bandCardNo;
    }

    public void setBindingMobile(String bindingMobile) {
        this.bindingMobile = bindingMobile;
    }
}
