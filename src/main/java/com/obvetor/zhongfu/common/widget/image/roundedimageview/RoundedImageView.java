/*
 * Clips the image view's drawing to a rounded-rectangle path that is rebuilt on each size change.
 * Subclasses choose the radius by overriding cornerRadius, which receives the new width and
 * height.
 */
package com.obvetor.zhongfu.common.widget.image.roundedimageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.obvetor.base.utils.DeviceUtil;

/**
 * Image view whose picture is clipped to rounded corners.
 */
public class RoundedImageView extends AppCompatImageView {
    private final Path clipPath = new Path();

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Default radius, the same for every size.
     */
    protected float cornerRadius(int width, int height) {
        return DeviceUtil.dp2px(getContext(), 5);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float radius = cornerRadius(w, h);
        clipPath.reset();
        // The path covers the full view bounds, padding included.
        clipPath.addRoundRect(new RectF(0, 0, w, h), radius, radius, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Save and restore keep the clip from carrying over to later drawing on the same canvas.
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
