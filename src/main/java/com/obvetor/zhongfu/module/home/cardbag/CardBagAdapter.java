/*
 * Renders a list of bank cards followed by one fixed add-card footer row, and forwards row taps
 * through OnBankListener. getItemCount is the list size plus one, so in a list of n cards position
 * n is the footer; getItemViewType returns 1 for that footer and 0 for a card. setData keeps the
 * given list reference rather than a copy, so whoever changes that list must call a notify method
 * afterward. Card rows show the name, type, masked number and a default marker, and pass their
 * position back for the default and unbind actions.
 */
package com.obvetor.zhongfu.module.home.cardbag;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.obvetor.zhongfu.R;
import com.obvetor.zhongfu.common.bean.BankCardBean;
import com.obvetor.zhongfu.common.widget.image.CircleImageView;
import com.obvetor.zhongfu.common.widget.recylerview.ClickAdapter;

import java.util.List;

public class CardBagAdapter extends ClickAdapter {
    private Context context;
    /**
     * Null until setData is called; while null only the footer is shown.
     */
    private List<BankCardBean> beanList;

    public void setData(List<BankCardBean> list) {
        beanList = list;
    }

    public CardBagAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {
        // the last item is the "add card" footer
        if (position == getItemCount() - 1) {
            // With an empty or null list the count is 1, so position 0 is the footer.
            return 1;
        }
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_card_bag_footer, parent, false);
            return new FooterViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_card_bag, parent, false);
            return new ViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Picks the holder type the same way onCreateViewHolder did, so each cast matches the
        // layout that was inflated.
        if (getItemViewType(position) == 1) {
            FooterViewHolder viewHolder = (FooterViewHolder) holder;
            viewHolder.clAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onBankListener != null){
                        onBankListener.OnAddBank();
                    }
                }
            });
        } else {
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.tvName.setText(beanList.get(position).getBankName());
            viewHolder.tvType.setText(beanList.get(position).getBankCardType());
            String bankCardNum = beanList.get(position).getBankCardNum();
            // Keeps only the last four characters after a fixed mask, e.g. "6222021234567890"
            // becomes "**** **** **** ****7890". The number must be non-null and at least four
            // characters long for substring to succeed.
            viewHolder.tvNum.setText("**** **** **** ****" + bankCardNum.substring(bankCardNum.length() - 4, bankCardNum.length()));
            // The default card gets the selected icon and every other card the unselected one.
            // Setting both cases matters because recycled rows would otherwise keep a previous
            // card's icon.
            if (beanList.get(position).isIsDefault()){
                Drawable drawableLeft = context.getResources().getDrawable(R.drawable.c_icon_bank_selected);
                // setCompoundDrawables draws using the drawable's own bounds, so without this the
                // icon would have zero size.
                drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
                viewHolder.tvDefault.setCompoundDrawables(drawableLeft, null, null,null);
            }else {
                Drawable drawableLeft = context.getResources().getDrawable(R.drawable.c_icon_bank_select);
                drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
                viewHolder.tvDefault.setCompoundDrawables(drawableLeft, null, null,null);
            }
            viewHolder.tvDefault.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onBankListener != null){
                        // position is captured at bind time; it stays correct because the owning
                        // activity refreshes with notifyDataSetChanged, which rebinds every row.
                        onBankListener.OnDefault(viewHolder.tvDefault,position);
                    }
                }
            });
            viewHolder.btnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onBankListener != null){
                        onBankListener.OnUnbind(viewHolder.btnDelete,position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        if (beanList != null) {
            return beanList.size() + 1;
        }
        return 1;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        CircleImageView ivImg;
        TextView tvName;
        TextView tvType;
        TextView tvNum;
        TextView tvDefault;
        Button btnDelete;

        ViewHolder(View itemView) {
            super(itemView);
            ivImg = itemView.findViewById(R.id.iv_img);
            tvName = itemView.findViewById(R.id.tv_name);
            tvType = itemView.findViewById(R.id.tv_type);
            tvNum = itemView.findViewById(R.id.tv_num);
            tvDefault = itemView.findViewById(R.id.tv_default);
            btnDelete = itemView.findViewById(R.id.btnDelete);
        }
    }

    /**
     * Only clAdd gets a click listener, so the whole constraint layout is the tap target for
     * adding a card.
     */
    static class FooterViewHolder extends RecyclerView.ViewHolder {
        View view;
        ImageView ivAdd;
        TextView tvAddCard;
        ImageView ivArrow;
        ConstraintLayout clAdd;

        FooterViewHolder(View itemView) {
            super(itemView);
            ivAdd = itemView.findViewById(R.id.iv_add);
            tvAddCard = itemView.findViewById(R.id.tv_add_card);
            ivArrow = itemView.findViewById(R.id.iv_arrow);
            clAdd = itemView.findViewById(R.id.cl_add);
        }
    }

    /**
     * Positions passed to OnDefault and OnUnbind are adapter positions. Because card rows come
     * before the footer, these are also indexes into the list given to setData.
     */
    public interface OnBankListener {
        void OnAddBank();
        void OnDefault(View view,int position);
        void OnUnbind(View view,int position);
    }

    private OnBankListener onBankListener;

    /**
     * The listener is optional: each click handler checks for null before calling it.
     */
    public void setOnBankListener(OnBankListener onBankListener) {
        this.onBankListener = onBankListener;
    }
}
