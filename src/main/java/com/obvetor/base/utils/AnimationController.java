/*
 * Fades views in with an alpha animation.
 */
package com.obvetor.base.utils;

import android.view.View;
import android.view.animation.AlphaAnimation;

/**
 * 功能: 控件动画
 */
public class AnimationController {

    /**
     * The view is made visible before the animation starts, so the fade is drawn, and it stays
     * visible when the animation ends.
     */
    public void fadeIn(View view, long durationMillis, long delayMillis) {
        AlphaAnimation animation = new AlphaAnimation(0f, 1f);
        animation.setDuration(durationMillis);
        animation.setStartOffset(delayMillis);
        view.setVisibility(View.VISIBLE);
        view.startAnimation(animation);
    }
}
