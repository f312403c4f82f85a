/*
 * Read-only order with an id, an order number, an int order type, a double total price, remarks
 * and the goods lines it contains.
 */
package com.obvetor.zhongfu.common.bean;

import java.util.List;

public class OrderBean {
    private String orderId;
    private String orderNo;
    private int orderType;
    /**
     * Stored as given; nothing here derives it from the goods lines, so it is not recomputed from
     * goodsPrice and goodsNum.
     */
    private double totalPrice;
    private String remarks;
    private List<Goods> goodsList;

    public String getOrderId() {
        return orderId;
    }

    public String getOrderNo() {
        return orderNo;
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

    public List<Goods> getGoodsList() {
        return goodsList;
    }

    /**
     * One goods line: an image, a name, an int quantity and a double price.
     */
    public static class Goods {
        private String goodsImg;
        private String goodsName;
        private int goodsNum;
        private double goodsPrice;

        public String getGoodsImg() {
            return goodsImg;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public int getGoodsNum() {
            return goodsNum;
        }

        public double getGoodsPrice() {
            return goodsPrice;
        }
    }
}
