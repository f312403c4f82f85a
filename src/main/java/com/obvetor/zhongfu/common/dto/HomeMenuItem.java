/*
 * Fixed menu entry: its tag, an int imgRes and its name are set once in the constructor and only
 * read after.
 */
package com.obvetor.zhongfu.common.dto;

public class HomeMenuItem {
    private String tag;
    private int imgRes;
    private String name;

    public HomeMenuItem(String tag, int imgRes, String name) {
        this.tag = tag;
        this.imgRes = imgRes;
        this.name = name;
    }

    public String getTag() {
        return tag;
    }

    public int getImgRes() {
        return imgRes;
    }

    public String getName() {
        return name;
    }
}
