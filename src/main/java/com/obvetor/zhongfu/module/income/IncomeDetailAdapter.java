/*
 * Binds a month's income rows, one per TransactionType, each showing a pay-type label, its profit
 * and its amount. setData stores the caller's list as given, so later changes the caller makes
 * show on the next notify. Before setData, the adapter reports zero rows. Row clicks report the
 * bound position to ClickAdapter's onItemClickedListener.
 */
package com.obvetor.zhongfu.module.income;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvetor.zhongfu.R;
import com.obvetor.zhongfu.common.bean.TransactionType;
import com.obvetor.zhongfu.common.widget.recylerview.ClickAdapter;

import java.util.List;

/**
 * 收益明细列表适配器
 */
public class IncomeDetailAdapter extends ClickAdapter<IncomeDetailAdapter.ViewHolder> {
    private List<TransactionType> list;
    private Context context;

    public IncomeDetailAdapter(Context context) {
        this.context = context;
    }

    /**
     * Stores the reference without copying. IncomeDetailActivity passes its own transList.
     */
    public void setData(List<TransactionType> list) {
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_income_detail, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Maps pay_type codes "0"-"6" and "99" to labels. Any other code clears tvType.
        if (list.get(position).getPay_type().equals("0")) {
            holder.tvType.setText("刷卡消费");
        } else if (list.get(position).getPay_type().equals("1")) {
            holder.tvType.setText("微信");
        } else if (list.get(position).getPay_type().equals("2")) {
            holder.tvType.setText("支付宝");
        } else if (list.get(position).getPay_type().equals("3")) {
            holder.tvType.setText("银联二维码");
        } else if (list.get(position).getPay_type().equals("4")) {
            holder.tvType.setText("QQ钱包");
        } else if (list.get(position).getPay_type().equals("5")) {
            holder.tvType.setText("快捷支付");
        } else if (list.get(position).getPay_type().equals("6")) {
            holder.tvType.setText("津贴奖励");
        } else if (list.get(position).getPay_type().equals("99")) {
            holder.tvType.setText("激活奖励");
        } else {
            holder.tvType.setText("");
        }
        // Profit and amount are shown as their plain string forms, without formatting.
        holder.tvIncome.setText(list.get(position).getProfit() + "");
        holder.tvMoney.setText(list.get(position).getAmounts() + "");
        // The tag holds the position at bind time. The click handler reads it back, so a recycled
        // view reports the row it currently shows.
        holder.itemView.setTag(position);
        // The click handler is attached only if a listener was set before binding.
        if (onItemClickedListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickedListener.onItemClicked(holder.itemView, (Integer) holder.itemView.getTag());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvType, tvMoney, tvIncome;

        ViewHolder(View view) {
            super(view);
            tvType = view.findViewById(R.id.tv_type);
            tvMoney = view.findViewById(R.id.tv_money);
            tvIncome = view.findViewById(R.id.tv_income);
        }
    }
}
