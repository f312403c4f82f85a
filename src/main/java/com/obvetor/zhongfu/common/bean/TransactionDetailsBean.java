/*
 * Wraps a list of ListBean rows. Each row has a double amount, integer counts of copartners,
 * merchants and activated merchants, a transaction count as text and a time label.
 */
package com.obvetor.zhongfu.common.bean;

import java.util.List;

public class TransactionDetailsBean {

    /**
     * Null until setList runs, and getList hands back the same list object rather than a copy.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Declared static, so rows can be created without an outer instance.
     */
    public static class ListBean {

        private double amounts;
        private int copartners;
        /**
         * The transaction count is a String, while every other count in the row is an int, so
         * summing it needs parsing.
         */
        private String transCount;
        private int activatedMerchants;
        private String time;
        private int merchants;

        public double getAmounts() {
            return amounts;
        }

        public void setAmounts(double amounts) {
            this.amounts = amounts;
        }

        public int getCopartners() {
            return copartners;
        }

        public void setCopartners(int copartners) {
            this.copartners = copartners;
        }

        public String getTransCount() {
            return transCount;
        }

        public void setTransCount(String transCount) {
            this.transCount = transCount;
        }

        public int getActivatedMerchants() {
            return activatedMerchants;
        }

        public void setActivatedMerchants(int activatedMerchants) {
            this.activatedMerchants = activatedMerchants;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public int getMerchants() {
            return merchants;
        }

        public void setMerchants(int merchants) {
            this.merchants = merchants;
        }
    }
}
