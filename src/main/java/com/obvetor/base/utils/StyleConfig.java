/*
 * Static helpers for an activity's status bar: one makes it transparent with the content laid out
 * beneath it, the other hides it.
 */
package com.obvetor.base.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 功能: 状态栏样式
 */
@SuppressWarnings("deprecation")
public class StyleConfig {

    /**
     * 沉浸式状态栏: 状态栏透明、布局延伸到其下方
     *
     * @param darkText 状态栏文字和图标用深色（API 23起）
     */
    public static void immersion(Activity activity, boolean darkText) {
        // Before API 21 the bar color cannot be set, so a translucent bar is the fallback and
        // darkText is ignored.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            return;
        }
        Window window = activity.getWindow();
        // Cleared because a translucent flag would make setStatusBarColor below have no effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (darkText && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(flags);
    }

    /**
     * 全屏，不显示状态栏
     */
    public static void fullScreen(Activity activity) {
        // Value and mask are the same flag, so only FULLSCREEN is set and other window flags are
        // left alone.
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
