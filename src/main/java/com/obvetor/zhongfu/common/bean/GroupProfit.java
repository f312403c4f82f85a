/*
 * Holds one record: an amount and a month, both as text, and a profit as a float. Each is reached
 * only through its own getter and setter.
 */
package com.obvetor.zhongfu.common.bean;

public class GroupProfit {
    private String           amounts;
    private String           trans_month;
    /**
     * A float keeps only about seven significant digits, so a profit of 12345678.9 is stored and
     * read back as 12345679.0.
     */
    private float           profit;

    public String getAmounts() {
        return amounts;
    }

    public void setAmounts(String amounts) {
        this.amounts = amounts;
    }

    public String getTrans_month() {
        return trans_month;
    }

    public void setTrans_month(String trans_month) {
        this.trans_month = trans_month;
    }

    public float getProfit() {
        return profit;
    }

    public void setProfit(float profit) {
        this.profit = profit;
    }
}
