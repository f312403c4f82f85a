/*
 * Carries an int sumStandard, an image URL string and two option lists, repayment types and borrow
 * limits, in which each item wraps a single value.
 */
package com.obvetor.zhongfu.common.bean;

import java.util.List;

public class BorrowMoneyDataBean {

    private int sumStandard;
    private String imageUrl;
    /**
     * Each RepayTypeBean holds only a String and each BorrowLimitBean only an int, so plain values
     * come from mapping over the list; for example, limits 3 and 6 come from two BorrowLimitBean
     * objects.
     */
    private List<RepayTypeBean> repayType;
    private List<BorrowLimitBean> borrowLimit;

    public int getSumStandard() {
        return sumStandard;
    }

    public void setSumStandard(int sumStandard) {
        this.sumStandard = sumStandard;
    }

    public List<RepayTypeBean> getRepayType() {
        return repayType;
    }

    public void setRepayType(List<RepayTypeBean> repayType) {
        this.repayType = repayType;
    }

    public List<BorrowLimitBean> getBorrowLimit() {
        return borrowLimit;
    }

    public void setBorrowLimit(List<BorrowLimitBean> borrowLimit) {
        this.borrowLimit = borrowLimit;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * Its single field has the same name, repayType, as the outer list field.
     */
    public static class RepayTypeBean {

        private String repayType;

        public String getRepayType() {
            return repayType;
        }

        public void setRepayType(String repayType) {
            this.repayType = repayType;
        }
    }

    public static class BorrowLimitBean {

        private int borrowLimit;

        public int getBorrowLimit() {
            return borrowLimit;
        }

        public void setBorrowLimit(int borrowLimit) {
            this.borrowLimit = borrowLimit;
        }
    }
}
