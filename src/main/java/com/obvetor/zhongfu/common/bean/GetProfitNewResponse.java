/*
 * Groups a deduction amount, a replenish amount and a list, all of type TransactionType, behind
 * plain accessors; each is null until set, and the list is kept and returned by reference, not
 * copied.
 */
package com.obvetor.zhongfu.common.bean;

import java.util.List;

public class GetProfitNewResponse {
    public TransactionType getDeductionAmount() {
        return deductionAmount;
    }

    public void setDeductionAmount(TransactionType deductionAmount) {
        this.deductionAmount = deductionAmount;
    }

    public TransactionType getReplenishAmount() {
        return replenishAmount;
    }

    public void setReplenishAmount(TransactionType replenishAmount) {
        this.replenishAmount = replenishAmount;
    }

    public List<TransactionType> getList() {
        return list;
    }

    public void setList(List<TransactionType> list) {
        this.list = list;
    }

    private TransactionType deductionAmount;

    private TransactionType replenishAmount;

    private List<TransactionType> list;
}
