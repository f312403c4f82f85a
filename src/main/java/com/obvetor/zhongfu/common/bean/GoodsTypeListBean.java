/*
 * Read-only list of goods types, each an id and name string pair.
 */
package com.obvetor.zhongfu.common.bean;

import java.util.List;

public class GoodsTypeListBean {
    private List<GoodsTypeBean> list;

    public List<GoodsTypeBean> getList() {
        return list;
    }

    /**
     * Both fields are strings that default to null.
     */
    public static class GoodsTypeBean {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
