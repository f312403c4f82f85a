/*
 * Binds one list of records into item_venture_record rows, choosing the list by the type string
 * given to the constructor. Type "1" reads borrowApplyBean, "-1" reads deteilBean and "3" reads
 * repayRecordList. Each list has its own setter, which replaces the reference and redraws every
 * row. onBindViewHolder and getItemCount both branch on type, so a type shows rows only after its
 * list is set, and a null list counts as zero rows. Row taps go to the onItemStatusClickListener
 * inherited from ClickAdapter.
 */
package com.obvetor.zhongfu.module.home.venture;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvetor.zhongfu.R;
import com.obvetor.zhongfu.common.bean.ApplicationsRecordBean;
import com.obvetor.zhongfu.common.bean.PayMoneyAllListBean;
import com.obvetor.zhongfu.common.widget.recylerview.ClickAdapter;

import java.util.List;

public class VentureRecordAdapter extends ClickAdapter<VentureRecordAdapter.ViewHolder> {
    private static final String TAG = "BusinessManagementAdapt";
    private Context context;
    private List<ApplicationsRecordBean.ListBean> borrowApplyBean;
    private List<ApplicationsRecordBean.ListBean> deteilBean;
    private List<PayMoneyAllListBean.ListBean> repayRecordList;
    /**
     * Fixed at construction. It selects which of the three lists feeds getItemCount and
     * onBindViewHolder.
     */
    private String type;

    public VentureRecordAdapter(Context context, String type) {
        this.context = context;
        this.type = type;
    }


    public void setData(List<ApplicationsRecordBean.ListBean> borrowApplyBean) {
        this.borrowApplyBean = borrowApplyBean;
        notifyDataSetChanged();
    }

    public void setDataDeteil(List<ApplicationsRecordBean.ListBean> deteilBean) {
        this.deteilBean = deteilBean;
        notifyDataSetChanged();
    }

    public void setDataRepay(List<PayMoneyAllListBean.ListBean> repayRecordList) {
        this.repayRecordList = repayRecordList;
        notifyDataSetChanged();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent so its layout params apply, but not attached, because
        // RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_venture_record, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {

        // Repayment rows show the amount and the repay time, or empty text when the time is null.
        // tvLeftText is set only in this branch, so other types keep the layout's text there.
        if ("3".equals(type)) {
            viewHolder.tvLeftText.setText("归还");
            viewHolder.tvAmount.setText(repayRecordList.get(position).getRepayMoney() + "");
            if (repayRecordList.get(position).getRepayTime() != null) {
                viewHolder.tvTime.setText(repayRecordList.get(position).getRepayTime());
            } else {
                viewHolder.tvTime.setText("");
            }

            // tvType is hidden for repayments, yet its text is still set from getRepayAccount.
            // Codes 1 to 5 each have a label and any other code gets the fallback label.
            viewHolder.tvType.setVisibility(View.GONE);
            if (repayRecordList.get(position).getRepayAccount() == 1) {
                viewHolder.tvType.setText("蓝牙机");
            } else if (repayRecordList.get(position).getRepayAccount() == 2) {
                viewHolder.tvType.setText("传统机");
            } else if (repayRecordList.get(position).getRepayAccount() == 3) {
                viewHolder.tvType.setText("线下转账");
            } else if (repayRecordList.get(position).getRepayAccount() == 4) {
                viewHolder.tvType.setText("支付宝");
            }else if (repayRecordList.get(position).getRepayAccount() == 5) {
                viewHolder.tvType.setText("微信");
            }  else {
                viewHolder.tvType.setText("其他");
            }

        } else if ("1".equals(type)) {
            viewHolder.tvAmount.setText(borrowApplyBean.get(position).getBorrowAmount() + "");
            if (borrowApplyBean.get(position).getAuditTime() != null) {
                viewHolder.tvTime.setText(borrowApplyBean.get(position).getAuditTime());
            } else {
                viewHolder.tvTime.setText("");
            }

            viewHolder.tvType.setVisibility(View.VISIBLE);
            // Status codes 0, 1, 2 and -1 each get a label. Any other code sets no text, so a
            // recycled holder keeps the label from the row it showed before.
            if (borrowApplyBean.get(position).getApplyStatus() == 0) {
                viewHolder.tvType.setText("使用中");
            } else if (borrowApplyBean.get(position).getApplyStatus() == 1) {
                viewHolder.tvType.setText("已结清");
            } else if (borrowApplyBean.get(position).getApplyStatus() == 2) {
                viewHolder.tvType.setText("已逾期");
            } else if (borrowApplyBean.get(position).getApplyStatus() == -1) {
                viewHolder.tvType.setText("申请失败");
            }

        } else {
            viewHolder.tvAmount.setText(deteilBean.get(position).getBorrowAmount() + "");
            if (deteilBean.get(position).getAuditTime() != null) {
                viewHolder.tvTime.setText(deteilBean.get(position).getAuditTime());
            } else {
                viewHolder.tvTime.setText("");
            }

            viewHolder.tvType.setVisibility(View.VISIBLE);
            if (deteilBean.get(position).getApplyStatus() == 0) {
                viewHolder.tvType.setText("使用中");
            } else if (deteilBean.get(position).getApplyStatus() == 1) {
                viewHolder.tvType.setText("已结清");
            } else if (deteilBean.get(position).getApplyStatus() == 2) {
                viewHolder.tvType.setText("已逾期");
            } else if (deteilBean.get(position).getApplyStatus() == -1) {
                viewHolder.tvType.setText("申请失败");
            }

        }

        // The listener is checked at bind time, so rows bound before a listener is set get no tap
        // handler until they are bound again. A tap reports the row view, the position captured at
        // bind and true.
        if (onItemStatusClickListener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemStatusClickListener.onItemStatusClick(viewHolder.itemView,position,true);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // Counts only the list that matches type. Type "-1" counts deteilBean, and any type other
        // than "1" or "-1" counts repayRecordList.
        if ("1".equals(type)) {
            if (borrowApplyBean != null)
                return borrowApplyBean.size();
        } else if ("-1".equals(type)) {
            if (deteilBean != null)
                return deteilBean.size();
        }else {
            if (repayRecordList != null)
                return repayRecordList.size();
        }
        return 0;
    }


    /**
     * Holds the four text views, looked up once per inflated row so each bind reuses them.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvTime, tvAmount, tvType,tvLeftText;


        ViewHolder(View view) {
            super(view);
            tvLeftText = view.findViewById(R.id.tv_left_text);
            tvAmount = view.findViewById(R.id.tv_amount);
            tvTime = view.findViewById(R.id.tv_time);
            tvType = view.findViewById(R.id.tv_type);
        }
    }

}
