/*
 * Lists the status entries of a merchant query, one row per StatusBean. The status chooses the
 * action label, the type chooses the section title and icon, and a tap on a row goes to mListener
 * with the item and its adapter position. The Context passed to the constructor is used only for
 * string lookups.
 */
package com.melneria.agentlibrary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talmevia.android.frameworkbase.view.OnRecyclerViewItemClickListener;
import com.melneria.agentlibrary.R;
import com.melneria.agentlibrary.entity.response.QueryMerStatusRepModel;

public class MerDetailListAdapter extends com.talmevia.android.frameworkbase.view.BaseRecyclerAdapter<QueryMerStatusRepModel.StatusBean, MerDetailListAdapter.ViewHolder> {

    private Context mContext;

    public MerDetailListAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_detail_list, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        QueryMerStatusRepModel.StatusBean statusBean = getItem(position);
        // Only statuses 0 and 1 set the label; any other value leaves whatever text a reused row
        // showed before.
        if (statusBean.getStatus() == 0) {
            holder.tvGoLook.setText(mContext.getResources().getString(R.string.calocitta));
        } else if (statusBean.getStatus() == 1) {//1 去查看
            holder.tvGoLook.setText(mContext.getResources().getString(R.string.go_look));
        }
        // Types 1 to 3 map to base info, machine info and shop photos; any other value keeps the
        // previous title and icon.
        switch (statusBean.getType()) {
            case 1://1基础资料
                holder.tvType.setText(mContext.getResources().getString(R.string.add_base_info));
                holder.ivBase.setImageResource(R.mipmap.icon_information);
                break;
            case 2://2机具资料
                holder.tvType.setText(mContext.getResources().getString(R.string.title_machine_info_text));
                holder.ivBase.setImageResource(R.mipmap.icon_jiesuan);
                break;
            case 3://3店铺照片
                holder.tvType.setText(mContext.getResources().getString(R.string.add_merchant_img));
                holder.ivBase.setImageResource(R.mipmap.icon_imgchange);
                break;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivArrows;
        private TextView tvType;
        private TextView tvGoLook;
        private ImageView ivBase;

        public ViewHolder(View view) {
            super(view);
            ivArrows = view.findViewById(R.id.iv_arrows);
            tvType = view.findViewById(R.id.tv_type);
            tvGoLook = view.findViewById(R.id.tv_go_look);
            ivBase = view.findViewById(R.id.iv_base);
            // mListener is read when the tap happens, so setmListener may be called after rows are
            // built.
            itemView.setOnClickListener(view1 -> {
                if (mListener != null) {
                    mListener.onItemClick(view, getItem(getAdapterPosition()), getAdapterPosition());
                }
            });
        }
    }

    /**
     * Stays null until setmListener is called, and taps are ignored until then.
     */
    private OnRecyclerViewItemClickListener<QueryMerStatusRepModel.StatusBean> mListener;

    public void setmListener(OnRecyclerViewItemClickListener<QueryMerStatusRepModel.StatusBean> mListener) {
        this.mListener = mListener;
    }
}
