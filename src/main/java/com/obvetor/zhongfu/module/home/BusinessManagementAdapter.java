/*
 * Binds merchant rows for one of two data sources, chosen by the type string given at
 * construction. setDataMpos and setDataPos swap in a new list and redraw everything. getItemCount
 * reads machineListMpos for "mpos" and machineListPos otherwise, and returns 0 while that list is
 * null, so binding does not run before data arrives. Rows of type "pos" also show an audit state
 * label colored by the numeric audit status. Row clicks go through onItemStatusClickListener from
 * ClickAdapter, attached only when it is set at bind time.
 */
package com.obvetor.zhongfu.module.home;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvetor.zhongfu.R;
import com.obvetor.zhongfu.common.bean.FindlistByBean;
import com.obvetor.zhongfu.common.bean.FindlistByPartnerBean;
import com.obvetor.zhongfu.common.utils.Util;
import com.obvetor.zhongfu.common.widget.recylerview.ClickAdapter;

import java.util.List;

public class BusinessManagementAdapter extends ClickAdapter<BusinessManagementAdapter.ViewHolder> {
    private List<FindlistByPartnerBean.ListBean> machineListMpos;
    private List<FindlistByBean.ListBean> machineListPos;
    private Context context;
    /**
     * Compared with equals against "mpos" and "pos". No setter changes it, so it fixes which list
     * the adapter shows for its whole life.
     */
    private String type;
    private static final String TAG = "BusinessManagementAdapt";

    public BusinessManagementAdapter(Context context,String type){
        this.context = context;
        this.type = type;
    }

    /**
     * Replaces the list reference rather than appending, then notifies a full data change. Passing
     * null makes getItemCount report 0 for "mpos".
     */
    public void setDataMpos(List<FindlistByPartnerBean.ListBean> beans){
        this.machineListMpos = beans;
        notifyDataSetChanged();
    }

    public void setDataPos(List<FindlistByBean.ListBean> beans){
        this.machineListPos = beans;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_business_management,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        // The audit label's visibility is set in both branches because holders are recycled; it is
        // hidden for "mpos" and shown for "pos".
        if ("mpos".equals(type)) {
            viewHolder.tvAuditState.setVisibility(View.GONE);
            viewHolder.tvBusinessNameLeft.setText("机具号：");
            viewHolder.tvBusinessName.setText(machineListMpos.get(position).getMerName());
            // The partner column prefers DRealName. When DRealName is null it falls back to
            // realName here, and to copartnerName in the "pos" branch.
            if (machineListMpos.get(position).getDRealName() == null) {
                viewHolder.tvPartner.setText(machineListMpos.get(position).getRealName());
            } else {
                viewHolder.tvPartner.setText(machineListMpos.get(position).getDRealName());
            }
            // The "mpos" creation time is formatted through Util.getDateType, while the "pos"
            // branch prints createTime as it is through string concatenation.
            viewHolder.tvRegisterTime.setText(Util.getDateType(machineListMpos.get(position).getCreateTime()));
            Log.d(TAG, "onBindViewHolder:我是mpos = " + Util.getDateType(machineListMpos.get(position).getCreateTime()));
            viewHolder.tvAuditState.setVisibility(View.GONE);
        }else if ("pos".equals(type)){
            /**
             * 待提交/审核中/审核成功: 9/0/1, 其他值为审核失败
             */
            viewHolder.tvAuditState.setVisibility(View.VISIBLE);
            viewHolder.tvBusinessNameLeft.setText("商户名称：");
            viewHolder.tvBusinessName.setText(machineListPos.get(position).getMerName());
            if (machineListPos.get(position).getDRealName() == null) {
                viewHolder.tvPartner.setText(machineListPos.get(position).getCopartnerName());
            } else {
                viewHolder.tvPartner.setText(machineListPos.get(position).getDRealName());
            }
            viewHolder.tvRegisterTime.setText(""+machineListPos.get(position).getCreateTime());
            Log.d(TAG,"onBindViewHolder: = "+machineListPos.get(position).getCreateTime());

            viewHolder.tvAuditState.setVisibility(View.VISIBLE);
            // Status 1 shows "审核成功", 0 shows "审核中", 9 shows "待提交", and every other value, for
            // example 2 or -1, falls through to "审核失败". Each case also sets its own text color,
            // which has to be reset on every bind because holders are reused.
            int auditStatus = machineListPos.get(position).getAuditStatus();
            if (1 == (auditStatus)) {
                viewHolder.tvAuditState.setText("审核成功");
                viewHolder.tvAuditState.setTextColor(Color.parseColor("#0BA194"));
            }else if (0 == (auditStatus)){
                viewHolder.tvAuditState.setText("审核中");
                viewHolder.tvAuditState.setTextColor(Color.parseColor("#2A76FF"));
            }else if (9 == (auditStatus)){
                viewHolder.tvAuditState.setText("待提交");
                viewHolder.tvAuditState.setTextColor(Color.parseColor("#333333"));
            }else {
                viewHolder.tvAuditState.setText("审核失败");
                viewHolder.tvAuditState.setTextColor(Color.parseColor("#FF3B30"));
            }
        }
        // The handler reports the row's itemView, the bound position and a true flag. A listener
        // set after binding reaches only rows bound later.
        if (onItemStatusClickListener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemStatusClickListener.onItemStatusClick(viewHolder.itemView, position, true);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Any type other than "mpos" counts machineListPos. A null list counts as 0, so no row is
        // bound before its data is set.
        if ("mpos".equals(type)){
            if (this.machineListMpos != null){
                return machineListMpos.size();
            }else {
                return 0;
            }
        }else {
            if (this.machineListPos != null){
                return machineListPos.size();
            }else {
                return 0;
            }
        }
    }


    /**
     * Holds the row's labels. The *Left views are field captions, and only tvBusinessNameLeft is
     * rewritten per type.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvBusinessNameLeft;
        TextView tvBusinessName;
        TextView tvAuditState;
        TextView tvPartnerLeft;
        TextView tvPartner;
        TextView tvRegisterTimeLeft;
        TextView tvRegisterTime;

        ViewHolder(View view) {
            super(view);
            tvBusinessNameLeft = view.findViewById(R.id.tv_business_name_left);
            tvBusinessName =  view.findViewById(R.id.tv_business_name);
            tvAuditState =  view.findViewById(R.id.tv_audit_state);
            tvPartnerLeft =  view.findViewById(R.id.tv_partner_left);
            tvPartner =  view.findViewById(R.id.tv_partner);
            tvRegisterTimeLeft =  view.findViewById(R.id.tv_register_time_left);
            tvRegisterTime =  view.findViewById(R.id.tv_register_time);
        }
    }
}
