/*
 * Builds backgrounds in code: a filled, rounded shape with a stroke, and a pressed/normal
 * selector.
 */
package com.obvetor.base.utils;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

/**
 * 功能: 代码生成背景
 */
public class DrawableUtil {

    public static Drawable getShapeDrawable(int fillColor, int strokeColor, int strokeWidth,
                                            float dashWidth, float dashGap, float radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(fillColor);
        // strokeWidth is in pixels. A dashWidth of 0 draws a solid stroke.
        drawable.setStroke(strokeWidth, strokeColor, dashWidth, dashGap);
        drawable.setCornerRadius(radius);
        return drawable;
    }

    public static StateListDrawable newSelector(Drawable normal, Drawable pressed) {
        StateListDrawable selector = new StateListDrawable();
        selector.addState(new int[]{android.R.attr.state_pressed}, pressed);
        // States are matched in the order they were added, so the pressed entry must come first.
        // The empty state set matches every state and acts as the fallback.
        selector.addState(new int[]{}, normal);
        return selector;
    }
}
