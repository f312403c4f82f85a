/*
 * Stores a turnover record: an amount as text, an integer count and two date labels, one for a
 * year-month and one for a day, each behind a plain getter and setter.
 */
package com.obvetor.zhongfu.common.bean;

public class GroupTurnover {
    private String           amounts;
    /**
     * Defaults to 0 when never set, so a missing count reads the same as a real zero.
     */
    private int           counts;
    private String           trans_year_month;
    private String trans_day;

    public String getAmounts() {
        return amounts;
    }

    public void setAmounts(String amounts) {
        this.amounts = amounts;
    }

    public int getCounts() {
        return counts;
    }

    public void setCounts(int counts) {
        this.counts = counts;
    }

    public String getTrans_year_month() {
        return trans_year_month;
    }

    public void setTrans_year_month(String trans_year_month) {
        this.trans_year_month = trans_year_month;
    }

    public String getTrans_day() {
        return trans_day;
    }

    public void setTrans_day(String trans_day) {
        this.trans_day = trans_day;
    }
}
