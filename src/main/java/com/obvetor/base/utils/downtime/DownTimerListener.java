/*
 * Gets the milliseconds left at each DownTimer tick, then onFinish when time runs out.
 */
package com.obvetor.base.utils.downtime;

/**
 * 倒计时回调
 */
public interface DownTimerListener {

    void onTick(long millisUntilFinished);

    void onFinish();
}
