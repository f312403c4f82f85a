/*
 * Carries a rate application with a copartner id, a merId and three apply-cost values, all Strings
 * with plain accessors.
 */
package com.obvetor.zhongfu.common.dto;

public class TraditionRateApplyDTO {
    private String copartnerId;
    private String merId;
    /**
     * The three costs are kept as text, so no parsing, rounding or range check happens here; unset
     * ones are null.
     */
    private String jjkApplyCost;
    private String jjkfdfApplyCost;
    private String djkApplyCost;

    public String getCopartnerId() {
        return copartnerId;
    }

    public void setCopartnerId(String copartnerId) {
        this.copartnerId = copartnerId;
    }

    public String getMerId() {
        return merId;
    }

    public void setMerId(String merId) {
        this.merId = merId;
    }

    public String getJjkApplyCost() {
        return jjkApplyCost;
    }

    public void setJjkApplyCost(String jjkApplyCost) {
        this.jjkApplyCost = jjkApplyCost;
    }

    public String getJjkfdfApplyCost() {
        return jjkfdfApplyCost;
    }

    public void setJjkfdfApplyCost(String jjkfdfApplyCost) {
        this.jjkfdfApplyCost = jjkfdfApplyCost;
    }

    public String getDjkApplyCost() {
        return djkApplyCost;
    }

    public void setDjkApplyCost(String djkApplyCost) {
        this.djkApplyCost = djkApplyCost;
    }
}
