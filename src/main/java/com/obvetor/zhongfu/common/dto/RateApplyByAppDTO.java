/*
 * Carries a copartner id, a start and end SN code, and two cost values, all as Strings with plain
 * getters and setters.
 */
package com.obvetor.zhongfu.common.dto;

public class RateApplyByAppDTO {
    private String copartnerId;

    /**
     * Nothing here checks that both ends are set or that the start comes before the end; any unset
     * field reads null.
     */
    private String startSnCode;
    private String endSnCode;
    /**
     * Cost and fee stay as text, so parsing and rounding are left to whatever code reads them.
     */
    private String agentCost;
    private String extractionFee;

    public String getCopartnerId() {
        return copartnerId;
    }

    public void setCopartnerId(String copartnerId) {
        this.copartnerId = copartnerId;
    }

    public String getStartSnCode() {
        return startSnCode;
    }

    public void setStartSnCode(String startSnCode) {
        this.startSnCode = startSnCode;
    }

    public String getEndSnCode() {
        return endSnCode;
    }

    public void setEndSnCode(String endSnCode) {
        this.endSnCode = endSnCode;
    }

    public String getAgentCost() {
        return agentCost;
    }

    public void setAgentCost(String agentCost) {
        this.agentCost = agentCost;
    }

    public String getExtractionFee() {
        return extractionFee;
    }

    public void setExtractionFee(String extractionFee) {
        this.extractionFee = extractionFee;
    }
}
