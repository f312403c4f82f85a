/*
 * Pairs a pay type with an amount and a profit, all Strings that start as null, each behind a
 * plain getter and setter.
 */
package com.obvetor.zhongfu.common.bean;

public class TransactionType {
    private String pay_type;
    private String amounts;
    /**
     * Profit is text here, but a float in GroupProfit and a double in GroupProfitItem.
     */
    private String profit;

    public String getAmounts() {
        return amounts;
    }

    public void setAmounts(String amounts) {
        this.amounts = amounts;
    }

    public String getProfit() {
        return profit;
    }

    public void setProfit(String profit) {
        this.profit = profit;
    }

    public String getPay_type() {
        return pay_type;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }
}
