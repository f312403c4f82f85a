/*
 * Wraps the platform CountDownTimer so only one countdown runs at a time, forwarding its ticks and
 * its finish to a single listener.
 */
package com.obvetor.base.utils.downtime;

import android.os.CountDownTimer;

/**
 * 功能: 倒计时，回调在主线程
 */
public class DownTimer {
    private static final long DEFAULT_INTERVAL = 1000L;
    private CountDownTimer mTimer;
    private DownTimerListener mListener;

    public void setListener(DownTimerListener listener) {
        mListener = listener;
    }

    public void startDown(long millisInFuture) {
        startDown(millisInFuture, DEFAULT_INTERVAL);
    }

    /**
     * 重新开始时先取消上一次的倒计时
     */
    public void startDown(long millisInFuture, long countDownInterval) {
        // Cancels any running countdown first, so a restart never leaves two timers firing into
        // the same listener.
        stopDown();
        mTimer = new CountDownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The listener is read on every tick, so a later setListener takes effect
                // mid-count.
                if (mListener != null) {
                    mListener.onTick(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                if (mListener != null) {
                    mListener.onFinish();
                }
            }
        };
        mTimer.start();
    }

    /**
     * 取消倒计时，不回调onFinish
     */
    public void stopDown() {
        if (mTimer != null) {
            mTimer.cancel();
            // Nulled so a second stopDown call does nothing.
            mTimer = null;
        }
    }
}
