/*
 * Carries a recall request covering several SN ranges at once: machine type, recall type and
 * recall id, plus a list of start and end pairs held in the nested RangeSnCodeListBean.
 */
package com.obvetor.zhongfu.common.dto;

import java.util.List;

public class RecallFromDTO2 {
    //机具类型
    private int machineType;
    //回拨类型
    private int recallType;
    //回拨Id
    private String recallId;
    /**
     * The setter keeps the given list itself and the getter returns it, so callers share one list;
     * it is null until set.
     */
    private List<RangeSnCodeListBean> rangeSnCodeList;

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

    public List<RangeSnCodeListBean> getRangeSnCodeList() {
        return rangeSnCodeList;
    }

    public void setRangeSnCodeList(List<RangeSnCodeListBean> rangeSnCodeList) {
        this.rangeSnCodeList = rangeSnCodeList;
    }

    /**
     * Each range holds both ends as text, with no check that start precedes end or that ranges are
     * distinct.
     */
    public static class RangeSnCodeListBean {

        private String endSNCode;
        private String startSNCode;

        public String getEndSNCode() {
            return endSNCode;
        }

        public void setEndSNCode(String endSNCode) {
            this.endSNCode = endSNCode;
        }

        public String getStartSNCode() {
            return startSNCode;
        }

        public void setStartSNCode(String startSNCode) {
            this.startSNCode = startSNCode;
        }
    }
}
