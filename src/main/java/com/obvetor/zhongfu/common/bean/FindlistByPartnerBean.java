/*
 * Models one page of partner list results: three totals, the page number and size, and the rows as
 * nested ListBean entries. Values go in through setters and come back out unchanged. No field is
 * derived from another, so allCount, count and isStatusCount need not agree with each other or
 * with the list length.
 */
package com.obvetor.zhongfu.common.bean;

import java.io.Serializable;
import java.util.List;

public class FindlistByPartnerBean {
    /**
     * All three totals are primitive ints defaulting to 0, so an unset total reads as 0.
     */
    private int isStatusCount;
    private int allCount;
    private int count;
    private int pageSize;
    private int pageNo;
    private List<ListBean> list;

    public int getIsStatusCount() {
        return isStatusCount;
    }

    public void setIsStatusCount(int isStatusCount) {
        this.isStatusCount = isStatusCount;
    }

    public int getAllCount() {
        return allCount;
    }

    public void setAllCount(int allCount) {
        this.allCount = allCount;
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
     * The stored list is returned by reference, not copied, and is null until setList is called.
     */
    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * As in the other list bean only the row type is Serializable; with no serialVersionUID
     * declared, any field change alters the computed ID and older serialized rows no longer
     * deserialize.
     */
    public static class ListBean implements Serializable {
        private String id;
        private String copartnerId;
        private String realName;
        private String snCode;
        private String recommendCode;
        private int isStandard;
        private String proceedsTemplateId;
        private String merName;
        private String createTime;
        private String dRecommendCode;
        /**
         * updateDate and createTime are plain strings that are neither parsed nor checked.
         */
        private String updateDate;
        private String dRealName;
        /**
         * Here extractionFee is an int and merId a String, unlike the Object-typed fields of the
         * same names in FindlistByBean, so values mapped into these fields must fit those narrower
         * types.
         */
        private int extractionFee;
        /**
         * agentCost is a binary double, so a decimal amount such as 0.1 is stored inexactly and
         * sums of such amounts can drift by tiny fractions.
         */
        private double agentCost;
        private String merId;
        /**
         * status and isStandard are unchecked ints that default to 0.
         */
        private int status;
        private String proceedsTemplateName;
        private String fullName;
        private String mobile;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCopartnerId() {
            return copartnerId;
        }

        public void setCopartnerId(String copartnerId) {
            this.copartnerId = copartnerId;
        }

        public String getRealName() {
            return realName;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public String getSnCode() {
            return snCode;
        }

        public void setSnCode(String snCode) {
            this.snCode = snCode;
        }

        public String getRecommendCode() {
            return recommendCode;
        }

        public void setRecommendCode(String recommendCode) {
            this.recommendCode = recommendCode;
        }

        public int getIsStandard() {
            return isStandard;
        }

        public void setIsStandard(int isStandard) {
            this.isStandard = isStandard;
        }

        public String getProceedsTemplateId() {
            return proceedsTemplateId;
        }

        public void setProceedsTemplateId(String proceedsTemplateId) {
            this.proceedsTemplateId = proceedsTemplateId;
        }

        public String getMerName() {
            return merName;
        }

        public void setMerName(String merName) {
            this.merName = merName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        /**
         * JavaBeans naming turns getDRecommendCode into property DRecommendCode and getDRealName
         * into DRealName, which differ from the field names dRecommendCode and dRealName.
         */
        public String getDRecommendCode() {
            return dRecommendCode;
        }

        public void setDRecommendCode(String dRecommendCode) {
            this.dRecommendCode = dRecommendCode;
        }

        public String getUpdateDate() {
            return updateDate;
        }

        public void setUpdateDate(String updateDate) {
            this.updateDate = updateDate;
        }

        public String getDRealName() {
            return dRealName;
        }

        public void setDRealName(String dRealName) {
            this.dRealName = dRealName;
        }

        public int getExtractionFee() {
            return extractionFee;
        }

        public void setExtractionFee(int extractionFee) {
            this.extractionFee = extractionFee;
        }

        public double getAgentCost() {
            return agentCost;
        }

        public void setAgentCost(double agentCost) {
            this.agentCost = agentCost;
        }

        public String getMerId() {
            return merId;
        }

        public void setMerId(String merId) {
            this.merId = merId;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getProceedsTemplateName() {
            return proceedsTemplateName;
        }

        public void setProceedsTemplateName(String proceedsTemplateName) {
            this.proceedsTemplateName = proceedsTemplateName;
        }

        public String getFullName() {
            return fullName;
        }

        public void setFullName(String fullName) {
            this.fullName = fullName;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }
    }
}
