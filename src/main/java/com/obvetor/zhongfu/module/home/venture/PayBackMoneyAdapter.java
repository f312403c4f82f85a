/*
 * Binds repayment-plan rows for a RecyclerView. In type "0" mode it lets rows whose isAdminRepay
 * is 1 be checked. Checked state is kept in a SparseBooleanArray keyed by position and mirrored
 * onto each bean with setSelect. Every change is reported through onItemStatusClickListener, while
 * taps on the details area go to onItemClickedListener. setData replaces the list and the type and
 * clears the selection together.
 */
package com.obvetor.zhongfu.module.home.venture;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvetor.zhongfu.R;
import com.obvetor.zhongfu.common.bean.RepayMentOnTimeBean;
import com.obvetor.zhongfu.common.widget.recylerview.ClickAdapter;

import java.util.List;

public class PayBackMoneyAdapter extends ClickAdapter<PayBackMoneyAdapter.ViewHolder> {
    private static final String TAG = "PayBackMoneyAdapter";
    private Context context;
    private List<RepayMentOnTimeBean.ListBean> mList;

    private String type;

    /**
     * Maps each row position to its checked state; positions never written read as false.
     */
    private final SparseBooleanArray selected = new SparseBooleanArray();

    public PayBackMoneyAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<RepayMentOnTimeBean.ListBean> list, String type) {
        this.mList = list;
        this.type = type;
        // Cleared because the keys are positions in the previous list and would otherwise mark
        // rows in the new one.
        selected.clear();
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_pay_back_money, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Hides the divider only on the last row; with 3 rows, position 2 hides it and positions 0
        // and 1 show it.
        if (position == mList.size() - 1) {
            holder.line.setVisibility(View.GONE);
        } else {
            holder.line.setVisibility(View.VISIBLE);
        }
        // repayNo 1 gets its own label; any other number is shown with a suffix, for example 3
        // gives "3期".
        if (1 == mList.get(position).getRepayNo()) {
            holder.tvTitle.setText("首期");
        } else {
            holder.tvTitle.setText(mList.get(position).getRepayNo() + "期");
        }
        String dueTime = mList.get(position).getDueTime();
        // Keeps the first 10 characters, which is the date part of a longer timestamp. For null or
        // shorter values the view is cleared.
        if (dueTime != null && dueTime.length() > 9) {
            holder.tvTime.setText(dueTime.substring(0, 10));
        } else {
            holder.tvTime.setText("");
        }
        // repayStatus 1 shows the amount in lighter grey, and every other value shows it in darker
        // grey.
        if (1 == mList.get(position).getRepayStatus()) {
            holder.tvMoney.setTextColor(Color.parseColor("#999999"));
        } else {
            holder.tvMoney.setTextColor(Color.parseColor("#333333"));
        }
        holder.tvMoney.setText(mList.get(position).getRepayMoney() + "");
        holder.tvTip.setText("（含本金" + mList.get(position).getMoney() + "+利息" + mList.get(position).getInterest() + "）");
        double overdueFine = mList.get(position).getOverdueFine();//滞纳金
        double advanceRepayFee = mList.get(position).getAdvanceRepayFee();//提前还款手续费
        // The overdue fine takes priority: when both amounts are nonzero only the fine is shown,
        // and when both are exactly 0 the line is hidden.
        if (0 != overdueFine) {
            holder.tvOverdueFine.setVisibility(View.VISIBLE);
            holder.tvOverdueFine.setText("已逾期：滞纳金" + overdueFine);
        } else if (0 != advanceRepayFee) {
            holder.tvOverdueFine.setVisibility(View.VISIBLE);
            holder.tvOverdueFine.setText("提前还款手续费：" + advanceRepayFee);
        } else {
            holder.tvOverdueFine.setVisibility(View.GONE);
        }

        // Attached only if a listener exists at bind time. The position passed on is the one
        // captured at this bind.
        if (onItemClickedListener != null) {
            holder.llDetails.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d(TAG, "onClick: 我有点击事件");
                    onItemClickedListener.onItemClicked(v, position);
                }
            });
        }

        // Checkboxes show only in type "0" mode with a status listener set, and only on rows whose
        // isAdminRepay is 1.
        if (onItemStatusClickListener != null && "0".equals(type)) {
            if (1 == mList.get(position).getIsAdminRepay()) {
                holder.checkBox.setVisibility(View.VISIBLE);
                // The old listener is removed before restoring the stored state, so setChecked on
                // a recycled holder does not fire the previous row's callback.
                holder.checkBox.setOnCheckedChangeListener(null);
                holder.checkBox.setChecked(selected.get(position));
                holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Records the new state by position and copies it onto the bean before
                        // telling the listener, so the map and the beans agree when the listener
                        // reads them.
                        selected.put(position, isChecked);
                        if (isChecked) {
                            mList.get(position).setSelect(true);
                            onItemStatusClickListener.onItemStatusClick(buttonView, position, true);
                        } else {
                            mList.get(position).setSelect(false);
                            onItemStatusClickListener.onItemStatusClick(buttonView, position, false);
                        }
                    }
                });
            } else {
                holder.checkBox.setVisibility(View.GONE);
            }
        } else {
            holder.checkBox.setChecked(true);
            holder.checkBox.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so nothing is bound before the first setData.
        return mList != null ? mList.size() : 0;
    }

    /**
     * Looks up the row's views once, when the holder is created, so each bind only sets values.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvTime;
        TextView tvMoney;
        TextView tvTip;
        TextView tvOverdueFine;
        View line;
        LinearLayout llDetails;
        CheckBox checkBox;
        RelativeLayout layoutSelect;//复选框的父布局

        RelativeLayout rlDetails;

        ViewHolder(View itemView) {
            super(itemView);
            layoutSelect = itemView.findViewById(R.id.layout_select);
            line = itemView.findViewById(R.id.line_normal);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvTime = itemView.findViewById(R.id.tv_time);
            rlDetails = itemView.findViewById(R.id.tv_rigth);
            tvMoney = itemView.findViewById(R.id.tv_money);
            tvTip = itemView.findViewById(R.id.tv_tip);
            checkBox = itemView.findViewById(R.id.check_box);
            tvOverdueFine = itemView.findViewById(R.id.tv_overdue_fine);
            llDetails = itemView.findViewById(R.id.ll_details);
        }
    }
}
