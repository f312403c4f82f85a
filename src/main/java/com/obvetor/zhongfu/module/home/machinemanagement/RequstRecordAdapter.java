/*
 * Binds ReadyMachineListBean.ListBean records to item_requst_record rows. Each row shows batch
 * number, apply time, machine type, template id, SN code and a second time value as text, an audit
 * icon chosen from the apply status, and a remarks row only when remarks exist.
 * RequstRecordActivity passes it whole lists through setData, which notifies on its own.
 * onBindViewHolder attaches no click listener to the rows.
 */
package com.obvetor.zhongfu.module.home.machinemanagement;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvetor.zhongfu.R;
import com.obvetor.zhongfu.common.bean.ReadyMachineListBean;
import com.obvetor.zhongfu.common.widget.recylerview.ClickAdapter;

import java.util.List;

public class RequstRecordAdapter extends ClickAdapter<RequstRecordAdapter.ViewHolder> {
    private Context context;
    private List<ReadyMachineListBean.ListBean> listBeans;


    public RequstRecordAdapter(Context context) {
        this.context = context;
    }

    /**
     * Only the reference is stored, and the RecyclerView is notified here. The activity's own
     * notifyDataSetChanged after setData repeats that refresh.
     */
    public void setData(List<ReadyMachineListBean.ListBean> listBeans) {
        this.listBeans = listBeans;
        notifyDataSetChanged();

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_requst_record, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        holder.mTvBatchNumber.setText(listBeans.get(position).getBatchNo());
        holder.mTvTime.setText(listBeans.get(position).getApplyTime());
        holder.mTvMachineryType.setText(listBeans.get(position).getMachineType());
        holder.mTvFormwork.setText(listBeans.get(position).getTemplateId());
        holder.mTvMachineryNo.setText(listBeans.get(position).getSnCode());
        holder.mTvEstablishTime.setText(listBeans.get(position).getSuerTime());

        String mApplyStatus = listBeans.get(position).getApplyStatus();
        listBeans.get(position).getMachineStatus();

        // Only the exact strings 审核中 and 审核失败 select the in-progress and failure icons. Any other
        // value, including null, gets the success icon.
        if ("审核中".equals(mApplyStatus)){
            holder.mIvAuditIcon.setImageResource(R.drawable.icon_auditting);
        }else if ("审核失败".equals(mApplyStatus)){
            holder.mIvAuditIcon.setImageResource(R.drawable.icon_audit_failure);
        }else {
            holder.mIvAuditIcon.setImageResource(R.drawable.icon_audit_success);
        }
        // The remarks row is shown or hidden on every bind, because a recycled holder would
        // otherwise keep the previous record's remarks visible.
        if (listBeans.get(position).getRemake() != null) {
            holder.mLlRemarks.setVisibility(View.VISIBLE);
            holder.mTvRemarks.setText(listBeans.get(position).getRemake());
        } else {
            holder.mLlRemarks.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows until setData is called.
        if (listBeans != null) {
            return listBeans.size();
        }

        return 0;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTvBatchNumber;
        TextView mTvTime;
        TextView mTvMachineryType;
        TextView mTvFormwork;
        TextView mTvMachineryNo;
        TextView mTvEstablishTime;
        TextView mTvRemarks;
        ImageView mIvAuditIcon;
        LinearLayout mLlRemarks;


        ViewHolder(View view) {
            super(view);
            mTvBatchNumber = (TextView) view.findViewById(R.id.tv_batch_number);
            mTvTime = (TextView) view.findViewById(R.id.tv_time);
            mTvMachineryType = (TextView) view.findViewById(R.id.tv_machinery_type);
            mTvFormwork = (TextView) view.findViewById(R.id.tv_formwork);
            mTvMachineryNo = (TextView) view.findViewById(R.id.tv_machinery_no);
            mTvEstablishTime = (TextView) view.findViewById(R.id.tv_establish_time);
            mTvRemarks = (TextView) view.findViewById(R.id.tv_remarks);
            // This view is looked up by iv_audit_success but shows whichever status icon
            // onBindViewHolder chooses.
            mIvAuditIcon = (ImageView) view.findViewById(R.id.iv_audit_success);
            mLlRemarks = (LinearLayout) view.findViewById(R.id.ll_remarks);
        }
    }
}
