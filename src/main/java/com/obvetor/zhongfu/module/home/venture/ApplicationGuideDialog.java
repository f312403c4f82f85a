/*
 * Wraps an Android Dialog that shows a guide image with a commit button and a close icon. The
 * constructor builds and sizes the window and starts loading the image from the given URL; callers
 * then call show and may set a listener for commit. The close icon dismisses the dialog directly.
 * Commit only forwards the click to the listener and leaves the dialog open, so any dismissal on
 * commit is up to that listener.
 */
package com.obvetor.zhongfu.module.home.venture;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.obvetor.base.utils.DeviceUtil;
import com.obvetor.zhongfu.R;
import com.obvetor.zhongfu.common.utils.img.ImageDisplayer;
import com.obvetor.zhongfu.common.widget.RoundImageView;

/**
 * 申请指引弹窗
 */
public class ApplicationGuideDialog implements View.OnClickListener {
    private Context context;
    private Dialog dialog;
    private Button btnCommit;
    private ImageView ivCancel;
    private RoundImageView mIvGuide;

    private OnBtnOnClickListener onBtnOnClickListener;

    public ApplicationGuideDialog(Context context,String ImagUrl) {
        this.context = context;
        dialog = new Dialog(context, R.style.DialogBgTran);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_application_guide);


        WindowManager.LayoutParams lp = window.getAttributes();
        // Width is 70% of the screen width, e.g. a 1080px screen gives 756px, and the window is
        // centred; height is not changed here.
        lp.width = (int) (DeviceUtil.getScreenWidth(context) * 0.7f);
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);

        btnCommit = (Button) window.findViewById(R.id.btn_commit);
        ivCancel = (ImageView) window.findViewById(R.id.iv_close);
        mIvGuide = (RoundImageView) window.findViewById(R.id.iv_guide);
        // The image starts loading in the constructor, before show is called.
        ImageDisplayer.getInstance().diaplayImage(context, ImagUrl, mIvGuide);

        btnCommit.setOnClickListener(this);
        ivCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_commit:
                // With no listener set, pressing commit does nothing and the dialog stays open.
                if (onBtnOnClickListener != null) {
                    onBtnOnClickListener.onComfirm(v);
                }
                break;
            case R.id.iv_close:
                dismiss();
                break;
            default:
                break;
        }
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public interface OnBtnOnClickListener {
        void onComfirm(View view);
    }

    public void setOnBtnOnClickListener(OnBtnOnClickListener onBtnOnClickListener) {
        this.onBtnOnClickListener = onBtnOnClickListener;
    }
}
