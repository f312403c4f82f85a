/*
 * Binds each Machine in the list passed to setData to a row that shows a type label and its code
 * range.
 */
package com.obvetor.zhongfu.module.home.machinemanagement;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvetor.zhongfu.R;
import com.obvetor.zhongfu.common.bean.Machine;
import com.obvetor.zhongfu.common.widget.recylerview.ClickAdapter;

import java.util.List;

public class MachineDistributionAdapter extends ClickAdapter<MachineDistributionAdapter.ViewHolder> {
    private Context context;
    private List<Machine> machineList;


    /**
     * The context is kept for inflating rows in onCreateViewHolder.
     */
    public MachineDistributionAdapter(Context context) {
        this.context = context;

    }

    /**
     * Stores the reference without notifying. The caller must call notifyDataSetChanged, as the
     * activity does.
     */
    public void setData(List<Machine> machineList) {
        this.machineList = machineList;
    }


    @Override
    public MachineDistributionAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_machine_distribution2, parent, false);
        return new MachineDistributionAdapter.ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Maps type strings "1" to "5" to labels. Any other value leaves whatever label a recycled
        // row last showed.
        if (machineList.get(position).getType().equals(String.valueOf(1))) {
            holder.tvType.setText("蓝牙机");
        } else if (machineList.get(position).getType().equals(String.valueOf(2))) {
            holder.tvType.setText("传统机");
        } else if (machineList.get(position).getType().equals(String.valueOf(3))) {
            holder.tvType.setText("流量卡");
        } else if (machineList.get(position).getType().equals(String.valueOf(4))) {
            holder.tvType.setText("电签机");
        } else if (machineList.get(position).getType().equals(String.valueOf(5))) {
            holder.tvType.setText("电签流量卡");
        }
        // Shows the raw range string, whether it uses "-" or "~".
        holder.tvId.setText(machineList.get(position).getCodeDistrict());

    }

    @Override
    public int getItemCount() {
        // Before setData is called the list is null, so the adapter reports zero rows.
        if (machineList != null) {
            return machineList.size();
        }
        return 0;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivImg;
        TextView tvType;
        TextView tvId;

        ViewHolder(View v) {
            super(v);
            ivImg = (ImageView) v.findViewById(R.id.iv_img);
            tvType = (TextView) v.findViewById(R.id.tv_type);
            tvId = (TextView) v.findViewById(R.id.tv_id);
        }
    }
}
