/*
 * Full-size network-error placeholder, built entirely in code. It is a vertical, centred
 * LinearLayout holding a fixed 100 dp square ImageView and a grey, 16 sp, fake-bold two-line
 * message. Each constructor runs init once. A tap on the message goes to onElementClick, which is
 * empty here, so any reload on tap has to come from a subclass override.
 */
package com.obvetor.zhongfu.common.widget.statusview.impl;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obvetor.zhongfu.common.widget.statusview.DpUtils;
import com.obvetor.zhongfu.common.widget.statusview.i.IStatusView;

public class NetView extends FrameLayout implements IStatusView {

    public NetView(@NonNull Context context) {
        super(context);
        init();
    }

    public NetView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NetView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LinearLayout rootView = new LinearLayout(getContext());
        rootView.setOrientation(LinearLayout.VERTICAL);
        rootView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DpUtils.dp2px(getContext(), 100), DpUtils.dp2px(getContext(), 100));
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params1.topMargin = DpUtils.dp2px(getContext(), 10);

        ImageView imageView = new ImageView(getContext());
        // A fixed 100 dp square, so the image reserves room even before a drawable is set, unlike
        // the other status views.
        imageView.setLayoutParams(params);
        TextView textView = new TextView(getContext());
        // The line break splits the message onto two lines, both centred by the gravity below.
        textView.setText("网络出错了\r\n轻触屏幕重新加载");
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.GRAY);
        textView.setTextSize(16);
        textView.getPaint().setFakeBoldText(true);
        textView.setLayoutParams(params1);
        // Only the message text is clickable, not the whole overlay.
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onElementClick(view);
            }
        });
        rootView.addView(imageView);
        rootView.addView(textView);
        // LayoutParams here resolves to FrameLayout's, so the root fills this frame and centres
        // its children.
        addView(rootView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Empty hook; override it to react to a tap on the message.
     */
    @Override
    public void onElementClick(View view) {

    }
}
