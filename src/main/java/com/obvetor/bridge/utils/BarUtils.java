/*
 * Status bar helpers: one colors the bar and lays the page out beneath it, the other pads the
 * page's root back out from under the bar.
 */
package com.obvetor.bridge.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏
 */
@SuppressWarnings("deprecation")
public class BarUtils {

    /**
     * 布局延伸到状态栏下方，状态栏设为 color
     *
     * @param darkText 状态栏文字和图标用深色（API 23起）
     */
    public static void immersionFull(Activity activity, boolean darkText, int color) {
        Window window = activity.getWindow();
        // Before API 21 the color and darkText are dropped and only a translucent bar is asked
        // for.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            return;
        }
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        // Same flags as StyleConfig.immersion; only the bar color differs, chosen by the caller.
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (darkText && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(flags);
    }

    /**
     * 页面根布局让出状态栏的高度，背景仍铺到状态栏下
     */
    public static void setRootClipToPadding(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The first child of android.R.id.content is the view given to setContentView; before that
        // it is null and nothing changes.
        View root = content.getChildAt(0);
        if (root instanceof ViewGroup) {
            root.setFitsSystemWindows(true);
            ((ViewGroup) root).setClipToPadding(true);
        }
    }
}
