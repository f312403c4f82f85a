/*
 * Glide bitmap transformation that stamps a QR code and caption text onto each loaded image by
 * passing it to ShareImageUtils.combineImages. Margins, QR content and texts are fixed at
 * construction, and the same values feed the disk cache key, so instances set up differently do
 * not share cached results.
 */
package com.obvetor.zhongfu.common.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class QrCodeTransformation extends BitmapTransformation {

    /**
     * Margins as fractions of the output width and height, measured in from the right and bottom
     * edges; 0.1 means ten percent.
     */
    private float x = 0.1f;
    private float y = 0.1f;
    private String qrContent = "";
    private String qrText = "扫 码 注 册";
    private String code = "";
    private Context context;

    public QrCodeTransformation(Context context) {
        super();
        this.context = context;
    }

    public QrCodeTransformation(Context context, float x, float y, String qrContent,
                                String qrText, String code) {
        super();
        this.context = context;
        this.x = x;
        this.y = y;
        this.qrContent = qrContent;
        this.qrText = qrText;
        this.code = code;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        String realName = (String) Util.getShareHelper(context).getSharedPreference("user_realName","");
        String recommandCode =  (String) Util.getShareHelper(context).getSharedPreference("user_recommand","");
        // The QR side is a quarter of outWidth; with outWidth 512 the QR is requested as 128 by
        // 128.
        return ShareImageUtils.combineImages(toTransform,RxQRCode.creatQRCode(qrContent, (int) (outWidth * 0.25f),(int) (outWidth * 0.25f)), x, y, qrText, code);
    }

    /**
     * Adds the transformation identity and its margins, QR content and texts to the digest.
     */
    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(("com.obvetor.zhongfu.common.utils.QrCodeTransformation" + x + y + qrContent + qrText + code).getBytes(Key.CHARSET));
    }

}
