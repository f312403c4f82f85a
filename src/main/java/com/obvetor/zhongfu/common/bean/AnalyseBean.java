/*
 * Groups three sets of figures under mpos, epos and tpos, each with a double amount, an int
 * merchant count and a monthly merchant value. The three nested classes are separate types, so
 * code that treats them alike has to handle each one.
 */
package com.obvetor.zhongfu.common.bean;

public class AnalyseBean {

    /**
     * Each of the three stays null until set, so reading a field of an unset one throws
     * NullPointerException.
     */
    private MposBean mpos;
    private EposBean epos;
    private TposBean tpos;

    public MposBean getMpos() {
        return mpos;
    }

    public void setMpos(MposBean mpos) {
        this.mpos = mpos;
    }

    public EposBean getEpos() {
        return epos;
    }

    public void setEpos(EposBean epos) {
        this.epos = epos;
    }

    public TposBean getTpos() {
        return tpos;
    }

    public void setTpos(TposBean tpos) {
        this.tpos = tpos;
    }

    public static class MposBean {

        /**
         * Amounts are doubles, so sums can carry binary rounding; for example, 0.1 + 0.2 gives
         * 0.30000000000000004.
         */
        private double amounts;
        private int merchants;
        /**
         * Unlike in EposBean and TposBean, where monthMerchants is an int, here it is a String, so
         * it cannot be added to the others without parsing.
         */
        private String monthMerchants;

        public double getAmounts() {
            return amounts;
        }

        public void setAmounts(double amounts) {
            this.amounts = amounts;
        }

        public int getMerchants() {
            return merchants;
        }

        public void setMerchants(int merchants) {
            this.merchants = merchants;
        }

        public String getMonthMerchants() {
            return monthMerchants;
        }

        public void setMonthMerchants(String monthMerchants) {
            this.monthMerchants = monthMerchants;
        }
    }

    /**
     * Same field types as TposBean.
     */
    public static class EposBean {

        private double amounts;
        private int merchants;
        private int monthMerchants;

        public double getAmounts() {
            return amounts;
        }

        public void setAmounts(double amounts) {
            this.amounts = amounts;
        }

        public int getMerchants() {
            return merchants;
        }

        public void setMerchants(int merchants) {
            this.merchants = merchants;
        }

        public int getMonthMerchants() {
            return monthMerchants;
        }

        public void setMonthMerchants(int monthMerchants) {
            this.monthMerchants = monthMerchants;
        }
    }

    public static class TposBean {

        private double amounts;
        private int merchants;
        private int monthMerchants;

        public double getAmounts() {
            return amounts;
        }

        public void setAmounts(double amounts) {
            this.amounts = amounts;
        }

        public int getMerchants() {
            return merchants;
        }

        public void setMerchants(int merchants) {
            this.merchants = merchants;
        }

        public int getMonthMerchants() {
            return monthMerchants;
        }

        public void setMonthMerchants(int monthMerchants) {
            this.monthMerchants = monthMerchants;
        }
    }
}
