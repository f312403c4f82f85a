/*
 * Read-only list of posters, each holding a single URL string.
 */
package com.obvetor.zhongfu.common.bean;

import java.util.List;

public class PosterBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
