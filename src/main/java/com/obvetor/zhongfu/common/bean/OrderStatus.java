/*
 * Holds a single int payment status, 0 until set.
 */
package com.obvetor.zhongfu.common.bean;

public class OrderStatus {
    private int payStatus;

    public int getPayStatus() {
        return payStatus;
    }
}
