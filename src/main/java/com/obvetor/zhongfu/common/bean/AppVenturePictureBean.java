/*
 * Read-only name, image URL and jump URL for one picture entry, the same three fields as
 * ActionBean.ListBean.
 */
package com.obvetor.zhongfu.common.bean;

public class AppVenturePictureBean {
    private String name;
    private String imageUrl;
    private String jumpUrl;

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }
}
