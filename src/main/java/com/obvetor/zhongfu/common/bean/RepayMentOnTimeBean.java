/*
 * Read-only summary of a loan's repayment state together with its list of entries. The summary
 * amounts are strings, while borrowAmount and returnDate are ints, and each entry carries its
 * amounts as doubles. Each entry's select flag is the one value the shown code can change, through
 * setSelect.
 */
package com.obvetor.zhongfu.common.bean;

import java.util.List;

public class RepayMentOnTimeBean {
    private String remainingMoney;
    private String auditTime;
    private int borrowAmount;
    private int returnDate;
    private String overdueFineRate;
    private String advanceRepayFee;
    private String returnMoney;
    /**
     * Null until assigned; getList returns this reference itself.
     */
    private List<ListBean> list;

    public String getRemainingMoney() {
        return remainingMoney;
    }

    public String getAuditTime() {
        return auditTime;
    }

    public int getBorrowAmount() {
        return borrowAmount;
    }

    public int getReturnDate() {
        return returnDate;
    }

    public String getOverdueFineRate() {
        return overdueFineRate;
    }

    public String getAdvanceRepayFee() {
        return advanceRepayFee;
    }

    public String getReturnMoney() {
        return returnMoney;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private int repayNo;
        private String dueTime;
        private int repayStatus;
        /**
         * A double here, while the matching repayMoney in RepayMentDetailsBean and
         * BorrowRecordSuccessBean is a String.
         */
        private double repayMoney;
        private double money;
        private double interest;
        private double overdueFine;
        private double advanceRepayFee;
        /**
         * An int code that defaults to 0; nothing here maps its values.
         */
        private int isAdminRepay;
        private String applyOrderNo;
        /**
         * Starts false for each new entry and can only be written through setSelect, because no
         * getter is declared.
         */
        private boolean select;

        public int getRepayNo() {
            return repayNo;
        }

        public String getDueTime() {
            return dueTime;
        }

        public int getRepayStatus() {
            return repayStatus;
        }

        public double getRepayMoney() {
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

        public int getIsAdminRepay() {
            return isAdminRepay;
        }

        public String getApplyOrderNo() {
            return applyOrderNo;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
