// Stand-in for PictureSelector 2.2 (no registry here serves it): tells a second tap that comes too soon after the first.
package com.luck.picture.lib.tools;

import android.os.SystemClock;

public final class DoubleUtils {
    private static final long INTERVAL = 800;
    private static long lastClick;

    /** True when called again within 800 ms of the last accepted call. */
    public static boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClick < INTERVAL) return true;
        lastClick = now;
        return false;
    }
}
