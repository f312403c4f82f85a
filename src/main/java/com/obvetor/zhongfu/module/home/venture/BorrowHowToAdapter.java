/*
 * Lists repayment methods as checkbox rows and checks the one at mPosition. setRepayType replaces
 * the data and refreshes the list. selectedItemPosition records the checked index without
 * refreshing, so the caller has to notify the adapter. onBindViewHolder turns each type code into
 * its label and checked styling, and a row click passes its position to the inherited listener's
 * onItemStatusClick.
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
import com.obvetor.zhongfu.common.bean.BorrowMoneyDataBean;
import com.obvetor.zhongfu.common.widget.recylerview.ClickAdapter;

import java.util.List;

/**
 * 还款方式Adapter
 */
public class BorrowHowToAdapter extends ClickAdapter<BorrowHowToAdapter.ViewHolder> {
    private static final String TAG = "BusinessManagementAdapt";
    private Context context;
    private List<BorrowMoneyDataBean.RepayTypeBean> repayTypeBeanList;
    /**
     * Checked row index; it starts at 0, so the first method is checked by default.
     */
    private int mPosition =0;

    public BorrowHowToAdapter(Context context) {
        this.context = context;
    }

    public void setRepayType(List<BorrowMoneyDataBean.RepayTypeBean> repayTypeBeanList){
        this.repayTypeBeanList = repayTypeBeanList;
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
        View view = LayoutInflater.from(context).inflate(R.layout.item_borrow_how_to, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        // The type is a string code compared against "1" and "2". Calling equals on the literal
        // means a null code simply matches neither.
        String repayType = repayTypeBeanList.get(position).getRepayType();
        // "1" gives the equal-installment label and "2" the interest-first label. Any other code
        // sets no text, so the row keeps the layout's text or the text of the row it was recycled
        // from.
        if ("1".equals(repayType)){
            viewHolder.tvMethod.setText("等额本息（每月还款金额相等同）");
        }else if ("2".equals(repayType)){
            viewHolder.tvMethod.setText("先息后本（先还利息到期还本金）");
        }
        // Each branch sets both the checkbox state and the text colour, dark for checked and light
        // grey otherwise, so recycled rows carry no stale state.
        if (position == mPosition) {//选中状态
            viewHolder.cbxMethod.setChecked(true);
            viewHolder.tvMethod.setTextColor(Color.parseColor("#333333"));
        } else {//正常状态
            viewHolder.cbxMethod.setChecked(false);
            viewHolder.tvMethod.setTextColor(Color.parseColor("#C9C9C9"));
        }

        // The listener is attached only if one exists at bind time, and the position reported on
        // click is the position the row had when it was bound.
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
        // Zero rows until setRepayType supplies a list, which keeps binding away from a null list.
        int itemCount = 0;
        if (repayTypeBeanList != null){
            itemCount = repayTypeBeanList.size();
        }
        return itemCount;
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        CheckBox cbxMethod;
        TextView tvMethod;

        ViewHolder(View itemView) {
            super(itemView);

            cbxMethod = (CheckBox) itemView.findViewById(R.id.cbx_method);
            tvMethod = (TextView) itemView.findViewById(R.id.tv_method);
        }
    }
}
