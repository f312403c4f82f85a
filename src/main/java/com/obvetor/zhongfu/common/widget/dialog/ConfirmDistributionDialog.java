/*
 * Shows a confirm/cancel prompt, 65% of the screen wide, whose message is set on each show call.
 * Its OnBtnOnClickListener is also the callback type the alert dialog in this package accepts.
 * onClick maps the cancel button to onCancel and the ok button to onComfirm, and neither tap
 * dismisses the dialog.
 */
package com.obvetor.zhongfu.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.obvetor.base.utils.DeviceUtil;
import com.obvetor.zhongfu.R;

public class ConfirmDistributionDialog implements View.OnClickListener {
    private Dialog dialog;
    private Context context;

    TextView mTvContent;
    Button mBtnCancel;
    Button mBtnOk;

    public ConfirmDistributionDialog(Context context) {
        this.context = context;
        dialog = new Dialog(context, R.style.DialogBgTran);

        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_confirm_distribution);

        WindowManager.LayoutParams params = window.getAttributes();
        params.width = (int)(DeviceUtil.getScreenWidth(context) * 0.65f);
        window.setAttributes(params);

        mTvContent = (TextView)window.findViewById(R.id.tv_content);
        mBtnCancel = (Button)window.findViewById(R.id.btn_cancel);
        mBtnOk = (Button)window.findViewById(R.id.btn_ok);

        mBtnCancel.setOnClickListener(this);
        mBtnOk.setOnClickListener(this);
    }

    /**
     * The message is rewritten before each display, so one instance can be reused for different
     * prompts.
     */
    public void show(String content){
        mTvContent.setText(content);
        dialog.show();
    }

    public void dismiss(){
        dialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        // Only the two buttons register this listener, so any other id falls through without
        // effect. A null listener turns both taps into no-ops.
        switch (v.getId()){
            case R.id.btn_cancel:
                if (onBtnOnClickListener!=null) {
                    onBtnOnClickListener.onCancel(v);
                }
                break;
            case R.id.btn_ok:
                if (onBtnOnClickListener!=null) {
                    onBtnOnClickListener.onComfirm(v);
                }
                break;
        }
    }


    private OnBtnOnClickListener onBtnOnClickListener;

    public void setOnBtnOnClickListener(OnBtnOnClickListener onBtnOnClickListener) {
        this.onBtnOnClickListener = onBtnOnClickListener;
    }

    public interface OnBtnOnClickListener{
        void onComfirm(View view);
        void onCancel(View view);
    }
}
