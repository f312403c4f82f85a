/*
 * Fills each row from the BankTestBean at its position, showing only the bank name in tv_bankName.
 * A tap on the whole row goes to the listener given to setmListener, together with that row's item
 * and position.
 */
package com.melneria.agentlibrary.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talmevia.android.frameworkbase.view.BaseRecyclerAdapter;
import com.talmevia.android.frameworkbase.view.OnRecyclerViewItemClickListener;
import com.melneria.agentlibrary.R;
import com.melneria.agentlibrary.entity.response.BankTestBean;

/**
 * The banks or branches of ChooseBankActivity, one name per row.
 */
public class ChooseBankAdapter extends BaseRecyclerAdapter<BankTestBean, ChooseBankAdapter.ViewHolder> {
    /**
     * Null until setmListener is called; taps before that are ignored.
     */
    private OnRecyclerViewItemClickListener<BankTestBean> mListener;

    public void setmListener(OnRecyclerViewItemClickListener<BankTestBean> mListener) {
        this.mListener = mListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.bank_list_activity, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tvBankName.setText(getItem(position).getBankName());
    }

    /**
     * This is an inner class so its click handler can reach the adapter's listener and items.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvBankName;

        public ViewHolder(View view) {
            super(view);
            tvBankName = view.findViewById(R.id.tv_bankName);
            view.setOnClickListener(v -> {
                if (mListener != null) {
                    // The position is read when the tap happens, not when the holder was made,
                    // because one holder serves many positions as rows are recycled.
                    mListener.onItemClick(v, getItem(getAdapterPosition()), getAdapterPosition());
                }
            });
        }
    }
}
