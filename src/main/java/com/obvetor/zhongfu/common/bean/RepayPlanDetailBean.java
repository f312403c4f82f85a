/*
 * Describes one repayment in detail: a number and account, the amount, type and borrow rate,
 * audit, repayment and due times as text, the fine, fee and sum as doubles, and three further
 * money values as text. It only holds values. None of its methods derives one field from another,
 * so setting repayMoney, overdueFine or advanceRepayFee does not change repaySumMoney.
 */
package com.obvetor.zhongfu.common.bean;

public class RepayPlanDetailBean {

    /**
     * This is an int here, while PayMoneyAllListBean.ListBean keeps repayNo as a String.
     */
    private int repayNo;
    private int repayAccount;
    /**
     * repayMoney, overdueFine, advanceRepayFee and repaySumMoney are doubles, which cannot hold
     * most decimal fractions exactly. For example, 0.1 + 0.2 gives 0.30000000000000004, so round
     * sums before displaying or comparing them.
     */
    private double repayMoney;
    private int repayType;
    private double borrowRate;
    private String auditTime;
    private String repaymentTime;
    private String dueTime;
    private double overdueFine;
    private double advanceRepayFee;
    private double repaySumMoney;
    /**
     * These three money values are Strings, unlike the doubles above, so combining them with
     * repayMoney needs parsing first.
     */
    private String repayMposMoney;
    private String repayTraditionMoney;
    private String repayDqMoney;

    public int getRepayNo() {
        return repayNo;
    }

    public void setRepayNo(int repayNo) {
        this.repayNo = repayNo;
    }

    public int getRepayAccount() {
        return repayAccount;
    }

    public void setRepayAccount(int repayAccount) {
        this.repayAccount = repayAccount;
    }

    public double getRepayMoney() {
        return repayMoney;
    }

    public void setRepayMoney(double repayMoney) {
        this.repayMoney = repayMoney;
    }

    public int getRepayType() {
        return repayType;
    }

    public void setRepayType(int repayType) {
        this.repayType = repayType;
    }

    public double getBorrowRate() {
        return borrowRate;
    }

    public void setBorrowRate(double borrowRate) {
        this.borrowRate = borrowRate;
    }

    public String getAuditTime() {
        return auditTime;
    }

    public void setAuditTime(String auditTime) {
        this.auditTime = auditTime;
    }

    public String getRepaymentTime() {
        return repaymentTime;
    }

    public void setRepaymentTime(String repaymentTime) {
        this.repaymentTime = repaymentTime;
    }

    public String getDueTime() {
        return dueTime;
    }

    public void setDueTime(String dueTime) {
        this.dueTime = dueTime;
    }

    public double getOverdueFine() {
        return overdueFine;
    }

    public void setOverdueFine(double overdueFine) {
        this.overdueFine = overdueFine;
    }

    public double getAdvanceRepayFee() {
        return advanceRepayFee;
    }

    public void setAdvanceRepayFee(double advanceRepayFee) {
        this.advanceRepayFee = advanceRepayFee;
    }

    public double getRepaySumMoney() {
        return repaySumMoney;
    }

    public void setRepaySumMoney(double repaySumMoney) {
        this.repaySumMoney = repaySumMoney;
    }

    public String getRepayMposMoney() {
        return repayMposMoney;
    }

    public void setRepayMposMoney(String repayMposMoney) {
        this.repayMposMoney = repayMposMoney;
    }

    public String getRepayTraditionMoney() {
        return repayTraditionMoney;
    }

    public void setRepayTraditionMoney(String repayTraditionMoney) {
        this.repayTraditionMoney = repayTraditionMoney;
    }

    public String getRepayDqMoney() {
        return repayDqMoney;
    }

    public void setRepayDqMoney(String repayDqMoney) {
        this.repayDqMoney = repayDqMoney;
    }
}
