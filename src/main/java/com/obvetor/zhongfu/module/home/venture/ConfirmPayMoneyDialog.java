/*
 * Builds a confirm box on a plain Dialog with a transparent style. The constructor sets the
 * layout, sizes it to 80% of the screen width and wires both buttons to this object. show sets the
 * message text before displaying, and onClick forwards cancel or ok to the registered listener.
 * Button taps do not close the dialog by themselves; the listener must call dismiss.
 */
package com.obvetor.zhongfu.module.home.venture;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.obvetor.base.utils.DeviceUtil;
import com.obvetor.zhongfu.R;

public class ConfirmPayMoneyDialog implements View.OnClickListener {
    private Dialog dialog;
    private Context context;
    private OnBtnOnClickListener onBtnOnClickListener;

    TextView mTvContent;
    Button mBtnCancel;
    Button mBtnOk;


    public ConfirmPayMoneyDialog(Context context) {

        this.context = context;
        dialog = new Dialog(context, R.style.DialogBgTran);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_confirm_pay_money);
        WindowManager.LayoutParams params = window.getAttributes();
        //dialog宽度 为屏幕的5分之4
        int screenWidth = DeviceUtil.getScreenWidth(context);
        // For example, a 1080-pixel-wide screen gives a width of 864.
        params.width = (int) (screenWidth * 0.8F);
        window.setAttributes(params);

        mTvContent = window.findViewById(R.id.tv_content);
        mBtnCancel = window.findViewById(R.id.btn_cancel);
        mBtnOk = window.findViewById(R.id.btn_ok);

        mBtnCancel.setOnClickListener(this);
        mBtnOk.setOnClickListener(this);

    }

    public void show(String content) {
        mTvContent.setText(content);
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                // Taps made before a listener is set are ignored.
                if (null != onBtnOnClickListener) {
                    onBtnOnClickListener.onCancel(v);
                }
                break;
            case R.id.btn_ok:
                if (null != onBtnOnClickListener) {
                    onBtnOnClickListener.onComfirm(v);
                }
                break;
        }
    }


    public void setOnBtnOnClickListener(OnBtnOnClickListener onBtnOnClickListener) {
        this.onBtnOnClickListener = onBtnOnClickListener;
    }


    /**
     * Implemented by the caller to react to the two buttons; each method receives the tapped view.
     */
    public interface OnBtnOnClickListener {
        void onComfirm(View view);

        void onCancel(View view);
    }

}
