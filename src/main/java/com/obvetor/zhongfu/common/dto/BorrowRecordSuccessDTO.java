/*
 * Result of a borrow request: an order number, an int status, an amount kept as text and an int
 * limit.
 */
package com.obvetor.zhongfu.common.dto;

public class BorrowRecordSuccessDTO {
    private String applyOrderNo;
    private int applyStatus;
    /**
     * The amount is a String rather than a number, so its formatting is whatever the setter was
     * given.
     */
    private String borrowAmount;
    private int borrowLimit;

    public void setApplyOrderNo(String applyOrderNo) {
        this.applyOrderNo = applyOrderNo;
    }

    public void setApplyStatus(int applyStatus) {
        this.applyStatus = applyStatus;
    }

    public void setBorrowAmount(String borrowAmount) {
        this.borrowAmount = borrowAmount;
    }

    public void setBorrowLimit(int borrowLimit) {
        this.borrowLimit = borrowLimit;
    }
}
