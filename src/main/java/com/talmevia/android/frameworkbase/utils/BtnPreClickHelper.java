package com.talmevia.android.frameworkbase.utils;

import android.os.SystemClock;

/**
 * 防止按钮连续点击
 */
public class BtnPreClickHelper {
    private static final long MIN_CLICK_INTERVAL = 1000L;
    private static long sLastClickTime = -MIN_CLICK_INTERVAL;

    /**
     * @return true 表示可以响应这次点击；距上次响应不足1秒时为 false
     */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - sLastClickTime < MIN_CLICK_INTERVAL) {
            return false;
        }
        sLastClickTime = now;
        return true;
    }
}
