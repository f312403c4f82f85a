/*
 * Allot request for cards, the card-range counterpart of AllotDTO2: two id/type pairs
 * (allotId/allotType and isAllotId/isAllotType), an int type and a list of start/end card ranges.
 */
package com.obvetor.zhongfu.common.dto;

import java.util.List;

public class ConpartnerAllotCardFromDTO {
    private String allotId;
    private int allotType;
    private String isAllotId;
    private int isAllotType;
    private int type;
    /**
     * Stored as passed, with no copy, so edits to the caller's list show through; null until set.
     */
    private List<RangeCardListBean> rangeCardList;

    public void setAllotId(String allotId) {
        this.allotId = allotId;
    }

    public void setAllotType(int allotType) {
        this.allotType = allotType;
    }

    public void setIsAllotId(String isAllotId) {
        this.isAllotId = isAllotId;
    }

    public void setIsAllotType(int isAllotType) {
        this.isAllotType = isAllotType;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setRangeCardList(List<RangeCardListBean> rangeCardList) {
        this.rangeCardList = rangeCardList;
    }

    /**
     * A range is two card strings; neither order nor presence is checked.
     */
    public static class RangeCardListBean {
        private String startCard;
        private String endCard;

        public void setStartCard(String startCard) {
            this.startCard = startCard;
        }

        public void setEndCard(String endCard) {
            this.endCard = endCard;
        }
    }
}
