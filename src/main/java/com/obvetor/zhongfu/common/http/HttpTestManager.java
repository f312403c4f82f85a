package com.obvetor.zhongfu.common.http;

import android.content.Context;

public class HttpTestManager {

    /**
     * Called once from the application. Nothing in the app tells what a test set-up would change,
     * so requests keep their own hosts and FtTestInterceptor passes them on unchanged.
     */
    public static void init(Context context) {
    }
}
