/*
 * One page of OrderBean items with pageNo and totalPages as ints.
 */
package com.obvetor.zhongfu.common.bean;

import java.util.List;

public class OrderListBean {
    private int pageNo;
    private int totalPages;
    private List<OrderBean> list;

    public int getPageNo() {
        return pageNo;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public List<OrderBean> getList() {
        return list;
    }
}
