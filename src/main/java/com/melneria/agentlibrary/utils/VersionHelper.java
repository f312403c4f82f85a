/*
 * Describes the device and the running app: OS release with maker and model, the app's label and
 * its package name.
 */
package com.melneria.agentlibrary.utils;

import android.content.Context;
import android.os.Build;

public class VersionHelper {

    /**
     * The device description sent with every request.
     */
    public static String getAppXDeviceInfo() {
        // The format is "Android <release>; <manufacturer> <model>".
        return "Android " + Build.VERSION.RELEASE + "; " + Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static String getPackName(Context context) {
        return context.getPackageName();
    }
}
