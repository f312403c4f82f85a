/*
 * Read-only list of label and value string pairs.
 */
package com.obvetor.zhongfu.common.bean;

import java.util.List;

public class ReadyTemplateBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String label;
        private String value;

        public String getLabel() {
            return label;
        }

        public String getValue() {
            return value;
        }
    }
}
