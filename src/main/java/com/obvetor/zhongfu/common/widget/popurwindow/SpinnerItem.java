package com.obvetor.zhongfu.common.widget.popurwindow;

/**
 * One choice of a SpinnerWindow: the title shown and the tag reported.
 */
public class SpinnerItem {
    private final String title;
    private final String tag;

    public SpinnerItem(String title, String tag) {
        this.title = title;
        this.tag = tag;
    }

    public String getTitle() {
        return title;
    }

    public String getTag() {
        return tag;
    }
}
