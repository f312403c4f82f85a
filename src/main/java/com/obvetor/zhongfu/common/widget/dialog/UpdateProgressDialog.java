/*
 * Wraps a centred dialog holding a title and a progress bar. Callers show it, push fractional
 * progress through setProgress, and dismiss it themselves.
 */
package com.obvetor.zhongfu.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obvetor.base.utils.DeviceUtil;
import com.obvetor.zhongfu.R;

public class UpdateProgressDialog {

    private Context context;
    private TextView mTvTitle;
    private ProgressBar mPbProgress;
    private Dialog dialog;

    public UpdateProgressDialog(Context context) {
        this.context = context;
        dialog = new Dialog(context, R.style.DialogBgTran);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_update_progress);
        WindowManager.LayoutParams lp = window.getAttributes();
        // 65% of the screen width, truncated by the cast; for example, 720 pixels gives 468.
        lp.width = (int) (DeviceUtil.getScreenWidth(context) * 0.65f);
        window.setAttributes(lp);
        mTvTitle = window.findViewById(R.id.tv_title);
        mPbProgress = window.findViewById(R.id.pb_progress);
    }

    public void show(){
        dialog.show();
    }

    public void dismiss(){
        dialog.dismiss();
    }

    public void setProgress(float progress){
        // Takes a fraction and scales it by 100, truncating toward zero: 0.456 becomes 45 and 1.0
        // becomes 100.
        mPbProgress.setProgress((int) (progress * 100));
    }
}
