/*
 * Binds Partner.ChildBean entries to item_partner rows that show a head image, a display name and
 * an optional recommend code, and reports row taps to the listener inherited from ClickAdapter.
 * setData replaces the list without notifying, so callers call notifyDataSetChanged themselves, as
 * PartnerSelectActivity does. The positions passed to the listener index whichever list was set
 * last.
 */
package com.obvetor.zhongfu.module.home.machinemanagement;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvetor.zhongfu.R;
import com.obvetor.zhongfu.common.bean.Partner;
import com.obvetor.zhongfu.common.utils.img.ImageDisplayer;
import com.obvetor.zhongfu.common.widget.recylerview.ClickAdapter;

import java.util.List;

public class PartnerSelectAdapter extends ClickAdapter<PartnerSelectAdapter.ViewHolder> {
    private Context context;
    private List<Partner.ChildBean> childBeanList;

    public PartnerSelectAdapter(Context context) {
        this.context = context;
    }

    /**
     * Only the reference is stored, so later changes to the caller's list appear on the next bind.
     */
    public void setData(List<Partner.ChildBean> list) {
        this.childBeanList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_partner, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // A null head icon falls back to the default image bundled in assets.
        if (childBeanList.get(position).getHeadIcon() == null) {
            ImageDisplayer.getInstance().diaplayImage(context, "file:///android_asset/img_head_default.png", holder.mIvImg);
        } else {
            ImageDisplayer.getInstance().diaplayImage(context, childBeanList.get(position).getHeadIcon(), holder.mIvImg);
        }
        // The account is shown as the name when realName is null.
        if (childBeanList.get(position).getRealName() == null) {
            holder.mTvName.setText(childBeanList.get(position).getAccount());
        } else {
            holder.mTvName.setText(childBeanList.get(position).getRealName());
        }

        // The position is stored on the row view as a tag and read back in the click handler, so
        // the reported position is the one from this holder's latest bind.
        holder.mCon_layout.setTag(position);

        if (childBeanList.get(position).getRecommendCode() != null) {
            // For example, a recommend code of "A1" is shown as "（A1）". A null code clears the
            // text so a recycled row does not keep an old value.
            holder.mTvRecommendCode.setText("（" + childBeanList.get(position).getRecommendCode() + "）");
        } else {
            holder.mTvRecommendCode.setText("");
        }
        holder.mCon_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored when no listener has been set.
                if (onItemClickedListener != null) {
                    int position = (int) v.getTag();
                    onItemClickedListener.onItemClicked(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be attached before setData is
        // called.
        if (childBeanList != null) {
            return childBeanList.size();
        }
        return 0;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mIvImg;
        TextView mTvName;
        TextView mTvRecommendCode;
        LinearLayout mCon_layout;

        ViewHolder(View view) {
            super(view);
            mIvImg = view.findViewById(R.id.iv_img);
            mTvName = view.findViewById(R.id.tv_name);
            mTvRecommendCode = view.findViewById(R.id.tv_recommendCode);
            mCon_layout = view.findViewById(R.id.con_layout);
        }
    }
}
