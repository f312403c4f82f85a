/*
 * Wraps a bitmap in a BitmapDrawable built with the context's resources, so it is scaled for that
 * display's density.
 */
package com.obvetor.base.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * 功能: 位图转换
 */
public class BitmapUtil {

    public static Drawable bitmap2Drawable(Context context, Bitmap bitmap) {
        return new BitmapDrawable(context.getResources(), bitmap);
    }
}
