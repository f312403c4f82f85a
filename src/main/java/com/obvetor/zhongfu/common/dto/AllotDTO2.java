/*
 * Builds an allot request from two id/type pairs (allotId/allotType and isAllotId/isAllotType), a
 * machine type and a list of start/end SN code ranges; every member is a setter, and nothing here
 * reads the values back.
 */
package com.obvetor.zhongfu.common.dto;

import java.util.List;

public class AllotDTO2 {
    private String allotId;
    private int allotType;
    private String isAllotId;
    private int isAllotType;
    private int machineType;
    /**
     * The list is kept as passed, so later changes the caller makes to it show through; it stays
     * null if never set.
     */
    private List<RangeSnCodeListBean> rangeSnCodeList;

    public void setAllotId(String allotId) {
        this.allotId = allotId;
    }

    public void setAllotType(int allotType) {
        this.allotType = allotType;
    }

    public void setIsAllotId(String isAllotId) {
        this.isAllotId = isAllotId;
    }

    public void setIsAllotType(int isAllotType) {
        this.isAllotType = isAllotType;
    }

    public void setMachineType(int machineType) {
        this.machineType = machineType;
    }

    public void setRangeSnCodeList(List<RangeSnCodeListBean> rangeSnCodeList) {
        this.rangeSnCodeList = rangeSnCodeList;
    }

    /**
     * One range is just two strings; nothing here checks that both are set or that the start comes
     * before the end.
     */
    public static class RangeSnCodeListBean {
        private String startSNCode;
        private String endSNCode;

        public void setStartSNCode(String startSNCode) {
            this.startSNCode = startSNCode;
        }

        public void setEndSNCode(String endSNCode) {
            this.endSNCode = endSNCode;
        }
    }
}
