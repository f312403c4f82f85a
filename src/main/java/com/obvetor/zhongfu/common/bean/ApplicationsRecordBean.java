/*
 * One page of application records: total, pageSize and nowPage describe the paging, and list holds
 * the ListBean entries for this page. Nothing here checks that the list length fits pageSize.
 */
package com.obvetor.zhongfu.common.bean;

import java.util.List;

public class ApplicationsRecordBean {

    /**
     * With total 45 and pageSize 10 there are five pages, since (45 + 10 - 1) / 10 = 5 in integer
     * maths; this class does not compute that itself.
     */
    private int total;
    private int pageSize;
    private int nowPage;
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

    public static class ListBean {

        private String applyOrderNo;
        /**
         * The only snake_case field here, unlike copartnerId in other beans, so anything that
         * matches fields by name must use copartner_id.
         */
        private String copartner_id;
        /**
         * The amount and the borrowLimit are ints, while borrowRate and grossInterest are Strings,
         * so the rate or interest must be parsed before any arithmetic with the amount.
         */
        private int borrowAmount;
        private String auditTime;
        /**
         * applyStatus and repayType are plain ints; this class defines no meanings for their
         * values.
         */
        private int applyStatus;
        private String borrowRate;
        private String grossInterest;
        /**
         * Times are kept as Strings, not parsed dates.
         */
        private String applyTime;
        private int borrowLimit;
        private int repayType;

        public String getCopartner_id() {
            return copartner_id;
        }

        public void setCopartner_id(String copartner_id) {
            this.copartner_id = copartner_id;
        }

        public String getApplyOrderNo() {
            return applyOrderNo;
        }

        public void setApplyOrderNo(String applyOrderNo) {
            this.applyOrderNo = applyOrderNo;
        }

        public int getBorrowAmount() {
            return borrowAmount;
        }

        public void setBorrowAmount(int borrowAmount) {
            this.borrowAmount = borrowAmount;
        }

        public String getAuditTime() {
            return auditTime;
        }

        public void setAuditTime(String auditTime) {
            this.auditTime = auditTime;
        }

        public int getApplyStatus() {
            return applyStatus;
        }

        public void setApplyStatus(int applyStatus) {
            this.applyStatus = applyStatus;
        }

        public String getBorrowRate() {
            return borrowRate;
        }

        public void setBorrowRate(String borrowRate) {
            this.borrowRate = borrowRate;
        }

        public String getGrossInterest() {
            return grossInterest;
        }

        public void setGrossInterest(String grossInterest) {
            this.grossInterest = grossInterest;
        }

        public String getApplyTime() {
            return applyTime;
        }

        public void setApplyTime(String applyTime) {
            this.applyTime = applyTime;
        }

        public int getBorrowLimit() {
            return borrowLimit;
        }

        public void setBorrowLimit(int borrowLimit) {
            this.borrowLimit = borrowLimit;
        }

        public int getRepayType() {
            return repayType;
        }

        public void setRepayType(int repayType) {
            this.repayType = repayType;
        }
    }
}
