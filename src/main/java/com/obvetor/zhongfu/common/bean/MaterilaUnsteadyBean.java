/*
 * Read-only list whose entries each hold their own list of picture strings, giving a list of
 * lists.
 */
package com.obvetor.zhongfu.common.bean;

import java.util.List;

public class MaterilaUnsteadyBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private List<String> pictureList;

        public List<String> getPictureList() {
            return pictureList;
        }
    }
}
