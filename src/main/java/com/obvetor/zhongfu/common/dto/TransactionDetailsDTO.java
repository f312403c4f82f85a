/*
 * Holds the filters of a transaction detail query: copartner id, machine type, month and time
 * bounds, a year-month and day, a page number and an isApp flag. It only stores values through
 * getters and setters.
 */
package com.obvetor.zhongfu.common.dto;

/*
 * 交易明细Dto
 */
public class TransactionDetailsDTO {


    //    合作方ID
    private String copartnerId;
    //    机具类型
    private String machineType;
    //    开始月份
    private String startMonth;
    //    结束月份
    private String endMonth;
    //    开始时间
    private String startTime;
    //    结束时间
    private String endTime;
    //    交易年月
    private String transYearMonth;
    //    交易日
    private String transDay;
    //    页码
    private int pageNo;
    /**
     * Kept as a String flag with no fixed set of values enforced here.
     */
    private String isApp;

    /**
     * Start and end months and times are free text; nothing checks their format or that the start
     * comes first.
     */
    public String getEndMonth() {
        return endMonth;
    }

    public void setEndMonth(String endMonth) {
        this.endMonth = endMonth;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getIsApp() {
        return isApp;
    }

    public void setIsApp(String isApp) {
        this.isApp = isApp;
    }

    /**
     * Machine type is a String here, unlike the int machineType in several other classes of this
     * package.
     */
    public String getMachineType() {
        return machineType;
    }

    public void setMachineType(String machineType) {
        this.machineType = machineType;
    }

    /**
     * As an int, the page number reads 0 when never set; no lower bound is enforced.
     */
    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public String getStartMonth() {
        return startMonth;
    }

    public void setStartMonth(String startMonth) {
        this.startMonth = startMonth;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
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

    public String getCopartnerId() {
        return copartnerId;
    }

    public void setCopartnerId(String copartnerId) {
        this.copartnerId = copartnerId;
    }
}
