/*
 * Holds a single loan interest total as text, read and written through one getter and setter pair.
 */
package com.obvetor.zhongfu.common.bean;

public class LoanInterestBean {

    private String loanInterestTotal;

    public String getLoanInterestTotal() {
        return loanInterestTotal;
    }

    public void setLoanInterestTotal(String loanInterestTotal) {
        this.loanInterestTotal = loanInterestTotal;
    }

}
