/*
 * Shows a centred dialog that lists the withdrawal steps through StepAdapter and closes when its
 * OK button is tapped. The minimum amount given to the constructor is passed straight to the
 * adapter when the list is built here.
 */
package com.obvetor.zhongfu.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.obvetor.base.utils.DeviceUtil;
import com.obvetor.zhongfu.R;
import com.obvetor.zhongfu.common.widget.recylerview.NoScrollRecycleView;

public class StepDialog implements View.OnClickListener {

    private Context context;
    private NoScrollRecycleView mNsrlvStep;
    private Button mBtnOk;
    private Dialog dialog;
    /**
     * Read only in the constructor, to build the adapter; there is no setter, so the rows never
     * change after construction.
     */
    private String lowestMoney;

    public StepDialog(Context context,String lowestMoney) {
        this.context = context;
        this.lowestMoney = lowestMoney;
        dialog = new Dialog(context, R.style.DialogBgTran);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_step);
        WindowManager.LayoutParams lp = window.getAttributes();
        // 65% of the screen width, truncated; a 1080-pixel screen gives a 702-pixel window.
        // Gravity is left at the default.
        lp.width = (int) (DeviceUtil.getScreenWidth(context) * 0.65f);
        window.setAttributes(lp);

        mNsrlvStep = window.findViewById(R.id.nsrlv_step);
        mBtnOk = window.findViewById(R.id.btn_ok);

        // Vertical list, one step per row, inside a recycler view of the NoScrollRecycleView type.
        mNsrlvStep.setLayoutManager(new LinearLayoutManager(context));
        StepAdapter adapter = new StepAdapter(context,lowestMoney);
        mNsrlvStep.setAdapter(adapter);

        mBtnOk.setOnClickListener(this);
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
            // Only the OK button is registered with this listener, so this is the one path that
            // closes the dialog from inside.
            case R.id.btn_ok:
                dismiss();
                break;
            default:
                break;
        }
    }
}
