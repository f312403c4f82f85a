/*
 * Holds three int counts, merCount, copartnerCount and merCountMonth, each 0 until set, so an
 * unset count reads the same as a real zero.
 */
package com.obvetor.zhongfu.common.bean;

public class AnalyseNewBean {

    private int merCount;
    private int copartnerCount;
    private int merCountMonth;

    public int getMerCount() {
        return merCount;
    }

    public void setMerCount(int merCount) {
        this.merCount = merCount;
    }

    public int getCopartnerCount() {
        return copartnerCount;
    }

    public void setCopartnerCount(int copartnerCount) {
        this.copartnerCount = copartnerCount;
    }

    public int getMerCountMonth() {
        return merCountMonth;
    }

    public void setMerCountMonth(int merCountMonth) {
        this.merCountMonth = merCountMonth;
    }
}
