/*
 * Turns the inherited rounded clip into a circle by deriving the radius from the view's size.
 */
package com.obvetor.zhongfu.common.widget.image;

import android.content.Context;
import android.util.AttributeSet;

import com.obvetor.zhongfu.common.widget.image.roundedimageview.RoundedImageView;

/**
 * Image view whose picture is clipped to a circle.
 */
public class CircleImageView extends RoundedImageView {

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected float cornerRadius(int width, int height) {
        // Half the shorter side: a 100 by 60 view gets radius 30, which rounds the short ends
        // fully; equal sides give a circle.
        return Math.min(width, height) / 2f;
    }
}
