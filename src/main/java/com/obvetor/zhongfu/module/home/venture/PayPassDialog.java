/*
 * Builds a dialog with the DialogBgTran style and puts a new PayPassView in it as its whole
 * content. The constructor also stretches the window to screen width, pins it to the bottom of the
 * screen and shows it. Callers reach the view through getPayViewPass to set its listener, and
 * close the dialog with dismiss.
 */
package com.obvetor.zhongfu.module.home.venture;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.obvetor.base.utils.DeviceUtil;
import com.obvetor.zhongfu.R;

/**
 * Bottom dialog holding a PayPassView; it is shown as soon as it is built.
 */
public class PayPassDialog {
    private Dialog dialog;
    private PayPassView payPassView;

    public PayPassDialog(Context context) {
        dialog = new Dialog(context, R.style.DialogBgTran);
        payPassView = new PayPassView(context);
        Window window = dialog.getWindow();
        window.setContentView(payPassView);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = DeviceUtil.getScreenWidth(context);
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        dialog.show();
    }

    public PayPassView getPayViewPass() {
        return payPassView;
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
