/*
 * Records one trend entry with three integer fields (copartners, merchants and counts), an amount
 * as text, and day and year-month labels. Each field is reached only through its own getter and
 * setter.
 */
package com.obvetor.zhongfu.common.bean;

public class PartnerTrend {

   /**
    * The int fields default to 0, so an unset count cannot be told apart from a real zero.
    */
   private int copartners;
   private int merchants;
   private String info_day;
   /**
    * Kept as text, like the amount in GroupTurnover, so any arithmetic needs parsing first.
    */
   private String amounts;
   private int counts;
   private String info_year_month;

    public int getCopartners() {
        return copartners;
    }

    public void setCopartners(int copartners) {
        this.copartners = copartners;
    }


    public int getMerchants() {
        return merchants;
    }

    public void setMerchants(int merchants) {
        this.merchants = merchants;
    }



    public String getInfo_day() {
        return info_day;
    }

    public void setInfo_day(String info_day) {
        this.info_day = info_day;
    }

    public String getAmounts() {
        return amounts;
    }

    public void setAmounts(String amounts) {
        this.amounts = amounts;
    }

    public int getCounts() {
        return counts;
    }

    public void setCounts(int counts) {
        this.counts = counts;
    }

    public String getInfo_year_month() {
        return info_year_month;
    }

    public void setInfo_year_month(String info_year_month) {
        this.info_year_month = info_year_month;
    }
}
