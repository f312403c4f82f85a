/*
 * Shows repayment accounts as rows with a check box and a name, marks one row as selected, and
 * reports taps through the status-click listener inherited from ClickAdapter. The owner supplies
 * accounts with setData and picks the selected row with selectedItemPosition. The owner then
 * refreshes the rows itself.
 */
package com.obvetor.zhongfu.module.home.venture;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvetor.zhongfu.R;
import com.obvetor.zhongfu.common.bean.TypeOfPayMentBean;
import com.obvetor.zhongfu.common.widget.recylerview.ClickAdapter;

import java.util.List;

/**
 * 还款账户Adapter; rows look like the repayment-method rows of BorrowHowToAdapter.
 */
public class PaymentMethodDialogAdapter extends ClickAdapter<PaymentMethodDialogAdapter.ViewHolder> {
    private Context context;
    private List<TypeOfPayMentBean.ListBean> list;
    /**
     * Defaults to 0, so the first row shows as checked until another position is chosen.
     */
    private int mPosition = 0;

    public PaymentMethodDialogAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<TypeOfPayMentBean.ListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * 设置选中的位置
     */
    public void selectedItemPosition(int position) {
        // Only stores the position; rows redraw with it after the owner calls a notify method.
        mPosition = position;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_borrow_how_to, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        viewHolder.tvMethod.setText(list.get(position).getRepayAccountName());
        // Every bind sets both the check state and the text colour, dark for the selected row and
        // light grey for the rest, so a recycled row never keeps the look of its old position.
        if (position == mPosition) {//选中状态
            viewHolder.cbxMethod.setChecked(true);
            viewHolder.tvMethod.setTextColor(Color.parseColor("#333333"));
        } else {//正常状态
            viewHolder.cbxMethod.setChecked(false);
            viewHolder.tvMethod.setTextColor(Color.parseColor("#C9C9C9"));
        }
        // The listener is checked when the row binds, not when it is tapped, so it must be set
        // before the rows are bound. The third argument is always true.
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
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        CheckBox cbxMethod;
        TextView tvMethod;

        ViewHolder(View itemView) {
            super(itemView);
            cbxMethod = itemView.findViewById(R.id.cbx_method);
            tvMethod = itemView.findViewById(R.id.tv_method);
        }
    }
}
