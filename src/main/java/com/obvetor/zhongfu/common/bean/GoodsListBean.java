/*
 * One page of GoodsBean items with the page number and the total page count as ints.
 */
package com.obvetor.zhongfu.common.bean;

import java.util.List;

public class GoodsListBean {
    private int pageNo;
    private int totalPages;
    private List<GoodsBean> list;

    public int getPageNo() {
        return pageNo;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public List<GoodsBean> getList() {
        return list;
    }
}
