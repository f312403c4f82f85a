/*
 * Read-only holder of a name, a num string, a bank card number and a bank name, all strings.
 */
package com.obvetor.zhongfu.common.bean;

public class IdentityBean {
    private String name;
    private String num;
    private String bankCardNumber;
    private String bankName;

    public String getName() {
        return name;
    }

    public String getNum() {
        return num;
    }

    public String getBankCardNumber() {
        return bankCardNumber;
    }

    public String getBankName() {
        return bankName;
    }
}
