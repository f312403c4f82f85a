/*
 * Holds three int flags, isDel1 to isDel3, with plain getters and setters; each is 0 until set, so
 * an unset flag cannot be told apart from 0.
 */
package com.obvetor.zhongfu.common.bean;

public class AppEntranceBean {

    private int isDel1;
    private int isDel2;
    private int isDel3;

    public int getIsDel1() {
        return isDel1;
    }

    public void setIsDel1(int isDel1) {
        this.isDel1 = isDel1;
    }

    public int getIsDel2() {
        return isDel2;
    }

    public void setIsDel2(int isDel2) {
        this.isDel2 = isDel2;
    }

    public int getIsDel3() {
        return isDel3;
    }

    public void setIsDel3(int isDel3) {
        this.isDel3 = isDel3;
    }
}
