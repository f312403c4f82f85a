/*
 * Reads and writes string values in the private SharedPreferences file named by
 * AppConfig.PACKAGE_NAME.
 */
package com.melneria.agentlibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.melneria.agentlibrary.config.AppConfig;

/**
 * The library's preferences, in the same file as SharePerfenceProvider.
 */
public class PreferencesUtil {
    private final SharedPreferences preferences;

    public PreferencesUtil(Context context) {
        preferences = context.getSharedPreferences(AppConfig.PACKAGE_NAME, Context.MODE_PRIVATE);
    }

    public String readPrefs(String name) {
        // A key that was never written reads as "", so a missing value and a stored empty string
        // look the same.
        return preferences.getString(name, "");
    }

    public void writePrefs(String name, String value) {
        // apply() saves in the background, but readPrefs sees the new value at once.
        preferences.edit().putString(name, value).apply();
    }
}
