/*
 * Full-size placeholder for the no-data state, built entirely in code. It is a vertical, centred
 * LinearLayout holding an ImageView and a grey, 16 sp, fake-bold message. Every constructor runs
 * init once, so the hierarchy exists right after construction. Tapping the message calls
 * onElementClick, which does nothing here; a subclass overrides it to react.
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

public class EmptyView extends FrameLayout implements IStatusView {

    public EmptyView(@NonNull Context context) {
        super(context);
        init();
    }

    public EmptyView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EmptyView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {


        LinearLayout rootView = new LinearLayout(getContext());
        rootView.setOrientation(LinearLayout.VERTICAL);
        rootView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DpUtils.dp2px(getContext(), 100), DpUtils.dp2px(getContext(), 100));
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The margin goes on params1, which only the text uses, so the text sits 10 dp below the
        // image.
        params1.topMargin = DpUtils.dp2px(getContext(), 10);

        // No drawable is set and it gets default layout params, so it takes no height until a
        // drawable is given.
        ImageView imageView = new ImageView(getContext());

        TextView textView = new TextView(getContext());
        textView.setText("找不到相关数据");
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.GRAY);
        textView.setTextSize(16);
        textView.getPaint().setFakeBoldText(true);
        textView.setLayoutParams(params1);
        // Only the text is clickable, so taps elsewhere in the view do nothing.
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onElementClick(view);
            }
        });
        rootView.addView(imageView);
        rootView.addView(textView);
        // MATCH_PARENT makes the root fill this frame, so its CENTER gravity centres the image and
        // text across the whole view.
        addView(rootView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * Empty hook; overriding it is the way to handle a tap on the message.
     */
    @Override
    public void onElementClick(View view) {

    }
}
