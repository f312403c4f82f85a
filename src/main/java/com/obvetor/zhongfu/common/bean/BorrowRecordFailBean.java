/*
 * Read-only terms of a borrow record: the amount and limit as ints, the rate and gross interest as
 * strings, an int repay type code and a remark.
 */
package com.obvetor.zhongfu.common.bean;

public class BorrowRecordFailBean {
    /**
     * There are no setters, so an instance nobody filled in returns 0 for each int and null for
     * each string.
     */
    private int borrowAmount;
    private int borrowLimit;
    private String borrowRate;
    private String grossInterest;
    private int repayType;
    private String remark;

    public int getBorrowAmount() {
        return borrowAmount;
    }

    public int getBorrowLimit() {
        return borrowLimit;
    }

    public String getBorrowRate() {
        return borrowRate;
    }

    public String getGrossInterest() {
        return grossInterest;
    }

    public int getRepayType() {
        return repayType;
    }

    public String getRemark() {
        return remark;
    }
}
