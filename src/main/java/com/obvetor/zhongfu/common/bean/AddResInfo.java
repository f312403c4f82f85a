/*
 * A lone id string with a getter and no setter.
 */
package com.obvetor.zhongfu.common.bean;

public class AddResInfo {
    private String id;

    public String getId() {
        return id;
    }
}
