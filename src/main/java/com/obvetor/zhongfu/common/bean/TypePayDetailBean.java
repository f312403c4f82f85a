/*
 * Read-only detail row: the snCode, profit, names and transaction time as strings, plus two
 * amounts.
 */
package com.obvetor.zhongfu.common.bean;

public class TypePayDetailBean {
    private String snCode;
    private String realProfit;
    private String copartnerName;
    private String dRealName;
    private String transTime;
    /**
     * A boxed Double, so it may be null, and unboxing a null into double throws
     * NullPointerException, unlike transAmount, which defaults to 0.0.
     */
    private Double cashBackAmount;
    private double transAmount;

    public String getSnCode() {
        return snCode;
    }

    public String getRealProfit() {
        return realProfit;
    }

    public String getCopartnerName() {
        return copartnerName;
    }

    public String getDRealName() {
        return dRealName;
    }

    public String getTransTime() {
        return transTime;
    }

    public Double getCashBackAmount() {
        return cashBackAmount;
    }

    public double getTransAmount() {
        return transAmount;
    }
}
