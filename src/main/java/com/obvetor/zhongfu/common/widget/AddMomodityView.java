/*
 * A quantity stepper: minus and plus buttons around a number that calc keeps at or above the
 * increment base. A tap changes the number once and reports it through OnAddListener. Holding a
 * button for 1200 ms starts a Timer that repeats the step every 150 ms through the handler, and
 * the total change is reported once on release. value holds the shown number and lastValue the
 * number last reported, so each report carries their difference.
 */
package com.obvetor.zhongfu.common.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.obvetor.base.utils.DataUtil;
import com.obvetor.zhongfu.R;

import java.util.Timer;
import java.util.TimerTask;

public class AddMomodityView extends FrameLayout implements View.OnClickListener, View.OnTouchListener {
    private View contentView;
    private TextView mTvSubtract, mTvContent, mTvAdd;
    private OnAddListener onAddListener;

    /**
     * Milliseconds a finger must stay down before repeating starts; used as the postDelayed delay.
     */
    private final int duration = 1200;  //  长按出发事件的时长
    /**
     * Repeat interval of the Timer, in milliseconds.
     */
    private final int period = 150;     //  定时器发送消息的时长

    private Timer timer;
    private TimerTask timerTask;

    private int mIncrementalBase = 1;   //  增量基础
    /**
     * Value last passed to the listener; notifyChange reports value minus this.
     */
    private int lastValue = 0;
    private int value = 0;

    /**
     * Set by the first repeated step and cleared on release; it tells onTouch whether to report
     * and consume the release.
     */
    private boolean isLongTouch = false;

    public AddMomodityView(Context context) {
        super(context);
        init();
    }

    public AddMomodityView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AddMomodityView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.view_add_momodity, this, false);

        mTvSubtract = contentView.findViewById(R.id.tv_subtract);
        mTvContent = contentView.findViewById(R.id.tv_content);
        mTvAdd = contentView.findViewById(R.id.tv_add);

        //设置事件
        mTvAdd.setOnClickListener(this);
        mTvSubtract.setOnClickListener(this);

        //设置touch 事件
        mTvAdd.setOnTouchListener(this);
        mTvSubtract.setOnTouchListener(this);

        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

    }

    @Override
    public void onClick(View v) {
        // Runs only for a short press: after a long press onTouch returns true on release, so the
        // view's own click handling never sees it.
        switch (v.getId()) {
            case R.id.tv_subtract:  //  减
                calc(-mIncrementalBase);
                notifyChange(v);
                break;
            case R.id.tv_add:       //  加
                calc(mIncrementalBase);
                notifyChange(v);
                break;
        }
    }

    //  激活回调
    private void notifyChange(View view) {

        // E.g. lastValue 2 and value 5 after a held plus give addNum 3; a minus tap at the floor
        // gives 0 but still notifies.
        int newlastValue = value;
        int addNum = newlastValue - lastValue;

        lastValue = newlastValue;

        if (onAddListener != null) {
            onAddListener.onAdd(view, addNum, newlastValue);
        }
    }

    //  计算
    private void calc(int newValue1) {
        // The number is read back from the text, so the displayed text, not value, is the base for
        // each step.
        String text = mTvContent.getText().toString();

        // E.g. base 1: "3" minus gives 2, while "1" minus gives 0, which is raised to 1.
        if (DataUtil.isNumber(text)) {
            int oldValue = Integer.valueOf(text);

            Integer integer = oldValue + newValue1;
            int newValue = integer;

            if (newValue < mIncrementalBase) {
                newValue = mIncrementalBase;
            }

            //重新赋值
            value = newValue;
            mTvContent.setText(newValue + "");
        } else {

            // With non-numeric text the step itself becomes the number, so plus or minus with base
            // 1 both show 1.
            if (newValue1 < mIncrementalBase) {
                newValue1 = mIncrementalBase;
            }

            //没有数据
            value = newValue1;
            mTvContent.setText(newValue1 + "");
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler hander = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            isLongTouch = true;
            switch (msg.what) {
                case 1:     //  加
                    calc(mIncrementalBase);
                    break;
                case -1:    //  减
                    calc(-mIncrementalBase);
                    break;
            }
        }
    };

    //  长按时发送消息的定时器
    private void startTimer(int what) {
        // stopTimer nulls both objects, so each long press builds a new Timer and task; a
        // cancelled Timer cannot schedule again.
        if (timer == null) {
            timer = new Timer();
        }
        if (timerTask == null) {
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    // The what value, 1 for plus or -1 for minus, picks the branch in
                    // handleMessage.
                    hander.sendEmptyMessage(what);
                }
            };
        }
        // The first step fires at once when the hold delay ends, then again every period.
        timer.schedule(timerTask, 0, period);   //  定时发送
    }

    //  停止定时器
    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    @Override
    public boolean onTouch(final View v, MotionEvent event) {
        switch (event.getAction()) {
            // Returning false here keeps the view's own touch handling, so a release before
            // duration still fires onClick.
            case MotionEvent.ACTION_DOWN:
                //开启长按定时器

                hander.postDelayed(new Runnable() {     //  延时触发长按事件
                    @Override
                    public void run() {
                        if (v.getId() == R.id.tv_add) {         //开启加事件
                            startTimer(1);
                        } else {
                            startTimer(-1);
                        }
                    }
                }, duration);

                break;
            // Clearing all callbacks and messages drops the pending hold runnable, so a release
            // before 1200 ms starts no timer, and drops any queued steps, so nothing changes after
            // release.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                //取消长按定时器
                hander.removeCallbacksAndMessages(null);
                stopTimer();

                //长按才通知改变
                if (isLongTouch) {
                    isLongTouch = false;
                    notifyChange(v);
                    // Consuming the release keeps the view from also performing a click, which
                    // would add one more step.
                    return true;
                }

                break;
        }
        return false;
    }

    //  设置增值基础
    public void setIncrementalBase(int incrementalBase) {
        this.mIncrementalBase = incrementalBase;
        // calc adds nothing to the displayed number and only floors it at the new base, e.g. base 5
        // with 3 shown gives 5; lastValue follows so the floor is not counted as a change.
        calc(0);
        this.lastValue = value;
    }

    //  获取控件值
    public int getValue() {
        return value;
    }

    //  设置控件值
    public void setValue(int value) {
        // calc is bypassed, so no floor applies; lastValue is set too, so the next report counts
        // only later changes.
        this.value = value;
        this.lastValue = value;

        mTvContent.setText(value + "");
    }

    //设置接口
    public void setOnAddListener(OnAddListener onAddListener) {
        this.onAddListener = onAddListener;
    }

    /**
     * Called after a tap or at the end of a long press; setValue and setIncrementalBase do not
     * call it.
     */
    public interface OnAddListener {
        /**
         * @param v        控件对象
         * @param addNum   控件值改变的数值 负数为减
         * @param newValue 控件当前新值
         */
        void onAdd(View v, int addNum, int newValue);
    }
}
