/*
 * Holds app-wide state: a lazily created singleton, a static application Context and cache
 * directory path, and a list of recorded activities that can be finished together. getAppContext
 * and getAppCacheDir return null until initApp runs with a non-null context. initApp picks the
 * external cache directory when one exists and storage is mounted, otherwise the internal one.
 */
package com.talmevia.android.frameworkbase;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;

import java.util.LinkedList;

public class BaseApplication {
    /**
     * Both statics are set only by initApp and are shared by every instance.
     */
    private static Context sAppContext;
    private static String sCacheDir;

    public static String getAppCacheDir() {
        return sCacheDir;
    }

    public static Context getAppContext() {
        return sAppContext;
    }

    private static BaseApplication instanceMainApp;

    /**
     * A plain LinkedList with no locking, so adds and clears should happen on one thread.
     */
    LinkedList<Activity> activityLinkedList = new LinkedList<>();

    /**
     * 添加Activity记录
     * @param activity Activity
     */
    public void addActivity(Activity activity) {
        activityLinkedList.add(activity);
    }

    public void clearAllActivity() {
        // Finishes recorded activities in the order they were added, skipping nulls; the list
        // is then emptied.
        for (int i = 0; i < activityLinkedList.size(); i++) {
            Activity activity = activityLinkedList.get(i);
            if (activity != null) {
                activity.finish();
            }
        }
        activityLinkedList.clear();
    }

    /**
     * The method is already synchronized, so the inner null checks and class lock add no further
     * guarding.
     */
    public static synchronized BaseApplication getInstance() {
        if (instanceMainApp == null) {
            synchronized (BaseApplication.class) {
                if (instanceMainApp == null) {
                    instanceMainApp = new BaseApplication();
                }
            }
        }
        return instanceMainApp;
    }


    private boolean ExistSDCard() {
        // 判断SD卡是否存在并且可以进行读写
        return Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED);
    }

    /**
     * 初始化App
     * @param context Context
     */
    public void initApp(Context context){
        // A null context leaves any earlier context and cache path unchanged.
        if(context == null) return;
        try {
            sAppContext = context;
            if (sAppContext.getExternalCacheDir() != null && ExistSDCard())  //存在sd卡
            {
                sCacheDir = sAppContext.getExternalCacheDir().toString();
            } else {
                sCacheDir = sAppContext.getCacheDir().toString();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
