/*
 * Carries one recall entry: a district code, an integer type, a recall-enabled flag, a card name,
 * a count, a selection flag and two partner fields. Each field has a plain getter and setter, and
 * no logic ties them together.
 */
package com.obvetor.zhongfu.common.bean;

public class MachineReCall {
    private String codeDistrict;
    /**
     * Here type is an int, while Machine keeps its type as a String, so values cannot be copied
     * between the two classes without conversion.
     */
    private int type;
    private boolean recallEnable;
    private String cardName;
    private int count;
    private boolean isSelect;
    private String realName;
    private String copartnerId;

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isRecallEnable() {
        return recallEnable;
    }

    public void setRecallEnable(boolean recallEnable) {
        this.recallEnable = recallEnable;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCodeDistrict() {
        return codeDistrict;
    }

    public void setCodeDistrict(String codeDistrict) {
        this.codeDistrict = codeDistrict;
    }

    /**
     * As in Machine, this pair exposes the bean property select, and the flag starts as false.
     */
    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getCopartnerId() {
        return copartnerId;
    }

    public void setCopartnerId(String copartnerId) {
        this.copartnerId = copartnerId;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }
}
