/*
 * Analysis query for one partner: a machine type plus a day and a year-month, both kept as plain
 * text.
 */
package com.obvetor.zhongfu.common.dto;

public class CopartnerAnalyseQueryDTO {
    private String copartnerId;
    private int machineType;
    /**
     * No date format is enforced here; the string is stored exactly as set.
     */
    private String infoDay;
    private String infoYearMonth;

    public void setCopartnerId(String copartnerId) {
        this.copartnerId = copartnerId;
    }

    public void setMachineType(int machineType) {
        this.machineType = machineType;
    }

    public void setInfoDay(String infoDay) {
        this.infoDay = infoDay;
    }

    public void setInfoYearMonth(String infoYearMonth) {
        this.infoYearMonth = infoYearMonth;
    }
}
