/*
 * Describes one entry of a menu list: a divider (LINE), a text item with an optional icon (TEXT),
 * or a custom item that carries an int code and an arbitrary object (CUSTOM). Each constructor
 * sets the type and the fields that kind of entry uses. Every other field keeps its initial value,
 * so text size, text color, paddings and icon size start from the DEFAULT_ constants. The fields
 * backgroundColor, lineHeight, the margins, imgRes and typeInt start at 0, and text, tag and obj
 * start at null. Menus creates these through its chained methods, and a renderer reads them back
 * through the getters.
 */
package com.obvetor.zhongfu.common.widget.menu;

import android.graphics.Color;

public class Menu {
    // 默认的字体大小
    public static final int DEFAULT_TEXT_SIZE = 24;
    // 默认的字体颜色
    public static final int DEFAULT_TEXT_COLOR = Color.BLACK;
    // 默认的背景颜色
    public static final int DEFAULT_BACKGOURN_COLOR = Color.WHITE;
    // 默认的线条颜色
    public static final int DEFAULT_LINE_COLOR = Color.LTGRAY;
    // 默认的内边距
    public static final int DEFAULT_PADDING_LEFT = 15;
    public static final int DEFAULT_PADDING_RIGHT = 15;
    public static final int DEFAULT_PADDING_TOP = 10;
    public static final int DEFAULT_PADDING_BOTTOM = 10;
    // 默认的图标宽高
    public static final int DEFAULT_IMG_WIDTH = 17;
    public static final int DEFAULT_IMG_HEIHGT = 17;

    public enum MenuType {
        LINE(0), TEXT(1), CUSTOM(2);
        private int index;

        private MenuType(int index) {
            this.index = index;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }
    }

    private MenuType type;
    private int textSize = DEFAULT_TEXT_SIZE;
    private int textColor = DEFAULT_TEXT_COLOR;
    /**
     * This field has no initial default, so it is 0, a fully transparent ARGB int, unless a
     * constructor or the setter sets it. Menus.text passes DEFAULT_BACKGOURN_COLOR explicitly. For
     * LINE entries this field holds the line color.
     */
    private int backgroundColor;
    private int paddingLeft = DEFAULT_PADDING_LEFT;
    private int paddingRight = DEFAULT_PADDING_RIGHT;
    private int paddingTop = DEFAULT_PADDING_TOP;
    private int paddingBottom = DEFAULT_PADDING_BOTTOM;
    private int imgHeight = DEFAULT_IMG_HEIHGT;
    private  int imgWidth = DEFAULT_IMG_WIDTH;
    /**
     * Only the LINE constructors set this, so it is 0 for text and custom entries.
     */
    private int lineHeight;
    private String tag;
    private String text;
    /**
     * Stays 0 unless an icon constructor or setImgRes sets it.
     */
    private int imgRes;
    /**
     * typeInt and obj are set only by the CUSTOM constructor, or by their setters.
     */
    private int typeInt;
    private Object obj;
    /**
     * Only the four-argument line constructor sets these margins, and there are no setters, so
     * other dividers keep 0 on both sides.
     */
    private int lineLeftMargin;
    private int lineRightMargin;
    /**
     * 直接设置控件为分割线
     *
     * @param height
     * @param color
     */
    public Menu(int height, int color,int lineLeftMargin,int lineRightMargin) {
        // The line color is stored as backgroundColor, so a renderer reads the divider color
        // through getBackgroundColor.
        this.type = MenuType.LINE;
        this.lineHeight = height;
        this.backgroundColor = color;
        this.lineLeftMargin = lineLeftMargin;
        this.lineRightMargin = lineRightMargin;
    }
    public int getLineLeftMargin() {
        return lineLeftMargin;
    }

    public int getLineRightMargin() {
        return lineRightMargin;
    }
    /**
     * For example, new Menu(2) gives a LINE entry of height 2, color LTGRAY and zero margins.
     */
    public Menu(int height) {
        this(height, DEFAULT_LINE_COLOR);
    }

    /**
     * 默认宽度的分割线
     *
     * @param height
     * @param color
     */
    public Menu(int height, int color) {
        this.type = MenuType.LINE;
        this.lineHeight = height;
        this.backgroundColor = color;
    }

    /**
     * 自定义的
     * @param type
     * @param typeInt
     * @param tag
     * @param obj
     */
    public Menu(MenuType type,int typeInt, String tag,Object obj) {
        // The type is taken as given, and Menus.obj always passes CUSTOM. Text stays null and
        // backgroundColor stays 0 here.
        this.type = type;
        this.typeInt=typeInt;
        this.tag = tag;
        this.obj=obj;
    }

    /**
     * 只设置文本
     *
     * @param type
     * @param tag
     * @param text
     */
    public Menu(MenuType type, String tag, String text) {
        // Text only: backgroundColor stays 0, and size, color, paddings and icon size keep their
        // defaults.
        this.text = text;
        this.tag = tag;
        this.type = type;
    }

