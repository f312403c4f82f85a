/*
 * Describes a recall by a numeric type, a card type, a recall id and recall type, plus a list of
 * card ranges held in the nested RangeCardListBean. The outer object stores the list it is given
 * and returns that same list.
 */
package com.obvetor.zhongfu.common.dto;

import java.util.List;

public class RecallConpartnerCardDTO {

    /**
     * Being an int, this reads 0 when never set, while the String fields read null.
     */
    private int type;
    private String cardType;
    private String recallId;
    private String recallType;
    private List<RangeCardListBean> rangeCardList;


    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getRecallId() {
        return recallId;
    }

    public void setRecallId(String recallId) {
        this.recallId = recallId;
    }

    public String getRecallType() {
        return recallType;
    }

    public void setRecallType(String recallType) {
        this.recallType = recallType;
    }

    public List<RangeCardListBean> getRangeCardList() {
        return rangeCardList;
    }

    public void setRangeCardList(List<RangeCardListBean> rangeCardList) {
        this.rangeCardList = rangeCardList;
    }

    /**
     * Each entry keeps its start and end card as text; nothing here orders the two ends or checks
     * entries against each other for overlap.
     */
    public static class RangeCardListBean {

        private String endCard;
        private String startCard;

        public String getEndCard() {
            return endCard;
        }

        public void setEndCard(String endCard) {
            this.endCard = endCard;
        }

        public String getStartCard() {
            return startCard;
        }

        public void setStartCard(String startCard) {
            this.startCard = startCard;
        }
    }
}
