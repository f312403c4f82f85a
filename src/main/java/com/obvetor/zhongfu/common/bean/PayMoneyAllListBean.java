/*
 * Wraps a list of ListBean entries together with three int fields: total, pageSize and nowPage.
 * Nothing in the class computes or checks these against each other, so pageSize, nowPage and the
 * list's size agree only if whoever sets them keeps them in step. Each ListBean holds one
 * repayment entry: identifiers and times as text, the money as a double, and the account, fine and
 * fee as ints.
 */
package com.obvetor.zhongfu.common.bean;

import java.util.List;

public class PayMoneyAllListBean {

    private int total;
    private int pageSize;
    private int nowPage;
    /**
     * Stays null until setList is called, and getList returns that same list object rather than a
     * copy.
     */
    private List<ListBean> list;


    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getNowPage() {
        return nowPage;
    }

    public void setNowPage(int nowPage) {
        this.nowPage = nowPage;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Declared static, so an entry can be created on its own with new
     * PayMoneyAllListBean.ListBean() without an outer instance.
     */
    public static class ListBean {

        private String applyOrderNo;
        private String repayTime;
        private double repayMoney;
        private String copartnerId;
        private int repayAccount;
        /**
         * Here overdueFine and advanceRepayFee are ints, but RepayPlanDetailBean holds them as
         * doubles. Here repayNo is a String, but there it is an int. The two classes cannot share
         * these values without conversion.
         */
        private int overdueFine;
        private int advanceRepayFee;
        private String repayNo;


        public String getApplyOrderNo() {
            return applyOrderNo;
        }

        public void setApplyOrderNo(String applyOrderNo) {
            this.applyOrderNo = applyOrderNo;
        }

        public String getRepayTime() {
            return repayTime;
        }

        public void setRepayTime(String repayTime) {
            this.repayTime = repayTime;
        }

        public double getRepayMoney() {
            return repayMoney;
        }

        public void setRepayMoney(double repayMoney) {
            this.repayMoney = repayMoney;
        }

        public String getCopartnerId() {
            return copartnerId;
        }

        public void setCopartnerId(String copartnerId) {
            this.copartnerId = copartnerId;
        }

        public int getRepayAccount() {
            return repayAccount;
        }

        public void setRepayAccount(int repayAccount) {
            this.repayAccount = repayAccount;
        }

        public int getOverdueFine() {
            return overdueFine;
        }

        public void setOverdueFine(int overdueFine) {
            this.overdueFine = overdueFine;
        }

        public int getAdvanceRepayFee() {
            return advanceRepayFee;
        }

        public void setAdvanceRepayFee(int advanceRepayFee) {
            this.advanceRepayFee = advanceRepayFee;
        }

        public String getRepayNo() {
            return repayNo;
        }

        public void setRepayNo(String repayNo) {
            this.repayNo = repayNo;
        }
    }
}
