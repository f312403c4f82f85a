/*
 * Read-only details of one application: owner, creation and audit times, an int status, a remark,
 * and log rows each with merName, agentCost, extractionFee and acType.
 */
package com.obvetor.zhongfu.common.bean;

import java.util.List;

public class ApplyDetailBean {
    private String owner;
    /**
     * Times stay strings as received and are not parsed into dates here.
     */
    private String createTime;
    private String auditTime;
    private int status;
    private String remark;
    private List<LogListBean> logList;

    public String getOwner() {
        return owner;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getAuditTime() {
        return auditTime;
    }

    public int getStatus() {
        return status;
    }

    public String getRemark() {
        return remark;
    }

    public List<LogListBean> getLogList() {
        return logList;
    }

    public static class LogListBean {
        private String merName;
        /**
         * Costs and fees are strings, so any sum needs parsing first.
         */
        private String agentCost;
        private String extractionFee;
        private String acType;

        public String getMerName() {
            return merName;
        }

        public String getAgentCost() {
            return agentCost;
        }

        public String getExtractionFee() {
            return extractionFee;
        }

        public String getAcType() {
            return acType;
        }
    }
}
