/*
 * What a web page screen can do to its title bar: set title and left-side text, icons and click
 * handlers, show or hide it, swap in a custom view, color the root, bar and body, and toggle a
 * progress bar.
 */
package com.obvetor.bridge.web;

import android.view.View;

/**
 * 网页标题栏
 */
public interface ITitle {

    void setTitleText(String title);

    void setTitleTextSize(int typedValue, float size);

    void setTitleTextColor(int color);

    void setLeftText(String leftText);

    void setLeftTextColor(int color);

    void setLeftIconListener(View.OnClickListener listener);

    void setLeftTextListener(View.OnClickListener listener);

    void setLeftIcon2Listener(View.OnClickListener listener);

    void setLeftTextSize(int typedValue, int size);

    void setLeftIcon(int backIconId);

    void setLeftIcon2(int iconId);

    void setTitleVisibility(int visibility);

    int getTitleVisibility();

    void setTitleContentView(View titleContentView);

    void setRootBgColor(int color);

    void setBarBgColor(int color);

    void setBodyBgColor(int color);

    void setProgressBar(int visibility);
}
