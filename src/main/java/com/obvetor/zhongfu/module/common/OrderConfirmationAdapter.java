/*
 * Renders the activity's balance items as one row each, showing image, name, price and quantity.
 * The list is the activity's own instance, so the refills there appear after notifyDataSetChanged
 * without passing a new list. Only the first row gets the rounded-top background.
 */
package com.obvetor.zhongfu.module.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.obvetor.base.utils.DataUtil;
import com.obvetor.zhongfu.R;
import com.obvetor.zhongfu.common.bean.BalanceBean;
import com.obvetor.zhongfu.common.utils.img.ImageDisplayer;
import com.obvetor.zhongfu.common.widget.image.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class OrderConfirmationAdapter extends RecyclerView.Adapter<OrderConfirmationAdapter.ViewHolder> {

    private Context context;
    /**
     * The initial empty list is replaced in the constructor by the caller's list, which is kept as
     * a reference and not copied.
     */
    private List<BalanceBean.ListBean> itemList = new ArrayList<>();

    public OrderConfirmationAdapter(Context context, List<BalanceBean.ListBean> itemList) {
        this.context = context;
        this.itemList = itemList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_order_confirmation, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        BalanceBean.ListBean listBean = itemList.get(position);
        // Both branches set a background because recycled holders keep the previous row's one. Row
        // 0 gets the rounded-top shape and every other row is reset to plain white.
        if (position == 0){
            holder.mClRoot.setBackgroundResource(R.drawable.shape_top_circular);
        }else {
            holder.mClRoot.setBackgroundColor(context.getResources().getColor(R.color.white_FFFFFF));
        }
        ImageDisplayer.getInstance().diaplayImage(context, listBean.getPath(), holder.mRivImg);
        holder.mTvName.setText(listBean.getName());
        // Formatted like the activity's totals: the currency prefix plus the price string passed
        // through DataUtil.format2Decimals.
        holder.mTvPrice.setText(context.getResources().getString(R.string.rmb) + DataUtil.format2Decimals(listBean.getPrice() + ""));
        holder.mTvNum.setText("数量：" + listBean.getGoodsNum());
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }


    /**
     * Caches each row's views, looked up once when the row is inflated so binding does no lookups.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        RoundedImageView mRivImg;
        TextView mTvName;
        TextView mTvPrice;
        TextView mTvNum;
        ConstraintLayout mClRoot;
        View mFlag;

        ViewHolder(View view) {
            super(view);
            mRivImg = view.findViewById(R.id.riv_img);
            mTvName = view.findViewById(R.id.tv_name);
            mTvPrice = view.findViewById(R.id.tv_price);
            mTvNum = view.findViewById(R.id.tv_num);
            mFlag = view.findViewById(R.id.flag);
            mClRoot = view.findViewById(R.id.cl_root);
        }
    }
}
