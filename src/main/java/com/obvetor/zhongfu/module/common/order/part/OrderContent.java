/*
 * Holds one goods item for a content row, along with two indices that the field comments describe
 * as the large index and the small index. OrderAdapter2 reads only getGoods; both indices and the
 * goods can be replaced through setters with no checks.
 */
package com.obvetor.zhongfu.module.common.order.part;

import com.obvetor.zhongfu.common.bean.OrderBean;

public class OrderContent {

    private int postion;//大的索引
    private int childPosition;//小的索引
    private OrderBean.Goods goods;

    public OrderContent(int postion, int childPosition, OrderBean.Goods goods) {
        this.postion = postion;
        this.childPosition = childPosition;
        this.goods = goods;
    }

    public int getPostion() {
        return postion;
    }

    public void setPostion(int postion) {
        this.postion = postion;
    }

    public int getChildPosition() {
        return childPosition;
    }

    public void setChildPosition(int childPosition) {
        this.childPosition = childPosition;
    }

    public OrderBean.Goods getGoods() {
        return goods;
    }

    public void setGoods(OrderBean.Goods goods) {
        this.goods = goods;
    }
}
