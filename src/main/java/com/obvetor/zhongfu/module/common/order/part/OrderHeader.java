package com.obvetor.zhongfu.module.common.order.part;

/**
 * Data for the header row of one order in the flattened list.
 */
public class OrderHeader {

    private int postion;//大的索引
    private String orderId;
    private String orderNo;
    private int orderType;

    public OrderHeader(int postion, String orderId, String orderNo, int orderType) {
        this.postion = postion;
        this.orderId = orderId;
        this.orderNo = orderNo;
        this.orderType = orderType;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public int getOrderType() {
        return orderType;
    }
}
