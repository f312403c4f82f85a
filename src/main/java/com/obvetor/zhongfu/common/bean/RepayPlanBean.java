/*
 * Contains a list of RepayListBean rows. Each row keeps a principal, an interest and an interest
 * total as text, and a borrowing period as an int.
 */
package com.obvetor.zhongfu.common.bean;

import java.util.List;

public class RepayPlanBean {


    /**
     * Null until setRepayList is called, so callers must check it before iterating.
     */
    private List<RepayListBean> repayList;

    public List<RepayListBean> getRepayList() {
        return repayList;
    }

    public void setRepayList(List<RepayListBean> repayList) {
        this.repayList = repayList;
    }

    /**
     * Declared static, so rows can be built without an outer RepayPlanBean instance.
     */
    public static class RepayListBean {

        /**
         * The money values are Strings and must be parsed before any sum.
         */
        private String princiPal;
        private String loanInterest;
        private String loanInterestTotal;
        private int borrowingPeriod;

        public String getPrinciPal() {
            return princiPal;
        }

        public void setPrinciPal(String princiPal) {
            this.princiPal = princiPal;
        }

        public String getLoanInterest() {
            return loanInterest;
        }

        public void setLoanInterest(String loanInterest) {
            this.loanInterest = loanInterest;
        }

        public String getLoanInterestTotal() {
            return loanInterestTotal;
        }

        public void setLoanInterestTotal(String loanInterestTotal) {
            this.loanInterestTotal = loanInterestTotal;
        }

        public int getBorrowingPeriod() {
            return borrowingPeriod;
        }

        public void setBorrowingPeriod(int borrowingPeriod) {
            this.borrowingPeriod = borrowingPeriod;
        }
    }
}
