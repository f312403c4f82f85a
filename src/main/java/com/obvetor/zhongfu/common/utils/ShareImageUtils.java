/*
 * Composes a share poster: the background, a QR bitmap near the bottom-right corner, a caption
 * centred under the QR, and the code text drawn across the upper part.
 */
package com.obvetor.zhongfu.common.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

public class ShareImageUtils {

    /**
     * 合并bitmap
     *
     * @param bgd
     * @param fg
     * @param qrText
     * @param code
     * @return
     */
    public static Bitmap combineImages(Bitmap bgd, Bitmap fg, float x, float y, String qrText, String code) {
        Bitmap bmp;
        int width, height;
        width = bgd.getWidth() >
                fg.getWidth() ? bgd.getWidth() : fg.getWidth();//以较大的图片的大小为底图大小
        height = bgd.getHeight() >
                fg.getHeight() ? bgd.getHeight() : fg.getHeight();
        Paint paint = new Paint();
        // SRC_ATOP draws the QR only where the canvas already holds background pixels, so any part
        // outside the background stays transparent.
        PorterDuffXfermode porterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP);
        paint.setXfermode(porterDuffXfermode);
        bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas cv = new Canvas(bmp);              //创建canvas
        float dis = fg.getWidth() * 0.2f;
        // With a 1000 by 1600 background, a 250 pixel QR and x = y = 0.05: dis is 50, desX is
        // 1000-250-50 = 700 and desY is 1600-250-50-80 = 1220.
        float desX = width - fg.getWidth() - width * x;
        float desY = height - fg.getHeight() - dis - height * y;
        cv.drawBitmap(bgd, 0, 0, null);   //绘制背景图
        cv.drawBitmap(fg, desX, desY, paint);  //绘制合成图

        TextPaint textPaint = new TextPaint();
        textPaint.setColor(Color.WHITE);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(dis);
        textPaint.setTextAlign(Paint.Align.CENTER);

        StaticLayout qrTextLayout = new StaticLayout(qrText, textPaint,
                (int) (fg.getWidth() * 1.3f), Layout.Alignment.ALIGN_NORMAL,
                1.0F, 0.0F, true);

        StaticLayout codeLayout = new StaticLayout(code, textPaint,
                width, Layout.Alignment.ALIGN_CENTER,
                1.0F, 0.0F, true);
        // save and restore limit the translation to the caption, so the later drawText uses the
        // original origin.
        cv.save();
        // 把二维码下方的文字移到二维码正下方绘制
        cv.translate(desX + fg.getWidth() / 2, desY + fg.getHeight() + dis * 0.2f);
        qrTextLayout.draw(cv);
        cv.restore();

        // Resized only after the caption layout has drawn, since that layout keeps using this
        // paint; at width 1000 the code text is 50 px, centred at x 500 on baseline 696 of a
        // 1600-high image.
        textPaint.setTextSize(width * 0.05f);
        cv.drawText(code, width / 2, height * 0.435f, textPaint);
        return bmp;
    }
}
