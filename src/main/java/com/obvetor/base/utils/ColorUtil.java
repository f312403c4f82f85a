/*
 * Darkens packed ARGB colors channel by channel.
 */
package com.obvetor.base.utils;

import android.graphics.Color;

/**
 * 功能: 颜色计算
 */
public class ColorUtil {

    /**
     * 按比例压暗颜色，透明度不变；ratio 0.93 使每个通道变为原来的93%
     */
    public static int darker(int color, float ratio) {
        // Each channel is truncated, not rounded: 255 at 0.93 gives 237.15, which becomes 237.
        return Color.argb(Color.alpha(color),
                (int) (Color.red(color) * ratio),
                (int) (Color.green(color) * ratio),
                (int) (Color.blue(color) * ratio));
    }
}
