/*
 * Binds records into item_business_record rows and reports row taps through the
 * OnItemStatusClickListener held by ClickAdapter. The type string given at construction decides
 * which of two lists it reads: "mpos" uses the list from setData, and any other value uses the one
 * from setDataPos. Both setters swap the reference and trigger a full rebind.
 */
package com.obvetor.zhongfu.module.home;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvetor.zhongfu.R;
import com.obvetor.zhongfu.common.bean.SelectRAteApplyBean;
import com.obvetor.zhongfu.common.bean.SelectRateApplyListBean;
import com.obvetor.zhongfu.common.widget.recylerview.ClickAdapter;

import java.util.List;

public class BusinessRecordAdapter extends ClickAdapter<BusinessRecordAdapter.ViewHolder> {
    private List<SelectRAteApplyBean.ListBean> listBeans;
    private List<SelectRateApplyListBean.ListBean> listBeansPos;
    private Context context;
    /**
     * Fixed at construction. onBindViewHolder and getItemCount both branch on it, so callers must
     * use the setter that matches it or the rows stay empty.
     */
    private String type;

    public BusinessRecordAdapter(Context context, String type) {
        this.context = context;
        this.type = type;
    }
    public void setData(List<SelectRAteApplyBean.ListBean> listBeans) {
        this.listBeans = listBeans;
        notifyDataSetChanged();
    }
    public void setDataPos(List<SelectRateApplyListBean.ListBean> listBeans) {
        this.listBeansPos = listBeans;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_business_record, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    /**
     * Text and color are set in every status branch, so a recycled row never keeps the previous
     * row's state.
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        if ("mpos".equals(type)) {
            holder.tvDateTime.setText(listBeans.get(position).getCreateTime());
            // Status "1" shows the success label and "0" shows the under-review label. Any other
            // value, including null, shows the failure label, and each label has its own color.
            if ("1".equals(listBeans.get(position).getStatus())) {
                holder.tvAuditState.setText("审核成功");
                holder.tvAuditState.setTextColor(Color.parseColor("#0BA194"));
            }else if ("0".equals(listBeans.get(position).getStatus())) {
                holder.tvAuditState.setText("审核中");
                holder.tvAuditState.setTextColor(Color.parseColor("#2A76FF"));
            }else {
                holder.tvAuditState.setText("审核失败");
                holder.tvAuditState.setTextColor(Color.parseColor("#FF3B30"));
            }

            holder.tvBatchNum.setText(listBeans.get(position).getBatchNo());
            holder.tvConfirmTime.setText(listBeans.get(position).getAuditTime());
            //判断是否设置了监听器
            if (onItemStatusClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemStatusClickListener.onItemStatusClick(holder.itemView, position, true);
                    }
                });
            }
        } else {
            // This branch repeats the "mpos" binding using the setDataPos list, which has the same
            // getters.
            holder.tvDateTime.setText(listBeansPos.get(position).getCreateTime());
            if ("1".equals(listBeansPos.get(position).getStatus())) {
                holder.tvAuditState.setText("审核成功");
                holder.tvAuditState.setTextColor(Color.parseColor("#0BA194"));
            }else if ("0".equals(listBeansPos.get(position).getStatus())) {
                holder.tvAuditState.setText("审核中");
                holder.tvAuditState.setTextColor(Color.parseColor("#2A76FF"));
            }else {
                holder.tvAuditState.setText("审核失败");
                holder.tvAuditState.setTextColor(Color.parseColor("#FF3B30"));
            }

            holder.tvBatchNum.setText(listBeansPos.get(position).getBatchNo());
            holder.tvConfirmTime.setText(listBeansPos.get(position).getAuditTime());
            //判断是否设置了监听器
            if (onItemStatusClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemStatusClickListener.onItemStatusClick(holder.itemView, position, true);
                    }
                });
            }
        }

    }

    @Override
    public int getItemCount() {
        if ("mpos".equals(type)) {
            return listBeans != null ? listBeans.size() : 0;
        }else {
            return listBeansPos != null ? listBeansPos.size() : 0;
        }
    }

    /**
     * Caches the four text views of one row so that binding avoids repeated lookups.
     */
    static class ViewHolder extends RecyclerView.ViewHolder{
        TextView tvDateTime;//时间
        TextView tvAuditState;//审核状态
        TextView tvBatchNum;//批次号
        TextView tvConfirmTime;//审核时间

        ViewHolder(View itemView) {
            super(itemView);
            tvDateTime = (TextView)itemView.findViewById(R.id.tv_date_time);
            tvAuditState = (TextView)itemView.findViewById(R.id.tv_audit_state);
            tvBatchNum = (TextView)itemView.findViewById(R.id.tv_batch_number);
            tvConfirmTime = (TextView)itemView.findViewById(R.id.tv_confirm_time);

        }
    }
}
