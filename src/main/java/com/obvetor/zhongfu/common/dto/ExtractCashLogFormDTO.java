/*
 * Cash withdrawal request: a partner id and the amount asked for.
 */
package com.obvetor.zhongfu.common.dto;

public class ExtractCashLogFormDTO {
    private String copartnerId;
    /**
     * Held as a double, 0.0 until set.
     */
    private double extractCashApplyAmount;

    public void setCopartnerId(String copartnerId) {
        this.copartnerId = copartnerId;
    }

    public void setExtractCashApplyAmount(double extractCashApplyAmount) {
        this.extractCashApplyAmount = extractCashApplyAmount;
    }
}
