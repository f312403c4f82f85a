/*
 * Holds the fields of a repayment request: an amount kept as text, an int account, a password, a
 * copartner id and a list of RepayMentOnTimeBean.ListBean entries. It only stores and returns
 * values, with no checks or conversion.
 */
package com.obvetor.zhongfu.common.dto;

import com.obvetor.zhongfu.common.bean.RepayMentOnTimeBean;

import java.util.List;

public class PayMoneyDTO {
    //还款金额
    private String repayMoney;
    //还款账号
    private int repayAccount;
    private String password;
    private String copartnerId;
    /**
     * The setter keeps the caller's list itself, so later changes to that list show through
     * getList; it stays null if never set.
     */
    private List<RepayMentOnTimeBean.ListBean> list;

    public String getRepayMoney() {
        return repayMoney;
    }

    public void setRepayMoney(String repayMoney) {
        this.repayMoney = repayMoney;
    }

    /**
     * Because the account is an int, it reads 0 until setRepayAccount is called.
     */
    public int getRepayAccount() {
        return repayAccount;
    }

    public void setRepayAccount(int repayAccount) {
        this.repayAccount = repayAccount;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getCopartnerId() {
        return copartnerId;
    }

    public void setCopartnerId(String copartnerId) {
        this.copartnerId = copartnerId;
    }

    public List<RepayMentOnTimeBean.ListBean> getList() {
        return list;
    }

    public void setList(List<RepayMentOnTimeBean.ListBean> list) {
        this.list = list;
    }
}
