/*
 * Binds unbind records to list rows, one record per row. The host activity hands over its list
 * through setData, which replaces the reference and redraws. Each bound row shows the update time,
 * an audit state with colour, icon and optional remark, the serial number, a machine type label
 * and the merchant id.
 */
package com.obvetor.zhongfu.module.home.machinemanagement;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvetor.zhongfu.R;
import com.obvetor.zhongfu.common.bean.FindUnBindListBean;
import com.obvetor.zhongfu.common.utils.Util;
import com.obvetor.zhongfu.common.widget.recylerview.ClickAdapter;

import java.util.List;

public class UnboundRecordAdapter extends ClickAdapter<UnboundRecordAdapter.ViewHolder> {
    /**
     * Null until setData is first called; getItemCount treats that as an empty list.
     */
    private List<FindUnBindListBean.ListBean> listBeans;
    private Context context;

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTvAuditTime;// 审核时间
        TextView mTvAuditState;//审核状态
        TextView mTvMachineryNo;//机具编号
        TextView mTvMachineryType;//机具型号
        TextView mTvBusinessNo;//商户号
        TextView mTvRemarks;//备注
        ImageView mIvAuditIcon;// 审核图标
        LinearLayout mLlRemarks;//备注


        ViewHolder(View view) {
            super(view);
            mTvAuditTime = view.findViewById(R.id.tv_audit_time);
            mTvAuditState = view.findViewById(R.id.tv_audit_state);
            mTvMachineryNo = view.findViewById(R.id.tv_machinery_no);
            mTvMachineryType = view.findViewById(R.id.tv_machinery_type);
            mTvBusinessNo = view.findViewById(R.id.tv_business_no);
            mTvRemarks = view.findViewById(R.id.tv_remarks);
            mIvAuditIcon = view.findViewById(R.id.iv_audit_success);
            mLlRemarks = view.findViewById(R.id.ll_remarks);
        }
    }

    public UnboundRecordAdapter(Context context) {
        this.context = context;
    }

    /**
     * The list is kept by reference, so entries the caller appends later appear after the next
     * notify.
     */
    public void setData(List<FindUnBindListBean.ListBean> listBeans) {
        this.listBeans = listBeans;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_unbound_record, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // The audit time is shown only when an update time is present, and cleared otherwise.
        if (listBeans.get(position).getUpdateTime() != null) {
            holder.mTvAuditTime.setText(Util.getDateType(listBeans.get(position).getUpdateTime()));
        } else {
            holder.mTvAuditTime.setText("");
        }

        // Status 1 means success and 0 means in review, and any other value is shown as a failure.
        // Every branch sets the remarks row visibility because a recycled row keeps the state of
        // the record it showed before.
        if (1 == listBeans.get(position).getStatus()) {
            holder.mTvAuditState.setText("审核成功");
            holder.mTvAuditState.setTextColor(Color.parseColor("#0BA194"));
            holder.mLlRemarks.setVisibility(View.GONE);
            holder.mIvAuditIcon.setImageResource(R.drawable.icon_audit_success);
        } else
            if (0 == listBeans.get(position).getStatus()) {
            holder.mTvAuditState.setText("审核中");
            holder.mTvAuditState.setTextColor(Color.parseColor("#2A76FF"));
            holder.mLlRemarks.setVisibility(View.GONE);
            holder.mIvAuditIcon.setImageResource(R.drawable.icon_auditting);
        } else {
            holder.mTvAuditState.setText("审核失败");
            holder.mTvAuditState.setTextColor(Color.parseColor("#FF3B30"));
            // Only failed records show the remarks row, filled with the record's remark.
            holder.mLlRemarks.setVisibility(View.VISIBLE);
            holder.mTvRemarks.setText("" + listBeans.get(position).getRemark());
            holder.mIvAuditIcon.setImageResource(R.drawable.icon_audit_failure);
        }
            holder.mTvMachineryNo.setText(listBeans.get(position).getSnCode());

            // Machine type 1 is labelled as a Bluetooth machine and 2 as a traditional machine;
            // any other code falls back to the self-provided label.
            int machineType = listBeans.get(position).getMachineType();
            if (1 == machineType)
                holder.mTvMachineryType.setText("蓝牙机");
            else if (2 == machineType)
                holder.mTvMachineryType.setText("传统机");
            else
                holder.mTvMachineryType.setText("自备机");
            // The merchant id is written as returned, with no fallback text.
            holder.mTvBusinessNo.setText(listBeans.get(position).getMerId());

    }

    @Override
    public int getItemCount() {
        if (listBeans != null) {
            return listBeans.size();
        } else {
            return 0;
        }
    }
}
