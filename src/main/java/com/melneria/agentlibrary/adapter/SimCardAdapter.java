/*
 * Lists SIM cards by name, one row per SimCardModel. Each row inflates the bank_list_activity
 * layout and writes the card name into its tv_bankName view, and a tap on a row sends the item and
 * its adapter position to mListener.
 */
package com.melneria.agentlibrary.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talmevia.android.frameworkbase.view.OnRecyclerViewItemClickListener;
import com.melneria.agentlibrary.R;
import com.melneria.agentlibrary.entity.response.SimCardModel;

public class SimCardAdapter extends com.talmevia.android.frameworkbase.view.BaseRecyclerAdapter<SimCardModel, SimCardAdapter.ViewHolder> {


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.bank_list_activity, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SimCardModel mKey = getItem(position);
        holder.BindData(mKey);

    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvBankName;

        public ViewHolder(View view) {
            super(view);
            tvBankName = view.findViewById(R.id.tv_bankName);
            // mListener is looked up at tap time, so setmListener can be called after rows exist;
            // while it is null, taps do nothing.
            view.setOnClickListener(view1 -> {
                if (mListener != null) {
                    mListener.onItemClick(view1, getItem(getAdapterPosition()), getAdapterPosition());
                }
            });
        }

        public void BindData(SimCardModel data) {
            // The card name is the only field of SimCardModel this row shows.
            tvBankName.setText(data.getSimCardName());
        }
    }

    private OnRecyclerViewItemClickListener<SimCardModel> mListener;

    public void setmListener(OnRecyclerViewItemClickListener<SimCardModel> mListener) {
        this.mListener = mListener;
    }
}
