/*
 * Lists borrowing terms as month chips and highlights the one at mPosition. setBorrowLimit
 * replaces the data and refreshes the list. selectedItemPosition only records the highlighted
 * index, so the change appears once the caller notifies the adapter. Each bound row passes its
 * position to the inherited listener's onItemHowLongClick when clicked.
 */
package com.obvetor.zhongfu.module.home.venture;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvetor.zhongfu.R;
import com.obvetor.zhongfu.common.bean.BorrowMoneyDataBean;
import com.obvetor.zhongfu.common.widget.recylerview.ClickHowLongAdapter;

import java.util.List;

/**
 * 借多久Adapter
 */
public class BorrowHowLongAdapter extends ClickHowLongAdapter<BorrowHowLongAdapter.ViewHolder> {
    private static final String TAG = "BusinessManagementAdapt";
    private Context context;
    private List<BorrowMoneyDataBean.BorrowLimitBean> borrowLimit;
    /**
     * Highlighted index; it starts at 0, so the first term looks selected before any click.
     */
    private int mPosition =0;

    public BorrowHowLongAdapter(Context context) {
        this.context = context;
    }

    public void setBorrowLimit(List<BorrowMoneyDataBean.BorrowLimitBean> borrowLimit){
        this.borrowLimit = borrowLimit;
        notifyDataSetChanged();
    }

    /**
     * 设置选中的位置
     *
     * @param position
     */
    public void selectedItemPosition(int position) {
        mPosition = position;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_borrow_how_long, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {

        // Term value followed by the month suffix, e.g. 12 is shown as "12个月".
        viewHolder.tvMonth.setText(borrowLimit.get(position).getBorrowLimit()+"个月");
        // A selected chip gets a filled blue background with white text, the others an outlined
        // background with grey text. Both branches set both properties, so a recycled row never
        // keeps the previous row's look.
        if (position == mPosition) {//选中状态
            viewHolder.tvMonth.setBackgroundResource(R.drawable.shape_btn_bg_blue_circle_small);
            viewHolder.tvMonth.setTextColor(Color.parseColor("#ffffff"));
        } else {//正常状态
            viewHolder.tvMonth.setBackgroundResource(R.drawable.shape_btn_bg_border_blue_circle_small);
            viewHolder.tvMonth.setTextColor(Color.parseColor("#666666"));
        }

        // The click handler is attached only if a listener exists at bind time; a listener set
        // later reaches a row only once that row is bound again.
        if (onItemStatusClickListener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemStatusClickListener.onItemHowLongClick(viewHolder.itemView, position, true);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 until setBorrowLimit supplies a list, so onBindViewHolder is never reached
        // while the list is null.
        int itemCount = 0;
        if (borrowLimit != null){
            itemCount = borrowLimit.size();
        }
        return itemCount;
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvMonth;

        ViewHolder(View itemView) {
            super(itemView);

            tvMonth = (TextView) itemView.findViewById(R.id.tv_month);
        }
    }
}
