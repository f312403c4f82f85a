/*
 * A singleton list of activities, in which each activity adds and removes itself. It is used to
 * finish every open activity of chosen classes at once.
 */
package com.obvetor.base.app;

import android.app.Activity;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/**
 * 功能: Activity栈管理
 */
public class AppManager {
    private static final AppManager INSTANCE = new AppManager();
    /**
     * Holds strong references, so an activity that is never removed stays in the list.
     */
    private final LinkedList<Activity> activityStack = new LinkedList<>();

    private AppManager() {
    }

    public static AppManager getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * 结束栈中属于给定类的所有Activity
     */
    public void finishAllActivityOne(Class<?>... classes) {
        List<Class<?>> targets = Arrays.asList(classes);
        // Loops over a copy, so the list may change during the loop.
        for (Activity activity : new LinkedList<>(activityStack)) {
            // Compares exact classes, so subclasses of a listed class are not finished.
            if (targets.contains(activity.getClass())) {
                activity.finish();
            }
        }
    }
}
