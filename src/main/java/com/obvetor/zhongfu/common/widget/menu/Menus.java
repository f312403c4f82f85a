/*
 * Collects Menu entries in insertion order through chained calls that each append one entry and
 * return this, for example new Menus().text("a", "A").line().text("b", "B"). Shorter overloads
 * fill the missing arguments from the Menu.DEFAULT_ constants and delegate to a longer overload.
 * Only line(height, color), line with margins, the two longest text overloads and obj actually
 * construct a Menu. getMenuList hands out the same list the builder appends to.
 */
package com.obvetor.zhongfu.common.widget.menu;

import java.util.ArrayList;
import java.util.List;

public class Menus {

	/**
	 * The list is package-visible and mutable, and getMenuList returns this instance, so later
	 * builder calls also change a list a caller already holds.
	 */
	List<Menu> menuList = new ArrayList<Menu>();

	public Menus() {

	}

	/**
	 * 默认高度的分割线,颜色为灰色的
	 */
	public Menus line() {
		// line() becomes line(1), which becomes line(1, LTGRAY): a divider of height 1, gray, with
		// zero margins.
		return line(1);
	}

	/**
	 * 分割线
	 *
	 * @param height
	 * @return
	 */
	public Menus line(int height) {
		return line(height, Menu.DEFAULT_LINE_COLOR);
	}


	/**
	 * 自定义分割线高度和颜色
	 *
	 * @param height
	 * @param color
	 * @return
	 */
	public Menus line(int height, int color) {
		menuList.add(new Menu(height, color));
		return this;
	}

	public Menus line(int height, int color,int lineLeftMargin,int lineRightMargin) {
		menuList.add(new Menu(height, color,lineLeftMargin,lineRightMargin));
		return this;
	}

	/**
	 * 添加按钮
	 *
	 */
	public Menus text( String tag, String text) {
		// Following the chain, text(tag, text) gives size 24, black text, a white background,
		// paddings 15/15/10/10, and no icon.
		return text(tag, text, Menu.DEFAULT_TEXT_SIZE, Menu.DEFAULT_TEXT_COLOR);
	}

	/**
	 * 添加按钮
	 *
	 */
	public Menus text( String tag, String text, int textSize, int textColor) {
		return text(tag, text, textSize, textColor, Menu.DEFAULT_BACKGOURN_COLOR);
	}

	public Menus text( String tag, String text, int textSize, int textColor,
			int backgroundColor) {
		return text(tag, text, textSize, textColor, backgroundColor,
				Menu.DEFAULT_PADDING_LEFT, Menu.DEFAULT_PADDING_RIGHT, Menu.DEFAULT_PADDING_TOP,
				Menu.DEFAULT_PADDING_BOTTOM);
	}

	/**
	 * Adds the icon through the longest overload while keeping the default paddings.
	 */
	public Menus text(String tag, String text, int textSize, int textColor,
					  int backgroundColor, int imgRes) {
		return text(tag, text, textSize, textColor, backgroundColor,
				Menu.DEFAULT_PADDING_LEFT, Menu.DEFAULT_PADDING_RIGHT, Menu.DEFAULT_PADDING_TOP,
				Menu.DEFAULT_PADDING_BOTTOM, imgRes);
	}

	public Menus text(String tag, String text, int textSize, int textColor, int backgroundColor,
			int paddingLeft, int paddingRight, int paddingTop,
			int paddingBottom) {
		menuList.add(new Menu(Menu.MenuType.TEXT, tag, text, textSize, textColor,
				backgroundColor, paddingLeft, paddingRight, paddingTop,
				paddingBottom));
		return this;
	}

	public Menus text(String tag, String text, int textSize, int textColor, int backgroundColor,
					  int paddingLeft, int paddingRight, int paddingTop, int paddingBottom, int imgRes) {
		// The icon size is fixed at the 17 by 17 defaults here, and only Menu's setters can change
		// it afterwards.
		menuList.add(new Menu(Menu.MenuType.TEXT, tag, text, textSize, textColor,
				backgroundColor, paddingLeft, paddingRight, paddingTop,
				paddingBottom, imgRes, Menu.DEFAULT_IMG_WIDTH, Menu.DEFAULT_IMG_HEIHGT));
		return this;
	}

	/**
	 * 自定义view 添加按钮
	 * @param type
	 * @param tag
	 * @param obj
	 * @return
	 */
	public Menus obj( int type,String tag,Object obj) {
		// The int is stored as typeInt, and the entry is always CUSTOM with null text and 0
		// background color.
		menuList.add(new Menu(Menu.MenuType.CUSTOM, type,tag,obj));
		return this;
	}
	public List<Menu> getMenuList() {
		return menuList;
	}

}
