/*
 * Read-only list of transaction count rows, each with a time, an int transCount, a transDay and a
 * yearMonth string.
 */
package com.obvetor.zhongfu.common.bean;

import java.util.List;

public class CopartnerCountBean {
    /**
     * Null until assigned; the getter returns this same list reference.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String time;
        private int transCount;
        private String transDay;
        private String yearMonth;

        public String getTime() {
            return time;
        }

        public int getTransCount() {
            return transCount;
        }

        public String getTransDay() {
            return transDay;
        }

        public String getYearMonth() {
            return yearMonth;
        }
    }
}
