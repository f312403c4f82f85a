/*
 * Pairs an amount and a profit, both doubles, with a month label and a head id and title. Every
 * field has only a plain getter and setter, and nothing links them.
 */
package com.obvetor.zhongfu.common.bean;

public class GroupProfitItem {
        /**
         * This amount is a double, while GroupProfit keeps its amount as text. It reads 0.0 until
         * set.
         */
        private double   amounts;
        private String trans_month;
        private int headId;
        private String headTitle;
    private double    profit;

        public double getAmounts() {
            return amounts;
        }

        public void setAmounts(double amounts) {
            this.amounts = amounts;
        }

        public String getTrans_month() {
            return trans_month;
        }

        public void setTrans_month(String trans_month) {
            this.trans_month = trans_month;
        }

    public int getHeadId() {
        return headId;
    }

    public void setHeadId(int headId) {
        this.headId = headId;
    }

    public String getHeadTitle() {
        return headTitle;
    }

    public void setHeadTitle(String headTitle) {
        this.headTitle = headTitle;
    }

    public double getProfit() {
        return profit;
    }

    public void setProfit(double profit) {
        this.profit = profit;
    }
}
