/*
 * One page of machine apply rows keyed by pageNo; unlike the other paged holders here, it has no
 * totalPages field.
 */
package com.obvetor.zhongfu.common.bean;

import java.util.List;

public class ReadyMachineListBean {
    private int pageNo;
    private List<ListBean> list;

    public int getPageNo() {
        return pageNo;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * Each row keeps every value as a String, times and statuses included, so nothing is parsed or
     * checked here and any unset field reads as null.
     */
    public static class ListBean {
        private String applyTime;
        private String machineType;
        private String templateId;
        private String snCode;
        private String suerTime;
        private String applyStatus;
        private String machineStatus;
        private String remake;
        /**
         * Nothing here groups or links rows by batchNo; it is returned as stored.
         */
        private String batchNo;

        public String getApplyTime() {
            return applyTime;
        }

        public String getMachineType() {
            return machineType;
        }

        public String getTemplateId() {
            return templateId;
        }

        public String getSnCode() {
            return snCode;
        }

        public String getSuerTime() {
            return suerTime;
        }

        public String getApplyStatus() {
            return applyStatus;
        }

        public String getMachineStatus() {
            return machineStatus;
        }

        public String getRemake() {
            return remake;
        }

        public String getBatchNo() {
            return batchNo;
        }
    }
}
