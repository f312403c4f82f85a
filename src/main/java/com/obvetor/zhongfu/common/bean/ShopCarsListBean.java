/*
 * List of cart entries; each entry has the same fields as GoodsBean plus a goodsNum count.
 */
package com.obvetor.zhongfu.common.bean;

import java.util.List;

public class ShopCarsListBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String id;
        private String name;
        private String path;
        private double price;
        private int multiple;
        /**
         * The only field with a setter, so a caller can change an entry's count in place while the
         * other fields stay read-only.
         */
        private int goodsNum;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPath() {
            return path;
        }

        /**
         * Nothing here multiplies price by goodsNum or multiple.
         */
        public double getPrice() {
            return price;
        }

        public int getMultiple() {
            return multiple;
        }

        public int getGoodsNum() {
            return goodsNum;
        }

        public void setGoodsNum(int goodsNum) {
            this.goodsNum = goodsNum;
        }
    }
}
