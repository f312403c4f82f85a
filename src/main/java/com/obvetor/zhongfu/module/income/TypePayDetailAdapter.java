/*
 * Binds each transaction record to a row: terminal serial, profit in yuan, a name, transaction
 * time, and either the cashback amount or the transaction amount with the matching label.
 */
package com.obvetor.zhongfu.module.income;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obvetor.base.utils.DataUtil;
import com.obvetor.zhongfu.R;
import com.obvetor.zhongfu.common.bean.TypePayDetailBean;

import java.util.List;

public class TypePayDetailAdapter extends BaseQuickAdapter<TypePayDetailBean, BaseViewHolder> {
    public TypePayDetailAdapter(int layoutResId, List<TypePayDetailBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, TypePayDetailBean  data) {
        holder.setText(R.id.tv_type_num, data.getSnCode());
        holder.setText(R.id.tv_income,"分润："+data.getRealProfit()+"(元)");
        holder.setText(R.id.tv_alliance, data.getCopartnerName());
        holder.setText(R.id.tv_alliance, data.getDRealName());
        holder.setText(R.id.tv_date, data.getTransTime());
        TextView payNum = holder.itemView.findViewById(R.id.tv_pay_num);
        // The label's layout text is saved once as a view tag, so a recycled row can get it back
        // after it has shown the cashback label.
        if(payNum.getTag(R.id.tv_pay_num)==null){
            payNum.setTag(R.id.tv_pay_num, payNum.getText());
        }
        // A record with a cashback amount shows it formatted by DataUtil under the cashback label.
        // Otherwise the transaction amount is cut to whole yuan, so 99.9 shows as 99.
        if(data.getCashBackAmount()!=null){
            holder.setText(R.id.tv_money, DataUtil.getAmountValue(data.getCashBackAmount().doubleValue())+" (元)");
            holder.setText(R.id.tv_pay_num,"返现金额：");
        }else{
            holder.setText(R.id.tv_money, (int)data.getTransAmount()+" (元)");
            holder.setText(R.id.tv_pay_num, (CharSequence) payNum.getTag(R.id.tv_pay_num));
        }

    }
}
