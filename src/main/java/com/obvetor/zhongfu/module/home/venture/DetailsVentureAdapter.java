/*
 * Binds repayment periods into rows of the item_pay_back_money layout, reading from one of two
 * lists chosen by the type string given to the constructor. Callers fix the mode at construction
 * and then supply the matching list through setData or setDataDetails; in a given mode the other
 * list is never read. Both modes format a row the same way: a period title, the due date cut to a
 * date, an amount coloured by status, a principal-plus-interest note and at most one fee line. Row
 * clicks go to the listener inherited from ClickAdapter when one is set at bind time.
 */
package com.obvetor.zhongfu.module.home.venture;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvetor.zhongfu.R;
import com.obvetor.zhongfu.common.bean.BorrowRecordSuccessBean;
import com.obvetor.zhongfu.common.bean.RepayMentDetailsBean;
import com.obvetor.zhongfu.common.widget.recylerview.ClickAdapter;

import java.util.List;

/**
 * Rows use PayBackMoneyAdapter.ViewHolder, so the holder's fields must match the ids in
 * item_pay_back_money.
 */
public class DetailsVentureAdapter extends ClickAdapter<PayBackMoneyAdapter.ViewHolder> {
    private static final String TAG = "DetailsVentureAdapter";

    private Context context;
    private List<BorrowRecordSuccessBean.RepayPlanListBean> repayPlanListBeanList;
    private List<RepayMentDetailsBean.RepayDetailsBean> repayDetails;
    private String mType;//"1"用还款计划列表，其他用还款明细列表

    public DetailsVentureAdapter(Context context, String type) {
        this.context = context;
        mType = type;
    }

    /**
     * Keeps the given list by reference and redraws every row; it is only read while mType is "1".
     */
    public void setData(List<BorrowRecordSuccessBean.RepayPlanListBean> repayPlanListBeanList) {
        this.repayPlanListBeanList = repayPlanListBeanList;
        notifyDataSetChanged();
    }

    /**
     * Keeps the details list by reference and redraws; it is only read when mType is anything
     * other than "1", null included.
     */
    public void setDataDetails(List<RepayMentDetailsBean.RepayDetailsBean> repayDetails) {
        this.repayDetails = repayDetails;
        notifyDataSetChanged();
    }

