/*
 * Paged query for a partner's ready machines within an optional start/end SN code range.
 */
package com.obvetor.zhongfu.common.dto;

public class ReadyMachineListDTO {
    private String copartnerId;
    private String startSnCode;
    private String endSnCode;
    private int pageNo;
    /**
     * pageNo and pageSize are 0 unless set; unset range strings stay null.
     */
    private int pageSize;

    public void setCopartnerId(String copartnerId) {
        this.copartnerId = copartnerId;
    }

    public void setStartSnCode(String startSnCode) {
        this.startSnCode = startSnCode;
    }

    public void setEndSnCode(String endSnCode) {
        this.endSnCode = endSnCode;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
