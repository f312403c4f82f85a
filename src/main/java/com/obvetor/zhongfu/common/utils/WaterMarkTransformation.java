package com.obvetor.zhongfu.common.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.blankj.utilcode.util.ImageUtils;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class WaterMarkTransformation extends BitmapTransformation {
    private String realName;

    public WaterMarkTransformation(String realName) {
        this.realName = realName;
    }

    /**
     * Adds the transformation identity and watermark text to the digest.
     */
    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(("com.obvetor.zhongfu.common.utils.WaterMarkTransformation" + realName).getBytes(Key.CHARSET));
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        String str = realName;
        // x derives from outWidth and y from outHeight, so a 400 px square image places the text at
        // (100, 100).
        int x = (int) (outWidth * 0.25F);
        int y = (int) (outHeight * 0.25F);
        // Text size 14, green.
        Bitmap bms = ImageUtils.addTextWatermark(toTransform, str, 14, Color.GREEN, x, y);
        return bms;
    }
}
