/*
 * Holds a single id string, read through getId.
 */
package com.obvetor.zhongfu.common.bean;

public class AddCarOrderBean {
    private String id;

    public String getId() {
        return id;
    }
}
