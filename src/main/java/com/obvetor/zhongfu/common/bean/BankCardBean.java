/*
 * Mutable record of one bank card: id, number, card type, bank name and a default flag.
 */
package com.obvetor.zhongfu.common.bean;

public class BankCardBean {
    private String bankCardId;
    /**
     * The card number is a string, so leading zeros and its full length are kept.
     */
    private String bankCardNum;
    private String bankCardType;
    private String bankName;
    private boolean isDefault;

    public String getBankCardId() {
        return bankCardId;
    }

    public void setBankCardId(String bankCardId) {
        this.bankCardId = bankCardId;
    }

    public String getBankCardNum() {
        return bankCardNum;
    }

    public void setBankCardNum(String bankCardNum) {
        this.bankCardNum = bankCardNum;
    }

    public String getBankCardType() {
        return bankCardType;
    }

    public void setBankCardType(String bankCardType) {
        this.bankCardType = bankCardType;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    /**
     * Named isIsDefault and setIsDefault, so JavaBeans introspection sees a boolean property
     * called isDefault, not default.
     */
    public boolean isIsDefault() {
        return isDefault;
    }

    public void setIsDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }
}
