/*
 * Gives static string access to the private preferences file base_sp. Each call looks the file up
 * again from the given context.
 */
package com.obvetor.base.sp;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 功能: SharedPreferences存取
 */
public class Sp {
    private static final String NAME = "base_sp";

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        return getSp(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        // apply() writes in the background. After remove, getString returns defValue again.
        getSp(context).edit().putString(key, value).apply();
    }

    public static void remove(Context context, String key) {
        getSp(context).edit().remove(key).apply();
    }
}
