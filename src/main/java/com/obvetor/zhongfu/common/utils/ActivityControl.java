/*
 * Keeps one static, process-wide list of registered activities, so clearActivity can finish every
 * one of them at once and then empty the list.
 */
package com.obvetor.zhongfu.common.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class ActivityControl {
    static List<Activity> list = new ArrayList<Activity>();

    public static void addAcitivity(Activity activity){
        list.add(activity);
    }
    public void remove(Activity activity){
        list.remove(activity);
    }
    public static void clearActivity(){
        if(list!=null){
            for(Activity activity:list){
                activity.finish();
            }
        }
        list.clear();
    }

}