    @Override
    public PayBackMoneyAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so the RecyclerView adds the row itself, while passing the parent
        // still applies the layout params declared in the XML.
        View view = LayoutInflater.from(context).inflate(R.layout.item_pay_back_money, parent, false);
        PayBackMoneyAdapter.ViewHolder holder = new PayBackMoneyAdapter.ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(PayBackMoneyAdapter.ViewHolder holder, final int position) {
        // The shared row layout carries a check box; this list offers no selection, so it is
        // hidden on every bind.
        holder.checkBox.setVisibility(View.GONE);
        if ("1".equals(mType)) {
            // Visibility is set in both branches because holders are recycled; a holder that was
            // last and hid its divider would otherwise keep it hidden at a new position. With 3
            // items only position 2 loses the line.
            if (position == repayPlanListBeanList.size() - 1) {
                holder.line.setVisibility(View.GONE);
            } else {
                holder.line.setVisibility(View.VISIBLE);
            }
            // The first row is labelled 首期 whatever its repayNo; later rows show repayNo followed
            // by 期, so repayNo 3 gives 3期.
            if (position == 0) {
                holder.tvTitle.setText("首期");
            } else {
                holder.tvTitle.setText(repayPlanListBeanList.get(position).getRepayNo() + "期");
            }
            String dueTime = repayPlanListBeanList.get(position).getDueTime();
            // Only the first 10 characters are shown. When dueTime is null or shorter than 10
            // characters, tvTime is cleared.
            if (dueTime != null && dueTime.length() > 9) {
                holder.tvTime.setText(dueTime.substring(0, 10));
            } else {
                holder.tvTime.setText("");
            }
            // A repayStatus of 1 shows the amount in the lighter #999999; any other value uses
            // #333333.
            if (1 == repayPlanListBeanList.get(position).getRepayStatus()) {
                holder.tvMoney.setTextColor(Color.parseColor("#999999"));
            } else {
                holder.tvMoney.setTextColor(Color.parseColor("#333333"));
            }
            holder.tvMoney.setText(repayPlanListBeanList.get(position).getRepayMoney());
            holder.tvTip.setText("（含本金" + repayPlanListBeanList.get(position).getMoney() + "+利息" + repayPlanListBeanList.get(position).getInterest() + "）");
            double overdueFine = repayPlanListBeanList.get(position).getOverdueFine();
            double advanceRepayFee = repayPlanListBeanList.get(position).getAdvanceRepayFee();
            // The overdue fine takes precedence: with overdueFine 12.5 and advanceRepayFee 3.0
            // only 已逾期：滞纳金12.5 is shown. Both values are compared exactly against zero, and the
            // line is hidden only when both are 0.
            if (0 != overdueFine) {
                holder.tvOverdueFine.setVisibility(View.VISIBLE);
                holder.tvOverdueFine.setText("已逾期：滞纳金" + overdueFine);
            } else {
                if (0 != advanceRepayFee) {
                    holder.tvOverdueFine.setVisibility(View.VISIBLE);
                    holder.tvOverdueFine.setText("提前还款手续费：" + advanceRepayFee);
                } else {
                    holder.tvOverdueFine.setVisibility(View.GONE);
                }
            }
        } else {
            // Same row logic as plan mode except that no row gets the 首期 label; position 0 is also
            // titled from its repayNo.
            if (position == repayDetails.size() - 1) {
                holder.line.setVisibility(View.GONE);
            } else {
                holder.line.setVisibility(View.VISIBLE);
            }
            holder.tvTitle.setText(repayDetails.get(position).getRepayNo() + "期");
            String dueTime = repayDetails.get(position).getDueTime();
            if (dueTime != null && dueTime.length() > 9) {
                holder.tvTime.setText(dueTime.substring(0, 10));
            } else {
                holder.tvTime.setText("");
            }
            if (1 == repayDetails.get(position).getRepayStatus()) {
                holder.tvMoney.setTextColor(Color.parseColor("#999999"));
            } else {
                holder.tvMoney.setTextColor(Color.parseColor("#333333"));
            }
            holder.tvMoney.setText(repayDetails.get(position).getRepayMoney());
            holder.tvTip.setText("（含本金" + repayDetails.get(position).getMoney() + "+利息" + repayDetails.get(position).getInterest() + "）");
            double overdueFine = repayDetails.get(position).getOverdueFine();
            double advanceRepayFee = repayDetails.get(position).getAdvanceRepayFee();
            if (0 != overdueFine) {
                holder.tvOverdueFine.setVisibility(View.VISIBLE);
                holder.tvOverdueFine.setText("已逾期：滞纳金" + overdueFine);
            } else {
                if (0 != advanceRepayFee) {
                    holder.tvOverdueFine.setVisibility(View.VISIBLE);
                    holder.tvOverdueFine.setText("提前还款手续费：" + advanceRepayFee);
                } else {
                    holder.tvOverdueFine.setVisibility(View.GONE);
                }
            }
        }
        // The listener field is read at bind time, so a listener set after rows are bound only
        // reaches them once they are rebound. The click reports the position captured at bind
        // time, with true as the third argument.
        if (onItemStatusClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemStatusClickListener.onItemStatusClick(holder.itemView, position, true);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 while the list for the current mode is null, so onBindViewHolder is not
        // reached before the matching setter has supplied data.
        if ("1".equals(mType)) {
            if (repayPlanListBeanList != null) {
                return repayPlanListBeanList.size();
            } else {
                return 0;
            }
        } else {
            if (repayDetails != null) {
                return repayDetails.size();
            } else {
                return 0;
            }
        }
    }

    /**
     * Looks up each child view of a row once, by id, when the holder is created; rlDetails comes
     * from the tv_rigth id.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        View line;
        TextView tvTitle;
        TextView tvTime;
        RelativeLayout rlDetails;
        TextView tvMoney;
        TextView tvTip;
        CheckBox checkBox;
        TextView tvOverdueFine;


        ViewHolder(View view) {
            super(view);
            line = view.findViewById(R.id.line_normal);
            tvTitle = (TextView) view.findViewById(R.id.tv_title);
            tvTime = (TextView) view.findViewById(R.id.tv_time);
            rlDetails = (RelativeLayout) view.findViewById(R.id.tv_rigth);
            tvMoney = (TextView) view.findViewById(R.id.tv_money);
            tvTip = (TextView) view.findViewById(R.id.tv_tip);
            checkBox = (CheckBox) view.findViewById(R.id.check_box);
            tvOverdueFine = (TextView) view.findViewById(R.id.tv_overdue_fine);
        }
    }
}
