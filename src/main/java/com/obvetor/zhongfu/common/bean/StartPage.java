/*
 * Holds one picture URL string, returned through getPictureUrl.
 */
package com.obvetor.zhongfu.common.bean;

public class StartPage {
    private String pictureUrl;

    public String getPictureUrl() {
        return pictureUrl;
    }
}
