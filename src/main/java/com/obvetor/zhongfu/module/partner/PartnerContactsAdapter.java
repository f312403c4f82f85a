/*
 * Renders a list of Partner.ChildBean entries as RecyclerView rows, with one item_partner_contacts
 * layout per entry held in a ViewHolder. The owner supplies the list through setData and may
 * register phone and achievement listeners. onBindViewHolder reads both the list and those
 * listeners each time a row is bound, so a listener set after a row is bound only reaches that row
 * when it is bound again. Each row shows an avatar, an optional nickname, a name with its
 * recommend code and a 1-based rank number.
 */
package com.obvetor.zhongfu.module.partner;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvetor.zhongfu.R;
import com.obvetor.zhongfu.common.bean.Partner;
import com.obvetor.zhongfu.common.utils.img.ImageDisplayer;
import com.obvetor.zhongfu.common.widget.image.CircleImageView;
import com.obvetor.zhongfu.common.widget.recylerview.ClickAdapter;

import java.util.List;

public class PartnerContactsAdapter extends ClickAdapter<PartnerContactsAdapter.ViewHolder> {

    private Context context;
    /**
     * Shared by getItemCount and onBindViewHolder; while it is null, getItemCount reports 0, so no
     * row is ever bound and the get calls below are never reached.
     */
    private List<Partner.ChildBean> childBeanList;
    private OnPhoneClickListener onPhoneClickListener;
    private OnAchievementClickListener onAchievementClickListener;

    public PartnerContactsAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list reference as it is and does not notify observers, so the caller has
     * to trigger a refresh after handing over new data.
     */
    public void setData(List<Partner.ChildBean> childBeanList) {
        this.childBeanList = childBeanList;
    }

    public List<Partner.ChildBean> getData() {
        return this.childBeanList;
    }

    @Override
    public PartnerContactsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_partner_contacts, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final PartnerContactsAdapter.ViewHolder holder, final int position) {
        // A null head icon falls back to the bundled default image asset, so every row issues an
        // avatar load through ImageDisplayer.
        if (childBeanList.get(position).getHeadIcon() != null) {
            ImageDisplayer.getInstance().diaplayImage(context, childBeanList.get(position).getHeadIcon(), holder
                    .mCivImg);
        } else {
            ImageDisplayer.getInstance().diaplayImage(context, "file:///android_asset/img_head_default.png",
                    holder.mCivImg);
        }
        // The click handler is attached only when a listener exists at bind time. The row position
        // is stored in the view tag and read back on click, so the callback receives the position
        // the row was bound with.
        if (onPhoneClickListener != null) {
            holder.mTvCallPhone.setTag(position);
            holder.mTvCallPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onPhoneClickListener.onPhoneClicked(holder.mTvCallPhone, (int) view.getTag());
                }
            });
        }

        if (onAchievementClickListener != null) {
            holder.mTvAchievement.setTag(position);
            holder.mTvAchievement.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onAchievementClickListener.onAchievementClicked(holder.mTvAchievement, (int) view.getTag());
                }
            });
        }

        // The nickname view is hidden when the bean has none and made visible again otherwise,
        // because a holder can be rebound after it was hidden.
        if (childBeanList.get(position).getNickName() == null) {
            holder.mTvNickName.setVisibility(View.GONE);
        } else {
            holder.mTvNickName.setVisibility(View.VISIBLE);
            holder.mTvNickName.setText(childBeanList.get(position).getNickName());
        }

        // Falls back to the account when there is no real name, and the recommend code always
        // follows in parentheses: name "N" with code "C" gives "N (C)", and a null code is
        // concatenated as "null".
        if(childBeanList.get(position).getRealName()==null){
            holder.mTvName.setText(childBeanList.get(position).getAccount() +" (" + childBeanList.get(position).getRecommendCode() + ")");
        }else {
            holder.mTvName.setText(childBeanList.get(position).getRealName() + " (" + childBeanList.get(position).getRecommendCode() + ")");
        }

        // A typeface is created from the assets on every bind and then applied to the rank view.
        Typeface DINPro_Medium = Typeface.createFromAsset(context.getAssets(), "fonts/DINPro-Medium.otf");
        holder.mTvSort.setTypeface(DINPro_Medium);
        holder.mTvSort.setVisibility(View.VISIBLE);
        // The rank is 1-based because the integer addition runs before the string concatenation:
        // position 0 shows "1" and position 4 shows "5".
        holder.mTvSort.setText(position+1 + "");
    }

    @Override
    public int getItemCount() {
        if (childBeanList != null) {
            return childBeanList.size();
        }
        return 0;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        CircleImageView mCivImg;
        TextView mTvName;
        TextView mTvCallPhone;
        TextView mTvSort;
        ImageView mIvArrow;
        TextView mTvAchievement;
        TextView mTvNickName;

        ViewHolder(View itemView) {
            super(itemView);
            mTvSort = itemView.findViewById(R.id.tv_sort);
            mCivImg = itemView.findViewById(R.id.civ_img);
            mTvName = itemView.findViewById(R.id.tv_name);
            mTvCallPhone = itemView.findViewById(R.id.tv_call_phone);
            mIvArrow = itemView.findViewById(R.id.iv_arrow);
            mTvAchievement = itemView.findViewById(R.id.tv_achievement);
            mTvNickName = itemView.findViewById(R.id.tv_nick_name);
        }

        /**
         * Maps status codes 0 to 3 onto four name colors; any other value leaves the current color
         * unchanged.
         */
        public void setStatus(int status) {
            switch (status) {
                case 0:
                    mTvName.setTextColor(0xFFFF5F3A);
                    break;
                case 1:
                    mTvName.setTextColor(0xFFFFC105);
                    break;
                case 2:
                    mTvName.setTextColor(0xFF78BFFF);
                    break;
                case 3:
                    mTvName.setTextColor(0xFF333333);
                    break;
            }
        }
    }

    public void setOnPhoneClickListener(OnPhoneClickListener onPhoneClickListener) {
        this.onPhoneClickListener = onPhoneClickListener;
    }

    public void setOnAchievementClickListener(OnAchievementClickListener onAchievementClickListener) {
        this.onAchievementClickListener = onAchievementClickListener;
    }

    /**
     * Both callbacks receive the clicked view and the adapter position that was captured in its
     * tag at bind time.
     */
    public interface OnPhoneClickListener {
        public void onPhoneClicked(View ivImportantIcon, int position);
    }

    public interface OnAchievementClickListener {
        public void onAchievementClicked(View ivImportantIcon, int position);
    }

    /**
     * Returning the position gives every row its own view type. RecyclerView then reuses a holder
     * only for that same position, and onCreateViewHolder runs for each new position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
