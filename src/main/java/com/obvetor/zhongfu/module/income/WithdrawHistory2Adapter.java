/*
 * Binds each withdrawal record to a row: bank name with the card's last four characters, real
 * amount, formatted time, fee and a status icon. The remark row is shown only for status -1.
 */
package com.obvetor.zhongfu.module.income;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obvetor.zhongfu.R;
import com.obvetor.zhongfu.common.bean.WithdrawRecord;
import com.obvetor.zhongfu.common.utils.Util;

import java.util.List;

public class WithdrawHistory2Adapter extends BaseQuickAdapter<WithdrawRecord, BaseViewHolder> {

    public WithdrawHistory2Adapter(int layoutResId, List<WithdrawRecord> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WithdrawRecord item) {
        // Takes the last four characters of the bank number, so one ending in 1234 shows "(1234)".
        // The number must be at least four characters long.
        helper.setText(R.id.tvBankcard, item.getBankName() + "(" + item.getBankNo().substring(item.getBankNo().length() - 4, item.getBankNo().length()) + ")");
        helper.setText(R.id.tvWithdrawMoney,String.valueOf(item.getExtractCashRealAmount()));
        helper.setText(R.id.tvWithdrawTime, Util.dealDateFormat(item.getExtractCash()));
        helper.setText(R.id.tvFee, String.valueOf(item.getExtractCashFee()));
        // Hidden first on every bind so that a recycled row from a returned record does not keep
        // its remark.
        helper.setGone(R.id.ll_remark,false);
        // Status 0 or 1 only sets the icon. A status other than 0, 1 or -1 leaves the icon the
        // view already had.
        if (item.getStatus() == 0) {
            helper.setImageResource(R.id.iv_status, R.drawable.icon_withdrawal);
        }else if (item.getStatus() == 1) {
            helper.setImageResource(R.id.iv_status, R.drawable.icon_completed);
        }else if (item.getStatus() == -1) {
            helper.setText(R.id.tvWithdrawMoney,String.valueOf(item.getExtractCashRealAmount()));
            helper.setImageResource(R.id.iv_status, R.drawable.icon_returned);
            helper.setText(R.id.tv_remark, item.getRemarks());
            helper.setGone(R.id.ll_remark,true);
        }
    }

}
