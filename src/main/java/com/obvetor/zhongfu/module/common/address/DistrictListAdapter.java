/*
 * RecyclerView adapter for a district list. Each row reuses the item_address_name layout and shows
 * one district's name. A tap reports the row view and its position to the listener held by
 * ClickAdapter, and the caller uses that position to look up the district in the list it supplied.
 */
package com.obvetor.zhongfu.module.common.address;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvetor.zhongfu.R;
import com.obvetor.zhongfu.common.bean.Provinces;
import com.obvetor.zhongfu.common.widget.recylerview.ClickAdapter;

import java.util.List;

/**
 * 区县列表适配器
 */
public class DistrictListAdapter extends ClickAdapter<DistrictListAdapter.ViewHolder> {
    private Context context;
    private List<Provinces.ProvincesBean.CitysBean.DistrictBean> list;

    public DistrictListAdapter(Context context, List<Provinces.ProvincesBean.CitysBean.DistrictBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_address_name, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Each bind installs a fresh click listener capturing this binding's position, so a
        // recycled holder reports the district it now shows.
        holder.tvName.setText(list.get(position).getDistrict());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are dropped while no listener is set.
                if (onItemClickedListener != null) {
                    onItemClickedListener.onItemClicked(holder.itemView, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of failing.
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;

        ViewHolder(View view) {
            super(view);
            // The row layout must contain tv_name, since onBindViewHolder writes the district name
            // into it.
            tvName = view.findViewById(R.id.tv_name);
        }
    }
}
