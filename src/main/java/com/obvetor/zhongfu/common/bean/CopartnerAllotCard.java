/*
 * Read-only holder of one copartner's id and real name together with the list of card sections
 * allotted to it.
 */
package com.obvetor.zhongfu.common.bean;

import java.util.List;

public class CopartnerAllotCard {
    private String copartnerId;
    private String realName;
    private List<CardListBean> cardList;

    public String getCopartnerId() {
        return copartnerId;
    }

    public String getRealName() {
        return realName;
    }

    public List<CardListBean> getCardList() {
        return cardList;
    }

    /**
     * One card section as a string, with its card count as an int that defaults to 0.
     */
    public static class CardListBean {
        private String cardSection;
        private int cardSum;

        public String getCardSection() {
            return cardSection;
        }

        public int getCardSum() {
            return cardSum;
        }
    }
}
