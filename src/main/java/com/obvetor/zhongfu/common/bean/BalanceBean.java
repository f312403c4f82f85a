/*
 * Read-only money totals: goods price, freight and overall total as doubles, plus lines each with
 * name, path, price and goodsNum.
 */
package com.obvetor.zhongfu.common.bean;

import java.util.List;

public class BalanceBean {
    private double totalPrice;
    private double totalFreight;
    /**
     * total is stored as given; this class does not add totalPrice and totalFreight itself.
     */
    private double total;
    private List<ListBean> list;

    public double getTotalPrice() {
        return totalPrice;
    }

    public double getTotalFreight() {
        return totalFreight;
    }

    public double getTotal() {
        return total;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String name;
        private String path;
        private double price;
        private int goodsNum;

        public String getName() {
            return name;
        }

        public String getPath() {
            return path;
        }

        public double getPrice() {
            return price;
        }

        public int getGoodsNum() {
            return goodsNum;
        }
    }
}
