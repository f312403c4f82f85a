/*
 * Read-only pair of an advert's picture URL and its link URL.
 */
package com.obvetor.zhongfu.common.bean;

public class AdvertisementBean {
    private String pictureUrl;
    private String linkUrl;

    public String getPictureUrl() {
        return pictureUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }
}
