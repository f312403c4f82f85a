/*
 * Page of TypePayDetailBean rows with a totalPages count but no pageNo.
 */
package com.obvetor.zhongfu.common.bean;

import java.util.List;

public class TypePayDetailRes {
    private int totalPages;
    private List<TypePayDetailBean> list;

    public int getTotalPages() {
        return totalPages;
    }

    public List<TypePayDetailBean> getList() {
        return list;
    }
}
