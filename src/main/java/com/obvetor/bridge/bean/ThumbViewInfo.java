/*
 * Wraps one image URL as an IThumbViewInfo so the previewlibrary viewer can show it; the URL is
 * fixed at construction.
 */
package com.obvetor.bridge.bean;

import com.previewlibrary.enitity.IThumbViewInfo;

/**
 * 图片预览的一项
 */
public class ThumbViewInfo implements IThumbViewInfo {
    private final String url;

    public ThumbViewInfo(String url) {
        this.url = url;
    }

    @Override
    public String getUrl() {
        return url;
    }
}
