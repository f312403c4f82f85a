/*
 * Query for the machines a partner can allot within one SN code range, plus an int type.
 */
package com.obvetor.zhongfu.common.dto;

public class GetAllotAbleMachineDTO {
    private String copartnerId;
    private String startSNCode;
    /**
     * The range ends are free text; nothing checks their order.
     */
    private String endSNCode;
    private int type;

    public void setCopartnerId(String copartnerId) {
        this.copartnerId = copartnerId;
    }

    public void setStartSNCode(String startSNCode) {
        this.startSNCode = startSNCode;
    }

    public void setEndSNCode(String endSNCode) {
        this.endSNCode = endSNCode;
    }

    public void setType(int type) {
        this.type = type;
    }
}
