/*
 * Plain mutable holder for title-bar and status-bar settings. WebViewActivity.updateTitleUI reads
 * them field by field.
 */
package com.obvetor.bridge.config;

import com.zft.bridge.R;

public class TitleConfig {
	public enum StatusBarTextColor {
		LIGHT, DARK
	}
	// 左侧
	public String leftText;
	/**
	 * WebTitleActivity.setLeftIcon shows the icon for ids above 0 and hides it for 0 or less.
	 */
	public int leftIconResId = R.drawable.go_back;
	public int leftTextColor = 0xff333333;
	/**
	 * Applied as sp by updateTitleUI.
	 */
	public int leftTextSize = 16;
	// 完成
	public int leftIcon2ResId = R.drawable.go_finish;
	// title
	public int titleTextColor = 0xff333333;
	public int titleTextSize = 16;
	public int statusBarColor = 0;
	/**
	 * DARK passes true to BarUtils.immersionFull; any other value passes false.
	 */
	public StatusBarTextColor statusBarTextColor = StatusBarTextColor.LIGHT;

	public TitleConfig() {
	}

}
