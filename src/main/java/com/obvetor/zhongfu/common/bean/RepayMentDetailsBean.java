/*
 * Read-only repayment details: the borrow amount as a string, an overall int repay status and one
 * RepayDetailsBean per entry.
 */
package com.obvetor.zhongfu.common.bean;

import java.util.List;

public class RepayMentDetailsBean {
    private String borrowAmount;
    /**
     * This outer status sits beside each entry's own repayStatus, and nothing here derives one
     * from the other.
     */
    private int repayStatus;
    private List<RepayDetailsBean> repayDetails;

    public String getBorrowAmount() {
        return borrowAmount;
    }

    public int getRepayStatus() {
        return repayStatus;
    }

    public List<RepayDetailsBean> getRepayDetails() {
        return repayDetails;
    }

    /**
     * Same fields and types as BorrowRecordSuccessBean.RepayPlanListBean, but it is a separate
     * class, so an instance of one cannot be assigned to the other.
     */
    public static class RepayDetailsBean {
        private int repayNo;
        private String dueTime;
        private int repayStatus;
        private String repayMoney;
        private double money;
        private double interest;
        private double overdueFine;
        private double advanceRepayFee;
        private String applyOrderNo;

        public int getRepayNo() {
            return repayNo;
        }

        public String getDueTime() {
            return dueTime;
        }

        public int getRepayStatus() {
            return repayStatus;
        }

        public String getRepayMoney() {
            return repayMoney;
        }

        public double getMoney() {
            return money;
        }

        public double getInterest() {
            return interest;
        }

        public double getOverdueFine() {
            return overdueFine;
        }

        public double getAdvanceRepayFee() {
            return advanceRepayFee;
        }

        public String getApplyOrderNo() {
            return applyOrderNo;
        }
    }
}
