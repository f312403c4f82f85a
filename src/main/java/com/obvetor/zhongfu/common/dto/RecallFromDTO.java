/*
 * Carries one recall request: recall id and type, machine type, a single start and end SN code
 * pair, and a second id and type pair named isRecallId and isRecallType. Values are stored and
 * returned exactly as given.
 */
package com.obvetor.zhongfu.common.dto;

/**
 * Only one SN range fits in this class; RecallFromDTO2 in the same package holds a list of ranges
 * instead.
 */
public class RecallFromDTO {
    //回拨Id
    private String recallId;
    //回拨类型
    private int recallType;
    //机具类型
    private int machineType;
    //起始sn码
    private String startSNCode;
    //结束sn码
    private String endSNCode;

    /**
     * Like recallType and machineType, this int reads 0 until its setter is called.
     */
    private int isRecallType;
    private String isRecallId;


    /**
     * Start and end codes are plain text with no check that both are set or that start precedes
     * end.
     */
    public String getEndSNCode() {
        return endSNCode;
    }

    public void setEndSNCode(String endSNCode) {
        this.endSNCode = endSNCode;
    }

    public String getIsRecallId() {
        return isRecallId;
    }

    public void setIsRecallId(String isRecallId) {
        this.isRecallId = isRecallId;
    }

    public int getIsRecallType() {
        return isRecallType;
    }

    public void setIsRecallType(int isRecallType) {
        this.isRecallType = isRecallType;
    }

    public int getMachineType() {
        return machineType;
    }

    public void setMachineType(int machineType) {
        this.machineType = machineType;
    }

    public String getRecallId() {
        return recallId;
    }

    public void setRecallId(String recallId) {
        this.recallId = recallId;
    }

    public int getRecallType() {
        return recallType;
    }

    public void setRecallType(int recallType) {
        this.recallType = recallType;
    }

    public String getStartSNCode() {
        return startSNCode;
    }

    public void setStartSNCode(String startSNCode) {
        this.startSNCode = startSNCode;
    }
}
