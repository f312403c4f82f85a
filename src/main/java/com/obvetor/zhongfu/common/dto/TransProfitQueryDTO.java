/*
 * Holds the filters of a transaction profit query: copartner id, pay type, and the day, month and
 * year as three separate Strings.
 */
package com.obvetor.zhongfu.common.dto;

//请求交易分润Dto
public class TransProfitQueryDTO {
    //合作方Id
    private String copartnerId;


    //支付方式
    private String payType;

    /**
     * Day, month and year are set independently; nothing ties them together or checks their
     * format, and unset ones are null.
     */
    private String transDay;
    private String transMonth;
    private String transYear;

    public String getCopartnerId() {
        return copartnerId;
    }

    public void setCopartnerId(String copartnerId) {
        this.copartnerId = copartnerId;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }


    public String getTransDay() {
        return transDay;
    }

    public void setTransDay(String transDay) {
        this.transDay = transDay;
    }

    public String getTransMonth() {
        return transMonth;
    }

    public void setTransMonth(String transMonth) {
        this.transMonth = transMonth;
    }

    public String getTransYear() {
        return transYear;
    }

    public void setTransYear(String transYear) {
        this.transYear = transYear;
    }
}
