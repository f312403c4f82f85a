/*
 * Text and auto-close time a page sends with a loading-indicator request, both plain mutable
 * fields.
 */
package com.obvetor.bridge.bean;

/**
 * h5 显示加载框的参数
 */
public class H5HudLoadingParams {
    private String text;
    /**
     * 自动关闭的秒数，0 表示不自动关闭
     */
    private long duration;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
