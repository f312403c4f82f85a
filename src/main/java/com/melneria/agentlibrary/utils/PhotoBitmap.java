package com.melneria.agentlibrary.utils;

import android.graphics.Bitmap;

/**
 * Holds the last photo taken by CreditCardRectCameraActivity until it is written to a file.
 */
public class PhotoBitmap {
    private static Bitmap bitmap;

    public static void saveBitmap(Bitmap photo) {
        bitmap = photo;
    }

    public static Bitmap getBitmap() {
        return bitmap;
    }

    public static void setBitmap() {
        bitmap = null;
    }
}
