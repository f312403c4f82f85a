/*
 * Lists goods as rows with image, name and price, and reports row taps through its own listener
 * interface rather than through ClickAdapter. The owner sets the listener with
 * setOnItemClickedListener, and each bind reads one GoodsBean from the list given to the
 * constructor.
 */
package com.obvetor.zhongfu.module.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvetor.base.utils.DataUtil;
import com.obvetor.zhongfu.R;
import com.obvetor.zhongfu.common.bean.GoodsBean;
import com.obvetor.zhongfu.common.utils.img.ImageDisplayer;

import java.util.List;

/**
 * 机具物料商品列表适配器
 */
public class MachineMaterialAdapter extends RecyclerView.Adapter<MachineMaterialAdapter.ViewHolder> {
    private Context context;
    private List<GoodsBean> itemList;
    /**
     * This stays null until it is set, and taps on rows are dropped until then.
     */
    private OnItemClickedListener onItemClickedListener;

    public MachineMaterialAdapter(Context context, List<GoodsBean> itemList) {
        this.context = context;
        this.itemList = itemList;
    }

    public void setOnItemClickedListener(OnItemClickedListener onItemClickedListener) {
        this.onItemClickedListener = onItemClickedListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_machine_material, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        GoodsBean goodsBean = itemList.get(position);
        ImageDisplayer.getInstance().diaplayImage(context, goodsBean.getPath(), holder.ivImg);
        holder.tvName.setText(goodsBean.getName());
        // The price is turned into a string, passed to DataUtil.format2Decimals and prefixed with
        // the rmb string resource, so the currency sign comes from resources and not from the
        // bean.
        holder.tvPrice.setText(context.getResources().getString(R.string.rmb) + DataUtil.format2Decimals(goodsBean.getPrice() + ""));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickedListener != null) {
                    // Passes the row view and the position it was bound with to the interface
                    // method, which is itself named onItemClickedListener.
                    onItemClickedListener.onItemClickedListener(holder.itemView, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list must be non-null whenever the RecyclerView asks for the count.
        return itemList.size();
    }

    public interface OnItemClickedListener {
        void onItemClickedListener(View view, int position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivImg;
        TextView tvName;
        TextView tvPrice;

        ViewHolder(View view) {
            super(view);
            ivImg = view.findViewById(R.id.iv_img);
            tvName = view.findViewById(R.id.tv_name);
            tvPrice = view.findViewById(R.id.tv_price);
        }
    }
}
