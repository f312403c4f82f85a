/*
 * Holds one logo string, read through getLogo; nothing shown sets it.
 */
package com.obvetor.zhongfu.common.bean;

public class BorrowLogoBean {
    private String logo;

    public String getLogo() {
        return logo;
    }
}
