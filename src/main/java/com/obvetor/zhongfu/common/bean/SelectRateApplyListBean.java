/*
 * One page of apply rows with pageNo. Each row holds a create time, a status, a batch number, an
 * audit time and a merId, all strings.
 */
package com.obvetor.zhongfu.common.bean;

import java.util.List;

public class SelectRateApplyListBean {
    private int pageNo;
    private List<ListBean> list;

    public int getPageNo() {
        return pageNo;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String createTime;
        private String status;
        private String batchNo;
        private String auditTime;
        /**
         * merId is the one field this row has beyond SelectRAteApplyBean.ListBean.
         */
        private String merId;

        public String getCreateTime() {
            return createTime;
        }

        public String getStatus() {
            return status;
        }

        public String getBatchNo() {
            return batchNo;
        }

        public String getAuditTime() {
            return auditTime;
        }

        public String getMerId() {
            return merId;
        }
    }
}
