/*
 * Holds one apply time as a String, in a field whose name starts with a capital A.
 */
package com.obvetor.zhongfu.common.bean;

public class BorrowRecordBean {

    private String ApplyTime;

    public String getApplyTime() {
        return ApplyTime;
    }

    public void setApplyTime(String ApplyTime) {
        this.ApplyTime = ApplyTime;
    }
}
