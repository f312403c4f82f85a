/*
 * Represents one trade as seven text fields: a serial code, a partner name, income, partner, time,
 * amount and real profit. Each has a plain getter and setter.
 */
package com.obvetor.zhongfu.common.bean;

public class TradingRecord {

    /**
     * One declaration creates six private String fields, all null until set. Amounts and profits
     * here are text, so arithmetic on them needs parsing.
     */
    private String snCode,copartnerName,income,partner,transTime,transAmount;
    /**
     * Declared apart from the others, but like them it is a String that starts as null.
     */
    private String realProfit;

    public String getRealProfit() {
        return realProfit;
    }

    public void setRealProfit(String realProfit) {
        this.realProfit = realProfit;
    }

    public String getCopartnerName() {
        return copartnerName;
    }


    public void setCopartnerName(String copartnerName) {
        this.copartnerName = copartnerName;
    }

    public String getSnCode() {
        return snCode;
    }

    public void setSnCode(String snCode) {
        this.snCode = snCode;
    }

    public String getIncome() {
        return income;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public String getPartner() {
        return partner;
    }

    public void setPartner(String partner) {
        this.partner = partner;
    }

    public String getTransTime() {
        return transTime;
    }

    public void setTransTime(String transTime) {
        this.transTime = transTime;
    }

    public String getTransAmount() {
        return transAmount;
    }

    public void setTransAmount(String transAmount) {
        this.transAmount = transAmount;
    }


}
