/*
 * Carries an unbind request: a copartner id, an int machine type, an SN code and a merchant id.
 */
package com.obvetor.zhongfu.common.dto;

//解绑机具的Dto
public class UnBindMachinesDTO {
    private String copartnerId;
    /**
     * Reads 0 until set.
     */
    private int machineType;//机具类型
    //    台牌
    private String snCode;
    //    商户Id
    private String merId;

    public String getCopartnerId() {
        return copartnerId;
    }

    public void setCopartnerId(String copartnerId) {
        this.copartnerId = copartnerId;
    }

    public int getMachineType() {
        return machineType;
    }

    public void setMachineType(int machineType) {
        this.machineType = machineType;
    }

    public String getSnCode() {
        return snCode;
    }

    public void setSnCode(String snCode) {
        this.snCode = snCode;
    }

    public String getMerId() {
        return merId;
    }

    /**
     * This setter is named setMerIdt, so code filling merId must call it by that name.
     */
    public void setMerIdt(String merId) {
        this.merId = merId;
    }
}
