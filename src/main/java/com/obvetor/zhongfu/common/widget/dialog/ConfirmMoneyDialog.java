/*
 * Shows a one-button confirmation of a withdrawal amount and its fee. Both values arrive as
 * strings in the constructor and are written into the layout there, so showing different figures
 * needs a new instance. show and dismiss only toggle the Dialog. The OK button forwards its click
 * to OnBtnOnClickListener and leaves closing to the caller.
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

public class ConfirmMoneyDialog implements View.OnClickListener {
    private Dialog dialog;
    private Context context;
    private String money;
    private String fee;
    private OnBtnOnClickListener onBtnOnClickListener;


    public ConfirmMoneyDialog(Context context, String money, String fee) {
        this.context = context;
        this.money = money;
        this.fee = fee;
        dialog = new Dialog(context, R.style.DialogBgTran);

        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_confirm_money);

        WindowManager.LayoutParams params = window.getAttributes();
        params.width = (int) (DeviceUtil.getScreenWidth(context) * 0.65f);
        window.setAttributes(params);

        tvWithdrawAmountText = (TextView) window.findViewById(R.id.tv_withdraw_amount_text);
        tvWithdraw = (TextView) window.findViewById(R.id.tv_withdraw);
        tvWithdrawAmount = (TextView) window.findViewById(R.id.tv_withdraw_amount);
        tvFeeText = (TextView) window.findViewById(R.id.tv_fee);
        btnOk = (Button) window.findViewById(R.id.btn_ok);
            
        btnOk.setOnClickListener(this);

        // The money string is shown as given after a yuan sign and a space: "50.00" becomes "¥
        // 50.00", with no number formatting. fee is spliced into a fixed label the same way.
        tvWithdrawAmount.setText("¥ " + money);
        tvFeeText.setText("额外扣除手续费" + fee + "元/笔");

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
            // Only the OK button is wired; a null listener makes the tap a no-op.
            case R.id.btn_ok:
                if (onBtnOnClickListener != null) {
                    onBtnOnClickListener.onClicked(v);
                }
                break;
        }
    }

    /**
     * Can be set before or after show, since the listener is read at click time.
     */
    public void setOnBtnOnClickListener(OnBtnOnClickListener onBtnOnClickListener) {
        this.onBtnOnClickListener = onBtnOnClickListener;
    }

    public interface OnBtnOnClickListener {
        void onClicked(View view);
    }
    TextView tvWithdrawAmountText;
    TextView tvWithdraw;
    TextView tvWithdrawAmount;
    TextView tvFeeText;
    Button btnOk;

}
