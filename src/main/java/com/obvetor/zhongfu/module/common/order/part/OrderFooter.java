package com.obvetor.zhongfu.module.common.order.part;

/**
 * Data for the footer row of one order in the flattened list: status, total and remarks.
 */
public class OrderFooter {

    private int postion;//大的索引
    private int orderType;
    private double totalPrice;
    private String remarks;

    public OrderFooter(int postion, int orderType, double totalPrice, String remarks) {
        this.postion = postion;
        this.orderType = orderType;
        this.totalPrice = totalPrice;
        this.remarks = remarks;
    }

    public int getPostion() {
        return postion;
    }

    public int getOrderType() {
        return orderType;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public String getRemarks() {
        return remarks;
    }
}
