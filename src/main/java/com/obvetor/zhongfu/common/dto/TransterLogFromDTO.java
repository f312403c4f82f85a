/*
 * Paged query for a partner's transfer log, filtered by real name, mobile, an int allot/recall
 * status and an int type.
 */
package com.obvetor.zhongfu.common.dto;

public class TransterLogFromDTO {
    private String copartnerId;
    private String realName;
    private String mobile;
    /**
     * The int filters default to 0 when not set, so an unset filter and an explicit 0 look the
     * same.
     */
    private int allotRecallStatus;
    private int type;
    private int pageNo;
    private int pageSize;

    public void setCopartnerId(String copartnerId) {
        this.copartnerId = copartnerId;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setAllotRecallStatus(int allotRecallStatus) {
        this.allotRecallStatus = allotRecallStatus;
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
