/*
 * Holds one cart entry: a copartner id, a goods info id, a quantity and a selected flag.
 */
package com.obvetor.zhongfu.common.dto;

public class ShopCarFormDTO {
    private String copartnerId;
    private String goodsInfoId;
    /**
     * goodsNum reads 0 and isSelected false until set; no range check keeps the quantity positive.
     */
    private int goodsNum;
    private boolean isSelected;

    public String getCopartnerId() {
        return copartnerId;
    }

    public void setCopartnerId(String copartnerId) {
        this.copartnerId = copartnerId;
    }

    public String getGoodsInfoId() {
        return goodsInfoId;
    }

    public void setGoodsInfoId(String goodsInfoId) {
        this.goodsInfoId = goodsInfoId;
    }

    public int getGoodsNum() {
        return goodsNum;
    }

    public void setGoodsNum(int goodsNum) {
        this.goodsNum = goodsNum;
    }

    /**
     * With this getter and setIsSelected, bean-style tools name the property isSelected rather
     * than selected.
     */
    public boolean isIsSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean selected) {
        isSelected = selected;
    }
}
