/*
 * Shows an error-state panel inflated from status_km_err, whose message text is replaced through
 * setErrMsg.
 */
package com.obvetor.zhongfu.common.widget.statusview.zf;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obvetor.zhongfu.R;

public class ZfErrView extends FrameLayout {

    TextView tvDesc;
    public ZfErrView(Context context) {
        super(context);
        init();
    }

    public ZfErrView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ZfErrView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Every constructor runs this, so tvDesc is set before setErrMsg can be called; the
        // inflated root becomes the only child.
        View inflate = LayoutInflater.from(this.getContext()).inflate(R.layout.status_km_err, this, false);
        tvDesc = (TextView) inflate.findViewById(R.id.tv_desc);
        addView(inflate);
    }
    public void setErrMsg(CharSequence msg) {
        // Passes msg straight to the cached tv_desc text view.
        tvDesc.setText(msg);
    }
}
