/*
 * Read-only details of one application in flat form: owner, creation and audit times, merId, the
 * three cost strings jjkApplyCost, jjkfdfApplyCost and djkApplyCost, acType, an int status and a
 * remark.
 */
package com.obvetor.zhongfu.common.bean;

public class ApplyDetailPosBean {
    private String owner;
    private String createTime;
    private String auditTime;
    private String merId;
    /**
     * Costs are strings, so arithmetic on them needs parsing first.
     */
    private String jjkApplyCost;
    private String jjkfdfApplyCost;
    private String djkApplyCost;
    private String acType;
    private int status;
    private String remark;

    public String getOwner() {
        return owner;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getAuditTime() {
        return auditTime;
    }

    public String getMerId() {
        return merId;
    }

    public String getJjkApplyCost() {
        return jjkApplyCost;
    }

    public String getJjkfdfApplyCost() {
        return jjkfdfApplyCost;
    }

    public String getDjkApplyCost() {
        return djkApplyCost;
    }

    public String getAcType() {
        return acType;
    }

    public int getStatus() {
        return status;
    }

    public String getRemark() {
        return remark;
    }
}
