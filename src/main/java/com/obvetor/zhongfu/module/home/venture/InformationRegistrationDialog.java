/*
 * Wraps a Dialog that collects three text fields and reports them through OnBtnOnClickListener
 * when the next button is tapped. The constructor builds a centered window 90% of the screen width
 * that an outside touch does not close. Its cancel listener dismisses the dialog and also finishes
 * the given activity, so cancelling leaves that screen. Callers set the listener and call show;
 * tapping next does not close the dialog, so the caller must call dismiss.
 */
package com.obvetor.zhongfu.module.home.venture;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.obvetor.base.utils.DeviceUtil;
import com.obvetor.zhongfu.R;

/**
 * 信息登记
 */
public class InformationRegistrationDialog implements View.OnClickListener {
    private Dialog dialog;

    private Button btnNext;
    private EditText edtName;
    private EditText edtPhone;
    private EditText edtMachine;

    private String name;
    private String phoneNum;
    private String machineNum;

    public InformationRegistrationDialog(Context context, final Activity activity) {
        dialog = new Dialog(context, R.style.DialogBgTran);
        // Outside touches are ignored, but cancelling with the back key still reaches the listener
        // below.
        dialog.setCanceledOnTouchOutside(false);

        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                dialog.dismiss();
                activity.finish();
            }
        });

        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_information_registration);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Example: a screen width of 1080 gives (int)(1080 * 0.9f) = 972.
        lp.width = (int) (DeviceUtil.getScreenWidth(context) * 0.9f);
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);

        edtName = window.findViewById(R.id.edt_business_name);
        edtPhone = window.findViewById(R.id.edt_phone_num);
        edtMachine = window.findViewById(R.id.edt_machine_num);
        btnNext = window.findViewById(R.id.btn_next);

        btnNext.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                // With no listener set the tap does nothing. With one, the current texts are
                // passed as they are, possibly empty, and the dialog stays open.
                if (onBtnOnClickListener != null) {
                    name = edtName.getText().toString();
                    phoneNum = edtPhone.getText().toString();
                    machineNum = edtMachine.getText().toString();
                    onBtnOnClickListener.onNext(name, phoneNum, machineNum);
                }
                break;
        }
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * Null until setOnBtnOnClickListener is called; onClick checks for null before using it.
     */
    private OnBtnOnClickListener onBtnOnClickListener;

    public void setOnBtnOnClickListener(OnBtnOnClickListener onBtnOnClickListener) {
        this.onBtnOnClickListener = onBtnOnClickListener;
    }

    public interface OnBtnOnClickListener {
        void onNext(String name, String phoneNum, String machineNum);
    }
}
