/*
 * Supplies rows for the reward-query lists. Each row inflates item_reward_query, and its
 * ViewHolder caches a title plus four value/description pairs laid out in top-left, top-right,
 * bottom-left and bottom-right blocks. The row count is the constant three, and binding writes
 * nothing to the cached views, so every row shows what the layout itself defines.
 */
package com.obvetor.zhongfu.module.home.rewardquery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.obvetor.zhongfu.R;
import com.obvetor.zhongfu.common.widget.recylerview.ClickAdapter;

/**
 * 奖励查询
 */
public class RewardQueryAdapter extends ClickAdapter<RewardQueryAdapter.ViewHolder> {
    /**
     * Context used only to get the LayoutInflater in onCreateViewHolder.
     */
    private Context context;

    public RewardQueryAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false gives the row its layout params from
        // the RecyclerView without adding it; the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_reward_query, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // Fixed and independent of any data, so each list using this adapter always has exactly
        // three rows.
        return 3;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {


    }

    /**
     * Resolves every child view once per created row, so binding a recycled row needs no further
     * findViewById calls.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvValue1;
        TextView tvDesc1;
        ConstraintLayout clTopLeft;
        TextView tvValue2;
        TextView tvDesc2;
        ConstraintLayout clTopRight;
        TextView tvValue3;
        TextView tvDesc3;
        ConstraintLayout clBottomLeft;
        TextView tvValue4;
        TextView tvDesc4;
        ConstraintLayout clBottomRight;

        ViewHolder(View view) {
            super(view);

            tvTitle = (TextView) view.findViewById(R.id.tv_title);
            tvValue1 = (TextView) view.findViewById(R.id.tv_value_1);
            tvDesc1 = (TextView) view.findViewById(R.id.tv_desc_1);
            clTopLeft = (ConstraintLayout) view.findViewById(R.id.cl_top_left);
            tvValue2 = (TextView) view.findViewById(R.id.tv_value_2);
            tvDesc2 = (TextView) view.findViewById(R.id.tv_desc_2);
            clTopRight = (ConstraintLayout) view.findViewById(R.id.cl_top_right);
            tvValue3 = (TextView) view.findViewById(R.id.tv_value_3);
            tvDesc3 = (TextView) view.findViewById(R.id.tv_desc_3);
            clBottomLeft = (ConstraintLayout) view.findViewById(R.id.cl_bottom_left);
            tvValue4 = (TextView) view.findViewById(R.id.tv_value_4);
            tvDesc4 = (TextView) view.findViewById(R.id.tv_desc_4);
            clBottomRight = (ConstraintLayout) view.findViewById(R.id.cl_bottom_right);

        }
    }
}
