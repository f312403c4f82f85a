/*
 * Shows a list of MachineInfoBean rows, each with a scan icon, two editable text fields and two
 * labels, and passes user actions to listeners set from outside. onCreateViewHolder inflates a row
 * and builds a ViewHolder. The ViewHolder's constructor wires the click and text listeners once
 * for that holder. onBindViewHolder then copies the model's values into the views through
 * bindData. Both listeners must be set before rows are bound, because the setText calls in
 * bindData also fire the text listener.
 */
package com.melneria.agentlibrary.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talmevia.android.frameworkbase.view.BaseRecyclerAdapter;
import com.talmevia.android.frameworkbase.view.OnRecyclerViewItemClickListener;
import com.melneria.agentlibrary.R;
import com.melneria.agentlibrary.entity.response.MachineInfoBean;
import com.melneria.agentlibrary.present.listener.OnRecyclerViewItemTextChangeListener;

public class TerminalAdapter extends BaseRecyclerAdapter<MachineInfoBean, TerminalAdapter.ViewHolder> {
    /**
     * Receives taps on a row's scan icon. The field is read at click time, so replacing it also
     * affects rows already created.
     */
    OnRecyclerViewItemClickListener<MachineInfoBean> mScanListener;
    /**
     * Receives the full text of both editable fields after each change, including changes made by
     * bindData.
     */
    OnRecyclerViewItemTextChangeListener<MachineInfoBean> mTextChangeListener;

    public OnRecyclerViewItemClickListener<MachineInfoBean> getmScanListener() {
        return mScanListener;
    }

    public void setmTextChangeListener(OnRecyclerViewItemTextChangeListener<MachineInfoBean> mTextChangeListener) {
        this.mTextChangeListener = mTextChangeListener;
    }

    public OnRecyclerViewItemTextChangeListener<MachineInfoBean> getmTextChangeListener() {
        return mTextChangeListener;
    }

    @Override
    public TerminalAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself. The parent is still
        // passed so the row's layout params are resolved against it.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_terminal_layout, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final TerminalAdapter.ViewHolder holder, int position) {
        // getItem comes from the base adapter. The holder's listeners use the same lookup, but
        // with the position at event time.
        MachineInfoBean model = getItem(position);
        holder.bindData(model);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView img_scan;
        private final EditText et_importMachineNo;
        private final EditText tv_chooseSimNo;
        private final TextView tv_machine_number;
        private final TextView tv_open;

        public ViewHolder(View itemView) {
            super(itemView);
            img_scan = itemView.findViewById(R.id.img_scan);
            et_importMachineNo = itemView.findViewById(R.id.et_importMachineNo);
            tv_chooseSimNo = itemView.findViewById(R.id.tv_chooseSimNo);
            tv_machine_number = itemView.findViewById(R.id.tv_machine_number);
            tv_open = itemView.findViewById(R.id.tv_open);

            // The position is read when the tap happens, not when the holder is built, so a
            // recycled holder reports the row it currently shows.
            img_scan.setOnClickListener(view ->
                    mScanListener.onItemClick(itemView, getItem(getAdapterPosition()), getAdapterPosition())
            );

            // Watchers are added here rather than in bindData so each holder keeps exactly one per
            // field. Adding them on each bind would stack another watcher every time the holder is
            // reused.
            tv_chooseSimNo.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Forwards the field's text as a String, not the Editable, through onSimClick.
                    mTextChangeListener.onSimClick(itemView, getItem(getAdapterPosition()), getAdapterPosition(), tv_chooseSimNo.getText().toString());
                }
            });

            et_importMachineNo.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // The text of et_importMachineNo goes to onAmountClick, the listener's other
                    // callback, together with the same item and position lookup.
                    mTextChangeListener.onAmountClick(itemView, getItem(getAdapterPosition()), getAdapterPosition(), et_importMachineNo.getText().toString());
                }
            });

        }

        /**
         * Each setText on an editable field fires its watcher, so onAmountClick and then
         * onSimClick run during binding with the model's own values, before the user edits
         * anything. The two label fields have no watchers.
         */
        public void bindData(MachineInfoBean model) {
            et_importMachineNo.setText(model.getMachineValue());
            tv_chooseSimNo.setText(model.getSimValue());
            tv_machine_number.setText(model.getMachineNoText());
            tv_open.setText(model.getSimNoText());
        }
    }

    /**
     * Can be called at any time; holders already built use the new listener on their next tap.
     */
    public void setmScanListener(OnRecyclerViewItemClickListener<MachineInfoBean> mScanListener) {
        this.mScanListener = mScanListener;
    }
}
