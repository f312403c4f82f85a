package com.obvetor.zhongfu.common.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.blankj.utilcode.util.ImageUtils;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class WaterMarkTransformation extends BitmapTransformation {
    private String realName;

    public WaterMarkTransformation(String realName) {
        this.realName = realName;
    }

    /**
     * Leaves the digest unchanged.
     */
    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {

    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        String str = realName;
        // Both coordinates derive from outWidth, so a 400 px wide image places the text at (100,
        // 100).
        int x = (int) (outWidth * 0.25F);
        int y = (int) (outWidth * 0.25F);
        // Text size 14, green.
        Bitmap bms = ImageUtils.addTextWatermark(toTransform, str, 14, Color.GREEN, x, y);
        return bms;
    }
}
