/*
 * Models one page of list results: the page number and size, two totals, and the rows as a list of
 * nested ListBean entries. Values go in through the setters and come back out unchanged. No field
 * is computed from another and nothing is cross-checked, so count and standardCount need not agree
 * with each other or with the list length.
 */
package com.obvetor.zhongfu.common.bean;

import java.io.Serializable;
import java.util.List;

public class FindlistByBean {
    /**
     * standardCount and count are stored exactly as given and both default to 0 when never set.
     */
    private int standardCount;
    private int count;
    /**
     * pageSize and pageNo are not range-checked, so zero or negative values are kept as they are.
     */
    private int pageSize;
    private int pageNo;
    private List<ListBean> list;

    public int getStandardCount() {
        return standardCount;
    }

    public void setStandardCount(int standardCount) {
        this.standardCount = standardCount;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it show up in this bean;
     * it is null until setList runs.
     */
    public List<ListBean> getList() {
        return list;
    }

    /**
     * Keeps the caller's list by reference, so later changes to that list are seen here too.
     */
    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Only the row type implements Serializable, so a single row can be handed to an API that
     * needs a Serializable while the page wrapper cannot. No serialVersionUID is declared, so the
     * JVM computes one from the class shape, and adding or removing a field makes earlier
     * serialized rows fail to load.
     */
    public static class ListBean implements Serializable {
        private String agentId;
        /**
         * createTime and updateTime are kept as unparsed strings, so no date format is checked.
         */
        private String createTime;
        private String copartnerName;
        private String terminalNo;
        private String updateTime;
        private String drealRecommendCode;
        /**
         * auditStatus and isStandard are raw ints defaulting to 0, and no set of allowed values is
         * enforced here.
         */
        private int auditStatus;
        private int isStandard;
        private String merType;
        private String id;
        private String snCode;
        private String merFullName;
        private String merMobile;
        private String dRealName;
        private String recommendCode;
        private String cardNo;
        /**
         * transFee, extractionFee and merId are typed Object, so they accept a value of any type
         * and callers must check the runtime type before casting.
         */
        private Object transFee;
        private Object extractionFee;
        private String merName;
        private Object merId;
        private String copartnerId;
        private String remark;
        private String proceedsTemplateName;
        private String machineType;

        public String getMachineType() {
            return machineType;
        }

        public void setMachineType(String machineType) {
            this.machineType = machineType;
        }

        public String getAgentId() {
            return agentId;
        }

        public void setAgentId(String agentId) {
            this.agentId = agentId;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getCopartnerName() {
            return copartnerName;
        }

        public void setCopartnerName(String copartnerName) {
            this.copartnerName = copartnerName;
        }

        public String getTerminalNo() {
            return terminalNo;
        }

        public void setTerminalNo(String terminalNo) {
            this.terminalNo = terminalNo;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public String getDrealRecommendCode() {
            return drealRecommendCode;
        }

        public void setDrealRecommendCode(String drealRecommendCode) {
            this.drealRecommendCode = drealRecommendCode;
        }

        public int getAuditStatus() {
            return auditStatus;
        }

        public void setAuditStatus(int auditStatus) {
            this.auditStatus = auditStatus;
        }

        public int getIsStandard() {
            return isStandard;
        }

        public void setIsStandard(int isStandard) {
            this.isStandard = isStandard;
        }

        public String getMerType() {
            return merType;
        }

        public void setMerType(String merType) {
            this.merType = merType;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getSnCode() {
            return snCode;
        }

        public void setSnCode(String snCode) {
            this.snCode = snCode;
        }

        public String getMerFullName() {
            return merFullName;
        }

        public void setMerFullName(String merFullName) {
            this.merFullName = merFullName;
        }

        public String getMerMobile() {
            return merMobile;
        }

        public void setMerMobile(String merMobile) {
            this.merMobile = merMobile;
        }

        /**
         * Under JavaBeans naming this getter exposes a property called DRealName while the field
         * is dRealName, so a mapper that reads accessors and one that reads fields see different
         * names.
         */
        public String getDRealName() {
            return dRealName;
        }

        public void setDRealName(String dRealName) {
            this.dRealName = dRealName;
        }

        public String getRecommendCode() {
            return recommendCode;
        }

        public void setRecommendCode(String recommendCode) {
            this.recommendCode = recommendCode;
        }

        public String getCardNo() {
            return cardNo;
        }

        public void setCardNo(String cardNo) {
            this.cardNo = cardNo;
        }

        public Object getTransFee() {
            return transFee;
        }

        public void setTransFee(Object transFee) {
            this.transFee = transFee;
        }

        public Object getExtractionFee() {
            return extractionFee;
        }

        public void setExtractionFee(Object extractionFee) {
            this.extractionFee = extractionFee;
        }

        public String getMerName() {
            return merName;
        }

        public void setMerName(String merName) {
            this.merName = merName;
        }

        public Object getMerId() {
            return merId;
        }

        public void setMerId(Object merId) {
            this.merId = merId;
        }

        public String getCopartnerId() {
            return copartnerId;
        }

        public void setCopartnerId(String copartnerId) {
            this.copartnerId = copartnerId;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getProceedsTemplateName() {
            return proceedsTemplateName;
        }

        public void setProceedsTemplateName(String proceedsTemplateName) {
            this.proceedsTemplateName = proceedsTemplateName;
        }
    }
}
