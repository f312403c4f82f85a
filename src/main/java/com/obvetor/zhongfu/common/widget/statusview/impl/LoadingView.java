/*
 * Full-size loading placeholder, built entirely in code. It is a vertical, centred LinearLayout on
 * a white background, holding an ImageView and a grey 16 sp message that, unlike the other status
 * views, is not fake-bold. Each constructor runs init once, so the view is complete right after
 * construction. A tap on the message goes to onElementClick, which is empty here and is meant to
 * be overridden.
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

public class LoadingView extends FrameLayout implements IStatusView {

    public LoadingView(@NonNull Context context) {
        super(context);
        init();
    }

    public LoadingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LoadingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LinearLayout rootView = new LinearLayout(getContext());
        // Opaque white, so content beneath this overlay does not show through while it is
        // displayed.
        rootView.setBackgroundColor(Color.WHITE);
        rootView.setOrientation(LinearLayout.VERTICAL);
        rootView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DpUtils.dp2px(getContext(), 100), DpUtils.dp2px(getContext(), 100));
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The margin is applied only through params1 on the text, keeping it 10 dp below the
        // image.
        params1.topMargin = DpUtils.dp2px(getContext(), 10);

        // Added with default layout params and no drawable, so it takes no height until a drawable
        // is set.
        ImageView imageView = new ImageView(getContext());
        TextView textView = new TextView(getContext());
        textView.setText("加载中...");
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.GRAY);
        textView.setTextSize(16);
        textView.setLayoutParams(params1);
        // Only the message reacts to taps; the rest of the overlay ignores them.
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onElementClick(view);
            }
        });
        rootView.addView(imageView);
        rootView.addView(textView);
        // MATCH_PARENT lets the root fill this frame, so CENTER gravity centres the content across
        // the whole view.
        addView(rootView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * Empty hook; a subclass overrides it to act on a tap on the message.
     */
    @Override
    public void onElementClick(View view) {

    }
}
