package com.obvetor.zhongfu.common.http.okhttp.callback.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 弹窗工具类
 */
public class ToastUtils {
    /**
     * One Toast is reused, so repeated messages replace the current text instead of queueing.
     */
    private static Toast mToast;

    private ToastUtils() {
        // Blocks instantiation even through reflection.
        throw new AssertionError();
    }

    public static void showLongMsg(Context mContext, int resId) {
        show(mContext, mContext.getResources().getString(resId), Toast.LENGTH_LONG);
    }

    public static void showLongMsg(Context mContext, String msg) {
        show(mContext, msg, Toast.LENGTH_LONG);
    }

    public static void showShortMsg(Context mContext, int resId) {
        show(mContext, mContext.getResources().getString(resId), Toast.LENGTH_SHORT);
    }

    public static void showShortMsg(Context mContext, String msg) {
        show(mContext, msg, Toast.LENGTH_SHORT);
    }

    /**
     * 显示Toast提示框。
     *
     * @param mContext 上下文。
     * @param msg      消息内容。
     * @param duration 显示时长。
     */
    private static void show(Context mContext, String msg, int duration) {
        // The Context from the first call stays in effect; later calls change the text and
        // duration.
        if (null == mToast) {
            mToast = Toast.makeText(mContext, msg, duration);
        } else {
            mToast.setText(msg);
            mToast.setDuration(duration);
        }
        mToast.show();
    }



}
