/*
 * Stores the Application given to init in a static field; a later init replaces it.
 */
package com.obvetor.base.utils;

import android.app.Application;

/**
 * 功能: 基础库初始化
 */
public class Utils {
    private static Application sApplication;

    public static void init(Application application) {
        sApplication = application;
    }
}
