/*
 * Read-only list of rows, each with an update time, an int status, a remark, an snCode, an int
 * machineType and a merId.
 */
package com.obvetor.zhongfu.common.bean;

import java.util.List;

public class FindUnBindListBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * status and machineType are primitive ints that default to 0, while the string fields default
     * to null, so a missing value reads as 0 or null depending on its type.
     */
    public static class ListBean {
        private String updateTime;
        private int status;
        private String remark;
        private String snCode;
        private int machineType;
        private String merId;

        public String getUpdateTime() {
            return updateTime;
        }

        public int getStatus() {
            return status;
        }

        public String getRemark() {
            return remark;
        }

        public String getSnCode() {
            return snCode;
        }

        public int getMachineType() {
            return machineType;
        }

        public String getMerId() {
            return merId;
        }
    }
}
