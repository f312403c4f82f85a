/*
 * Message text and display time in whole seconds that a page sends with a toast request.
 */
package com.obvetor.bridge.bean;

/**
 * h5 显示toast的参数
 */
public class H5HudToastParams {
    private String text;
    /**
     * 显示的秒数，2 及以上为长时间
     */
    private int after;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getAfter() {
        return after;
    }

    public void setAfter(int after) {
        this.after = after;
    }
}
