/*
 * Carries three int counters through plain accessors that store and return values without
 * validation.
 */
package com.obvetor.zhongfu.common.bean;

public class CopartnerBorrowInfoBean {
    /**
     * Primitive ints default to 0, so an unset field reads the same as an explicit 0 and callers
     * cannot tell the two apart.
     */
    private int calculateFlag;
    private int usedStandard;
    private int sumStandard;

    public int getCalculateFlag() {
        return calculateFlag;
    }

    public void setCalculateFlag(int calculateFlag) {
        this.calculateFlag = calculateFlag;
    }

    public int getUsedStandard() {
        return usedStandard;
    }

    public void setUsedStandard(int usedStandard) {
        this.usedStandard = usedStandard;
    }

    public int getSumStandard() {
        return sumStandard;
    }

    public void setSumStandard(int sumStandard) {
        this.sumStandard = sumStandard;
    }
}
