/*
 * Holds one URL string, returned through getUrl.
 */
package com.obvetor.zhongfu.common.bean;

public class RegAccountBean {
    private String url;

    public String getUrl() {
        return url;
    }
}
