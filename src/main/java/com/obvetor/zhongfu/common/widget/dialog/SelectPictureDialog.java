/*
 * Builds a full-width dialog pinned to the bottom of the screen from a layout with three choices,
 * shows it at once, and routes every click through one onClick. Because the dialog is already
 * visible when the constructor returns, setTwoOnClickInterface must be called right after
 * construction; a click before that only closes the dialog.
 */
package com.obvetor.zhongfu.common.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.obvetor.base.utils.DeviceUtil;
import com.obvetor.zhongfu.R;

/**
 * Bottom dialog offering camera, album or cancel; it is shown as soon as it is built, and each
 * choice closes it.
 */
public class SelectPictureDialog implements View.OnClickListener {
    private Dialog dialog;
    private TwoOnClickInterface twoOnClickInterface;

    public SelectPictureDialog(Activity activity) {
        dialog = new Dialog(activity, R.style.DialogBgTran);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_select_picture);
        WindowManager.LayoutParams params = window.getAttributes();
        // Screen width, so the sheet spans the bottom edge.
        params.width = DeviceUtil.getScreenWidth(activity);
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        window.findViewById(R.id.tv_photograph).setOnClickListener(this);
        window.findViewById(R.id.tv_album).setOnClickListener(this);
        window.findViewById(R.id.tv_cancel).setOnClickListener(this);
        dialog.show();
    }

    public void setTwoOnClickInterface(TwoOnClickInterface twoOnClickInterface) {
        this.twoOnClickInterface = twoOnClickInterface;
    }

    @Override
    public void onClick(View v) {
        // Dismissed first, so cancel and an unset listener still close it; cancel matches neither
        // branch below and does nothing more.
        dialog.dismiss();
        if (twoOnClickInterface == null) {
            return;
        }
        if (v.getId() == R.id.tv_photograph) {
            twoOnClickInterface.photoGraph();
        } else if (v.getId() == R.id.tv_album) {
            twoOnClickInterface.album();
        }
    }
}
