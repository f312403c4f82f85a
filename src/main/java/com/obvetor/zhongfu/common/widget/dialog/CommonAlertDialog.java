/*
 * Builds a confirm/cancel alert whose message, button labels, cancel behaviour and cancel-button
 * visibility are all fixed in the constructor. After that, show and dismiss only toggle the one
 * Dialog. Button taps go through onClick to a listener of ConfirmDistributionDialog's
 * OnBtnOnClickListener type, so the same callback object can serve both dialogs. Neither button
 * closes the dialog by itself; the listener or caller must call dismiss.
 */
package com.obvetor.zhongfu.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.obvetor.base.utils.DeviceUtil;
import com.obvetor.zhongfu.R;

public class CommonAlertDialog implements View.OnClickListener {
    TextView mTvContent;
    Button mBtnCancel;
    Button mBtnOk;
    private Dialog dialog;
    private Context context;
    private String content;
    private boolean isCancelable;
    private boolean isHideCancelBtn;
    private String leftButtonStr;
    private String rightButtonStr;

    public CommonAlertDialog(Context context, String content, boolean isCancelable, boolean isHideCancelBtn, String leftBtnStr, String rightBtnStr) {
        this.context = context;
        this.isCancelable = isCancelable;
        this.content = content;
        this.isHideCancelBtn = isHideCancelBtn;
        this.leftButtonStr = leftBtnStr;
        this.rightButtonStr = rightBtnStr;
        dialog = new Dialog(context, R.style.DialogBgTran);
        // isCancelable sets touch-outside cancelling and the framework cancel flag together.
        dialog.setCanceledOnTouchOutside(isCancelable);
        dialog.setCancelable(isCancelable);
        // Returning true for every back key event consumes it before the Dialog's own handling, so
        // back never closes this dialog, whatever isCancelable is. Other keys return false and
        // pass through.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface d, int keyCode, KeyEvent event) {
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_confirm_distribution);

        WindowManager.LayoutParams params = window.getAttributes();
        // Width is 65% of the screen, truncated to int: on a 1080-pixel-wide screen, 1080 * 0.65
        // gives 702.
        params.width = (int)(DeviceUtil.getScreenWidth(context) * 0.65f);
        window.setAttributes(params);

        mTvContent = (TextView)window.findViewById(R.id.tv_content);
        mBtnCancel = (Button)window.findViewById(R.id.btn_cancel);
        mBtnCancel.setText(leftBtnStr);
        mBtnOk = (Button)window.findViewById(R.id.btn_ok);
        mBtnOk.setText(rightButtonStr);

        mBtnCancel.setOnClickListener(this);
        mBtnOk.setOnClickListener(this);

        // GONE removes the cancel button from layout, leaving only the confirm button for
        // single-action alerts.
        if (isHideCancelBtn) {
            mBtnCancel.setVisibility(View.GONE);
        }
        mTvContent.setText(content);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                if (onBtnOnClickListener != null) {
                    onBtnOnClickListener.onCancel(v);
                }
                break;
            case R.id.btn_ok:
                if (onBtnOnClickListener != null) {
                    onBtnOnClickListener.onComfirm(v);
                }
                break;
        }
    }


    private ConfirmDistributionDialog.OnBtnOnClickListener onBtnOnClickListener;

    /**
     * Replaces any earlier listener; passing null makes both buttons do nothing.
     */
    public void setOnBtnOnClickListener(ConfirmDistributionDialog.OnBtnOnClickListener onBtnOnClickListener) {
        this.onBtnOnClickListener = onBtnOnClickListener;
    }

    public interface OnBtnOnClickListener {
        void onComfirm(View view);

        void onCancel(View view);
    }
}
