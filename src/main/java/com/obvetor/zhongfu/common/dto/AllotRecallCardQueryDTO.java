/*
 * Query holder for a partner's allot and recall card records, with a name, a flow status, an int
 * type and paging.
 */
package com.obvetor.zhongfu.common.dto;

public class AllotRecallCardQueryDTO {
    private String conpartnerId;
    private String reallName;
    private String flowStatus;
    private int type;
    /**
     * Both paging ints start at 0 and stay 0 unless their setters are called; no range is
     * enforced.
     */
    private int pageNo;
    private int pageSize;

    public void setConpartnerId(String conpartnerId) {
        this.conpartnerId = conpartnerId;
    }

    public void setReallName(String reallName) {
        this.reallName = reallName;
    }

    public void setFlowStatus(String flowStatus) {
        this.flowStatus = flowStatus;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
