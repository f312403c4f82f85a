/*
 * Shows one repayment installment's details in a dialog that is pinned to the bottom of the screen
 * and set to the width from DeviceUtil.getScreenWidth. The constructor inflates the layout into
 * the dialog window and caches its text views. setDate then fills those views from plain values,
 * and show and dismiss pass straight to the wrapped Dialog. Callers build the dialog, call
 * setDate, then call show, so the views already hold their text when the dialog appears.
 */
package com.obvetor.zhongfu.module.home.venture;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.obvetor.base.utils.DeviceUtil;
import com.obvetor.zhongfu.R;

public class PayBackMoneyDialog {

    private Context context;
    private Dialog dialog;
    private TextView tvNumberIssue;
    private TextView tvOverdue;
    private TextView tvPaymentMoney;
    private TextView tvPayMoney;
    private TextView tvMethod;
    private TextView tvMoneyRate;
    private TextView tvContractTerm;
    private TextView tvTime;

    public PayBackMoneyDialog(Context context) {
        this.context = context;
        dialog = new Dialog(context, R.style.DialogBgTran);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_pay_bank_money);
        WindowManager.LayoutParams lp = window.getAttributes();

        // Only the width and gravity are changed, and the changed attributes are written back with
        // setAttributes; the height is left as the layout and theme give it.
        lp.width = DeviceUtil.getScreenWidth(context);
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        tvNumberIssue = window.findViewById(R.id.tv_number_issue);
        tvOverdue = window.findViewById(R.id.tv_overdue);
        tvPaymentMoney=window.findViewById(R.id.tv_payment_money);
        tvPayMoney=window.findViewById(R.id.tv_pay_bank_money);
        tvMethod=window.findViewById(R.id.tv_method);
        tvMoneyRate=window.findViewById(R.id.tv_money_rate);
        tvContractTerm=window.findViewById(R.id.tv_contract_term);
        tvTime=window.findViewById(R.id.tv_time);

        initData();
    }
    private void initData() {

    }
    public void setDate(int repayNo, double overdueFine, double advanceRepayFee, double
            repayMoney, int repayType, double borrowRate, String auditTime, String
            repaymentTime, String dueTime){
        tvNumberIssue.setText(repayNo+"期");
        //滞纳金
        tvOverdue.setVisibility(View.GONE);
        // The late fee takes priority over the early-repayment fee. For example, overdueFine 5.0
        // with advanceRepayFee 2.0 shows only the late-fee line. The row is hidden only when both
        // values are exactly 0.0.
        if (0.0!=overdueFine) {
            tvPaymentMoney.setVisibility(View.VISIBLE);
            tvPaymentMoney.setText("已逾期：滞纳金" + overdueFine);
        }else if (0.0!=advanceRepayFee){
            tvPaymentMoney.setVisibility(View.VISIBLE);
            tvPaymentMoney.setText("提前还款手续费："+advanceRepayFee);
        }else {
            tvPaymentMoney.setVisibility(View.GONE);
        }

        //金额
        tvPayMoney.setText(repayMoney + "");
        //方式
        if (1==repayType) {
            tvMethod.setText("等额本息");
        }else {
            tvMethod.setText("先息后本");
        }
        //利率
        tvMoneyRate.setText(borrowRate+"%");
        //合同期限
        if(auditTime!=null&&auditTime.length()>9&&repaymentTime!=null&&repaymentTime.length()>9) {
            tvContractTerm.setText(auditTime.substring(0, 10) + "至" + repaymentTime.substring(0, 10));
        }
        if(dueTime!=null&&dueTime.length()>9) {
            tvTime.setText(dueTime.substring(0, 10));
        }
    }

    /**
     * setDate should run first, or the dialog opens with the layout's default text.
     */
    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
