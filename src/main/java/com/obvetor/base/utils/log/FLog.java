/*
 * Logs under the one tag FLog; d and json join their parts with single spaces, and json writes at
 * info level.
 */
package com.obvetor.base.utils.log;

import android.text.TextUtils;
import android.util.Log;

/**
 * 功能: 日志
 */
public class FLog {
    private static final String TAG = "FLog";

    public static void d(String... msg) {
        Log.d(TAG, join(msg));
    }

    public static void e(String msg) {
        // valueOf turns a null message into the text null.
        Log.e(TAG, String.valueOf(msg));
    }

    public static void json(String... msg) {
        Log.i(TAG, join(msg));
    }

    private static String join(String[] msg) {
        return TextUtils.join(" ", msg);
    }
}
