/*
 * Provides a single main-thread executor.
 */
package com.obvetor.zhongfu.common.http.okhttp.callback.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * Where FtOkHttp delivers its callbacks: the main thread.
 */
public class FtPlatform {
    private static final FtPlatform PLATFORM = new FtPlatform();

    /**
     * Bound to the main looper, so every posted task runs on the UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static FtPlatform get() {
        return PLATFORM;
    }

    public Executor defaultCallbackExecutor() {
        // Posts the task rather than running it, so even a call from the main thread runs it
        // later.
        return mainHandler::post;
    }
}
