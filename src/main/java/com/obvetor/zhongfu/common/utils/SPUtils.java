/*
 * Reads and writes String preference values through Util.getShareHelper.
 */
package com.obvetor.zhongfu.common.utils;

import android.content.Context;

/**
 * Text values kept in the app's preferences file (Util.getShareHelper).
 */
public class SPUtils {

    public static void saveString(Context context, String key, String value) {
        // Saves value under key, replacing any earlier value.
        Util.getShareHelper(context).put(key, value);
    }

    public static String getString(Context context, String key, String defValue) {
        // The cast expects a String, so the key must have been saved as text; otherwise defValue
        // is the fallback.
        return (String) Util.getShareHelper(context).getSharedPreference(key, defValue);
    }
}
