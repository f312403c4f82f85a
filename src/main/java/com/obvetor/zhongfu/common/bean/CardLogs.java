/*
 * Read-only list of card log entries with an int count beside it; nothing here ties count to the
 * list size.
 */
package com.obvetor.zhongfu.common.bean;

import java.util.List;

public class CardLogs {
    private int count;
    private List<ListBean> list;

    public int getCount() {
        return count;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One log entry; every field is a String except recallStatus.
     */
    public static class ListBean {
        private String isOperator;
        private String allotTime;
        private String cardNo;
        /**
         * Boxed Boolean, so it can be null as well as true or false, and unboxing a null into
         * boolean throws NullPointerException.
         */
        private Boolean recallStatus;
        private String recallTime;
        private String status;
        /**
         * A String here, unlike the outer count, which is an int.
         */
        private String count;

        public String getIsOperator() {
            return isOperator;
        }

        public String getAllotTime() {
            return allotTime;
        }

        public String getCardNo() {
            return cardNo;
        }

        public Boolean getRecallStatus() {
            return recallStatus;
        }

        public String getRecallTime() {
            return recallTime;
        }

        public String getStatus() {
            return status;
        }

        public String getCount() {
            return count;
        }
    }
}
