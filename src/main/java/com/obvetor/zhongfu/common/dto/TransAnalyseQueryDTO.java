/*
 * Gathers the filters of a transaction analysis query: a parent copartner id, a day, a year-month,
 * a list of copartner ids, isChild, isDirect and payType as Strings, and an int machine type.
 * Nothing here checks which combinations are set.
 */
package com.obvetor.zhongfu.common.dto;

import java.util.List;

public class TransAnalyseQueryDTO {
    //    上级Id
    private String copartnerId;

    //    交易日
    private String transDay;
    //    交易年月
    private String transYearMonth;
    //    合作方Id集合
    private List<String> copartnerIdList;
    /**
     * These flags are Strings, not booleans, so their accepted values are decided by the code that
     * reads them.
     */
    private String isChild;
    private String isDirect;
    private String payType;

    /**
     * Reads 0 when never set.
     */
    private int machineType;

    public int getMachineType() {
        return machineType;
    }

    public void setMachineType(int machineType) {
        this.machineType = machineType;
    }

    public String getCopartnerId() {
        return copartnerId;
    }

    public void setCopartnerId(String copartnerId) {
        this.copartnerId = copartnerId;
    }

    public String getTransDay() {
        return transDay;
    }

    public void setTransDay(String transDay) {
        this.transDay = transDay;
    }

    public String getTransYearMonth() {
        return transYearMonth;
    }

    public void setTransYearMonth(String transYearMonth) {
        this.transYearMonth = transYearMonth;
    }

    /**
     * The list is stored and returned as the same reference, so changing it after the set call
     * also changes what this query carries.
     */
    public List<String> getCopartnerIdList() {
        return copartnerIdList;
    }

    public void setCopartnerIdList(List<String> copartnerIdList) {
        this.copartnerIdList = copartnerIdList;
    }

    public String getIsChild() {
        return isChild;
    }

    public void setIsChild(String isChild) {
        this.isChild = isChild;
    }

    public String getIsDirect() {
        return isDirect;
    }

    public void setIsDirect(String isDirect) {
        this.isDirect = isDirect;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }
}
