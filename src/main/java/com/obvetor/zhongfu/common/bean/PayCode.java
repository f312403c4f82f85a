/*
 * Holds one order string, returned through getOrderString.
 */
package com.obvetor.zhongfu.common.bean;

public class PayCode {
    private String orderString;

    public String getOrderString() {
        return orderString;
    }
}
