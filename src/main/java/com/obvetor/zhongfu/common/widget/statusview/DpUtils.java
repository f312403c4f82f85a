/*
 * Converts a dp value to pixels by delegating to DeviceUtil, so widgets in this package have one
 * local helper to call.
 */
package com.obvetor.zhongfu.common.widget.statusview;

import android.content.Context;

import com.obvetor.base.utils.DeviceUtil;

public class DpUtils {

    public static int dp2px(Context context, float dp) {
        return DeviceUtil.dp2px(context, dp);
    }
}
