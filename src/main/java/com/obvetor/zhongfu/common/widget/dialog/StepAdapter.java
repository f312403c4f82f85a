/*
 * Supplies a fixed list of four withdrawal steps for StepDialog. Each row shows a "STEP n:" label
 * and the step text, and only the second row also shows a minimum-amount note built from the
 * string given to the constructor.
 */
package com.obvetor.zhongfu.common.widget.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvetor.zhongfu.R;

public class StepAdapter extends RecyclerView.Adapter<StepAdapter.ViewHolder> {

    private Context context;
    /**
     * Inserted as is between the note's prefix and its unit on row two; a null would print as
     * "null".
     */
    private String lowestMoney;

    public StepAdapter(Context context, String lowestMoney) {
        this.context = context;
        this.lowestMoney = lowestMoney;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_step, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        // Labels are one-based, so position 0 shows "STEP1:".
        viewHolder.mTvStep.setText("STEP" + (i + 1) + ":");
        switch (i) {
            case 0:
                viewHolder.mTvContent.setText("点击提现");
                // Each branch sets the description's visibility explicitly, because a recycled
                // holder may still carry VISIBLE from row two.
                viewHolder.mTvDesc.setVisibility(View.GONE);
                break;
            case 1:
                viewHolder.mTvContent.setText("输入提现金额");
                viewHolder.mTvDesc.setText("最低提现金额" + lowestMoney + "元");
                viewHolder.mTvDesc.setVisibility(View.VISIBLE);
                break;
            case 2:
                viewHolder.mTvContent.setText("确认提现");
                viewHolder.mTvDesc.setVisibility(View.GONE);
                break;
            case 3:
                viewHolder.mTvContent.setText("提现成功");
                viewHolder.mTvDesc .setVisibility(View.GONE);
                break;
            // Unreachable while getItemCount returns 4.
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        // The count matches the four cases above, so adding a step needs both a new case and a
        // larger count.
        return 4;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTvStep;
        TextView mTvContent;
        TextView mTvDesc;

        ViewHolder(View itemView) {
            super(itemView);
            mTvStep = itemView.findViewById(R.id.tv_step);
            mTvContent = itemView.findViewById(R.id.tv_content);
            mTvDesc = itemView.findViewById(R.id.tv_desc);
        }
    }
}
