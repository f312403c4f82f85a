/*
 * Wraps a full-width Dialog pinned to the bottom of the screen that shows the breakdown of one
 * repayment period. The constructor builds the window from dialog_details_venture and finds all
 * text views, so setDate may be called any time after construction, before or after show; dismiss
 * closes it. setDate fills the detail fields only when type is 1; for any other type it just
 * retitles the dialog and reveals tvOverdue.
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

public class DetailsVentureDialog {
    private static final String TAG = "DetailsVentureDialog";

    private Context context;
    private Dialog dialog;
    private TextView tvTitle;// 标题
    private TextView tvNumberIssue;// 期数
    private TextView tvOverdue;
    private TextView tvRepayment;// 还款账户
    private TextView tvPaymentMoney;// 滞纳金或提前还款手续费
    private TextView tvPayMoney;// 还款金额
    private TextView tvMethod;// 还款方式
    private TextView tvMoneyRate;// 借贷利率
    private TextView tvContractTerm;// 合同期限
    private TextView tvTime;// 到期时间

    public DetailsVentureDialog(Context context) {
        this.context = context;
        dialog = new Dialog(context, R.style.DialogBgTran);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_details_venture);
        WindowManager.LayoutParams params = window.getAttributes();
        // DeviceUtil's screen width makes the dialog span the screen, and Gravity.BOTTOM pins it
        // to the lower edge; the attributes only take effect once written back with setAttributes.
        params.width = DeviceUtil.getScreenWidth(context);
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        tvTitle = (TextView) window.findViewById(R.id.tv_title);
        tvNumberIssue = (TextView) window.findViewById(R.id.tv_number_issue);
        tvOverdue = (TextView) window.findViewById(R.id.tv_overdue);
        tvRepayment = (TextView) window.findViewById(R.id.tv_repayment_account);
        tvPaymentMoney = (TextView) window.findViewById(R.id.tv_payment_money);
        tvPayMoney = (TextView) window.findViewById(R.id.tv_pay_bank_money);
        tvMethod = (TextView) window.findViewById(R.id.tv_method);
        tvMoneyRate = (TextView) window.findViewById(R.id.tv_money_rate);
        tvContractTerm = (TextView) window.findViewById(R.id.tv_contract_term);
        tvTime = (TextView) window.findViewById(R.id.tv_time);
        initData();
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * @param type             类型  1分期明细   其他期数明细
     * @param repayNo          期数
     * @param overdueFine      滞纳金
     * @param advanceRepayFee  提前还款手续费
     * @param repayMoney       还款金额
     * @param repayType        还款方式  1等额本息  其他先息后本
     * @param borrowRate       借贷利率
     * @param auditTime        合同期限开始时间
     * @param repaymentTime    合同期限结束时间
     * @param dueTime          到期时间
     * @param repayMposMoney   蓝牙机
     * @param repayDqMoney     电签机
     * @param repayTraditionMoney 传统机
     */
    public void setDate(int type, int repayNo, double overdueFine, double advanceRepayFee, double repayMoney, int repayType, double borrowRate, String auditTime, String repaymentTime, String dueTime
            ,String repayMposMoney,String repayTraditionMoney,String repayDqMoney) {
        if (1 == type) {
            //分期还款明细
            tvTitle.setText("分期明细");
            tvNumberIssue.setText(repayNo + "期");
            tvOverdue.setVisibility(View.GONE);
            // As in the list rows, the fine takes precedence: advanceRepayFee is looked at only
            // when overdueFine is exactly 0, and both 0 hides the line.
            if(0 != overdueFine){
                tvPaymentMoney.setVisibility(View.VISIBLE);
                tvPaymentMoney.setText("已逾期：滞纳金" + overdueFine);
            }else{
                if(0 != advanceRepayFee){
                    tvPaymentMoney.setVisibility(View.VISIBLE);
                    tvPaymentMoney.setText("提前还款手续费：" + advanceRepayFee);
                }else{
                    tvPaymentMoney.setVisibility(View.GONE);
                }
            }
            // Joins only the machine amounts that are non-null and not exactly the string "0",
            // each later one after a space: "100", "0", "50" for Bluetooth, traditional and e-sign
            // give 蓝牙机100 电签机50. Values such as "0.00" are not skipped, a skipped first amount
            // leaves a leading space, and if all are skipped the view is cleared.
            StringBuffer stringBuffer = new StringBuffer();
            if (repayMposMoney!=null &&!"0".equals(repayMposMoney)){
                stringBuffer.append("蓝牙机" + repayMposMoney);
            }
            if (repayTraditionMoney!=null &&!"0".equals(repayTraditionMoney)){
                stringBuffer.append(" 传统机" + repayTraditionMoney);
            }
            if (repayDqMoney!=null && !"0".equals(repayDqMoney)){
                stringBuffer.append(" 电签机" + repayDqMoney);
            }
            tvRepayment.setText(stringBuffer);
            // String.valueOf on a double always shows a decimal part, so 500 is shown as 500.0.
            tvPayMoney.setText(String.valueOf(repayMoney));
            if (1 == repayType) {
                tvMethod.setText("等额本息");
            } else {
                tvMethod.setText("先息后本");
            }
            tvMoneyRate.setText(borrowRate + "%");
            // The term is set only when both times have at least 10 characters, as the first 10 of
            // each joined by 至; otherwise the view keeps its earlier text, including text from a
            // previous setDate call.
            if (auditTime != null && auditTime.length() > 9 && repaymentTime != null && repaymentTime.length() > 9) {
                tvContractTerm.setText(auditTime.substring(0, 10) + "至" + repaymentTime.substring(0, 10));
            }
            if (dueTime != null && dueTime.length() > 9) {
                tvTime.setText(dueTime.substring(0, 10));
            }
        } else {
            //期数还款明细
            tvTitle.setText("期数明细");
            tvOverdue.setVisibility(View.VISIBLE);

        }
    }

    private void initData() {
    }
}
