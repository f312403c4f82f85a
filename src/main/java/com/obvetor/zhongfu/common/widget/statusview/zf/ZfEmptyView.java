/*
 * Shows an empty-state panel inflated from status_km_empty inside a FrameLayout. It reports
 * presses of its btn_bug button to one optional OnBtnClickListener. Every constructor runs init,
 * which registers this view as the button's click handler.
 */
package com.obvetor.zhongfu.common.widget.statusview.zf;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvetor.zhongfu.R;

public class ZfEmptyView extends FrameLayout implements View.OnClickListener {
    ImageView ivImg;
    TextView tvDesc;
    Button btnBug;
    private OnBtnClickListener onBtnClickListener;
    public ZfEmptyView(Context context) {
        super(context);
        init();
    }

    public ZfEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ZfEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Inflating with attachToRoot false and then calling addView keeps the inflated root's own
        // layout parameters, resolved against this FrameLayout.
        View inflate = LayoutInflater.from(this.getContext()).inflate(R.layout.status_km_empty, this, false);
        ivImg = (ImageView) inflate.findViewById(R.id.iv_img);
        tvDesc = (TextView) inflate.findViewById(R.id.tv_desc);
        btnBug = (Button) inflate.findViewById(R.id.btn_bug);
        btnBug.setOnClickListener(this);
        addView(inflate);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Only btn_bug has this view as its click listener, so the guard just ignores other views;
        // with no listener set, the click is dropped.
        if (id != R.id.btn_bug) {
            return;
        }
        if (onBtnClickListener != null) {
            onBtnClickListener.onBtnclicked(view);
        }
    }

    public void setOnBtnClickListener(OnBtnClickListener listener) {
        onBtnClickListener=listener;
    }

    public interface OnBtnClickListener {
        void onBtnclicked(View view);
    }
}