    /**
     * 只针对文本设置,设置图标
     *
     * @param type
     * @param tag
     * @param text
     * @param imgRes
     */
    public Menu(MenuType type, String tag, String text, int imgRes) {
        // An icon is added at the default 17 by 17 size, and backgroundColor stays 0.
        this.text = text;
        this.tag = tag;
        this.type = type;
        this.imgRes = imgRes;
    }

    /**
     * 只针对文本设置，传入内边距
     *
     * @param type
     * @param tag
     * @param text
     * @param paddingLeft
     * @param paddingRight
     * @param paddingTop
     * @param paddingBottom
     */
    public Menu(MenuType type, String tag, String text, int paddingLeft, int paddingRight, int paddingTop,
                int paddingBottom) {
        // Custom paddings are set, while text size and color keep DEFAULT_TEXT_SIZE 24 and black,
        // and backgroundColor stays 0.
        this.text = text;
        this.tag = tag;
        this.type = type;
        this.paddingLeft = paddingLeft;
        this.paddingRight = paddingRight;
        this.paddingTop = paddingTop;
        this.paddingBottom = paddingBottom;
    }

    /**
     * 针对文本进行设置
     *
     * @param type
     * @param tag
     * @param text
     * @param textSize
     * @param textColor
     * @param backgroundColor
     * @param paddingLeft
     * @param paddingRight
     * @param paddingTop
     * @param paddingBottom
     */
    public Menu(MenuType type, String tag, String text, int textSize, int textColor, int backgroundColor,
                int paddingLeft, int paddingRight, int paddingTop, int paddingBottom) {
        // Every text style field is set explicitly, and imgRes stays 0.
        this.type = type;
        this.tag = tag;
        this.text = text;
        this.textSize = textSize;
        this.textColor = textColor;
        this.backgroundColor = backgroundColor;
        this.paddingLeft = paddingLeft;
        this.paddingRight = paddingRight;
        this.paddingTop = paddingTop;
        this.paddingBottom = paddingBottom;
    }

    /***************************************************************************
     * 设置文本和图片控件的方法
     ***************************************************************************/
    /**
     * 该构造方法用于构建文本、图片混合控件
     *
     * @param type
     * @param tag
     * @param text
     * @param textSize
     * @param textColor
     * @param backgroundColor
     * @param paddingLeft
     * @param paddingRight
     * @param paddingTop
     * @param paddingBottom
     * @param imgRes
     * @param imgWidth
     * @param imgHeight
     */
    public Menu(MenuType type, String tag, String text, int textSize, int textColor, int backgroundColor,
                int paddingLeft, int paddingRight, int paddingTop, int paddingBottom, int imgRes, int imgWidth, int imgHeight) {
        // Used by Menus.text with imgRes, which passes the default 17 by 17 icon size.
        this.type = type;
        this.tag = tag;
        this.text = text;
        this.textSize = textSize;
        this.textColor = textColor;
        this.lineHeight = lineHeight;
        this.backgroundColor = backgroundColor;
        this.paddingLeft = paddingLeft;
        this.paddingRight = paddingRight;
        this.paddingTop = paddingTop;
        this.paddingBottom = paddingBottom;
        this.imgRes = imgRes;
        this.imgWidth = imgWidth;
        this.imgHeight = imgHeight;
    }
    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public MenuType getType() {
        return type;
    }

    /**
     * Only the type changes. For example, switching a text entry to LINE leaves lineHeight at 0
     * and keeps its text and paddings.
     */
    public void setType(MenuType type) {
        this.type = type;
    }

    public int getPaddingLeft() {
        return paddingLeft;
    }

    public void setPaddingLeft(int paddingLeft) {
        this.paddingLeft = paddingLeft;
    }

    public int getPaddingRight() {
        return paddingRight;
    }

    public void setPaddingRight(int paddingRight) {
        this.paddingRight = paddingRight;
    }

    public int getPaddingTop() {
        return paddingTop;
    }

    public void setPaddingTop(int paddingTop) {
        this.paddingTop = paddingTop;
    }

    public int getPaddingBottom() {
        return paddingBottom;
    }

    public void setPaddingBottom(int paddingBottom) {
        this.paddingBottom = paddingBottom;
    }

    public int getLineHeight() {
        return lineHeight;
    }

    public void setLineHeight(int lineHeight) {
        this.lineHeight = lineHeight;
    }

    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    /**
     * For LINE entries this also changes the divider color.
     */
    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public int getTypeInt() {
        return typeInt;
    }

    public void setTypeInt(int typeInt) {
        this.typeInt = typeInt;
    }

    public Object getObj() {
        return obj;
    }

    public void setObj(Object obj) {
        this.obj = obj;
    }

    public int getImgHeight() {
        return imgHeight;
    }

    public void setImgHeight(int imgHeight) {
        this.imgHeight = imgHeight;
    }

    public int getImgWidth() {
        return imgWidth;
    }

    public void setImgWidth(int imgWidth) {
        this.imgWidth = imgWidth;
    }

    public int getImgRes() {
        return imgRes;
    }

    public void setImgRes(int imgRes) {
        this.imgRes = imgRes;
    }
}
