/*
 * Subclasses RoundedImageView without overriding anything, so the picture is clipped with the base
 * class's default corner radius.
 */
package com.obvetor.zhongfu.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.obvetor.zhongfu.common.widget.image.roundedimageview.RoundedImageView;

/**
 * Image view with rounded corners.
 */
public class RoundImageView extends RoundedImageView {

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
