/*
 * Renders machine rows as small editable forms, each showing labels and current values from its
 * MachineInfoBean. Each row has a machine number field, a SIM field, a return amount field, two
 * switches and scan, dropdown and type buttons. The adapter never writes edits back into the bean:
 * every text change, focus change and tap goes to the one OnRecyclerViewItemChildViewClickListener
 * with the row view, item and adapter position, and that listener decides what to keep. mContext
 * and isZFPOS are adapter fields shared by every row, and the listener is read when an event
 * happens, so it can be set after rows exist.
 */
package com.melneria.agentlibrary.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melneria.agentlibrary.R;
import com.melneria.agentlibrary.entity.response.MachineInfoBean;
import com.melneria.agentlibrary.present.listener.OnRecyclerViewItemChildViewClickListener;
import com.melneria.agentlibrary.utils.ToastUtils;
import com.talmevia.android.frameworkbase.view.BaseRecyclerAdapter;

public class MachineAdapter extends BaseRecyclerAdapter<MachineInfoBean, MachineAdapter.ViewHolder> {

    /**
     * Taken from the parent in each onCreateViewHolder; bindData uses it only for the toast, which
     * works because RecyclerView creates a holder before binding it.
     */
    private Context mContext;
    private OnRecyclerViewItemChildViewClickListener mOnRecyclerViewItemChildViewClickListener;
    /**
     * Shared by all rows. It is false until the first bindData finishes and true from then on, so
     * the first row bound after construction never shows the no_zhengceji toast.
     */
    private boolean isZFPOS = false;

    /**
     * Accepts a typed listener but stores it in a raw-typed field; every callback in the view
     * holder goes through this one object.
     */
    public void setmOnRecyclerViewItemChildViewClickListener(OnRecyclerViewItemChildViewClickListener<MachineInfoBean> mOnRecyclerViewItemChildViewClickListener) {
        this.mOnRecyclerViewItemChildViewClickListener = mOnRecyclerViewItemChildViewClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View view = LayoutInflater.from(mContext).inflate(R.layout.machine_item_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MachineInfoBean item = getItem(position);
        holder.bindData(item);
    }

    /**
     * Also acts as the focus listener for et_importMachineNo, registered in the constructor.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnFocusChangeListener {
        private final Switch switch1;
        private final Switch switch2;
        private final ImageView img_scan;
        private final EditText et_importMachineNo;
        private final EditText tv_chooseSimNo;
        private final RelativeLayout rv_return_money;
        private final EditText et_return_money;
        private final View view;
        private final RelativeLayout rv_chooseMachineType;
        private final TextView tv_chooseMachineType;
        private final TextView give_machine_net;
        private final TextView tv_machine_number;
        private final TextView tv_open;
        private final TextView tv_return_money;
        private final TextView tv_machine_type;
        private final RelativeLayout rv_switch;
        private final ImageView img_down;
        /**
         * These hold the switch1 and switch2 states as of their last tap; bindData does not reset
         * them, so a reused holder keeps the previous row's values until the next tap.
         */
        private boolean isClicked = false;
        private boolean isClicked2 = false;

        public ViewHolder(View itemView) {
            super(itemView);
            switch1 = itemView.findViewById(R.id.switch1);
            switch2 = itemView.findViewById(R.id.switch2);
            img_scan = itemView.findViewById(R.id.img_scan);
            img_down = itemView.findViewById(R.id.img_down);
            et_importMachineNo = itemView.findViewById(R.id.et_importMachineNo);
            tv_chooseSimNo = itemView.findViewById(R.id.tv_chooseSimNo);
            view = itemView.findViewById(R.id.view);
            give_machine_net = itemView.findViewById(R.id.give_machine_net);
            tv_machine_number = itemView.findViewById(R.id.tv_machine_number);
            tv_open = itemView.findViewById(R.id.tv_open);
            tv_return_money = itemView.findViewById(R.id.tv_return_money);
            tv_machine_type = itemView.findViewById(R.id.tv_machine_type);
            rv_switch = itemView.findViewById(R.id.rv_switch);
            rv_chooseMachineType = itemView.findViewById(R.id.rv_chooseMachineType);
            tv_chooseMachineType = itemView.findViewById(R.id.tv_chooseMachineType);
            rv_return_money = itemView.findViewById(R.id.rv_return_money);
            et_return_money = itemView.findViewById(R.id.et_return_money);
            // mOnClickListener is a field initializer, which Java runs right after super(itemView)
            // and before this body, so it is already set here; all five views share it, and it
            // dispatches by view id.
            img_scan.setOnClickListener(mOnClickListener);
            img_down.setOnClickListener(mOnClickListener);
            tv_chooseMachineType.setOnClickListener(mOnClickListener);
            switch1.setOnClickListener(mOnClickListener);
            switch2.setOnClickListener(mOnClickListener);
            // Fires both when the user types and when bindData calls setText, so binding a row
            // also reports its machine number to onItemClick.
            et_importMachineNo.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if (mOnRecyclerViewItemChildViewClickListener != null) {
                        // This five-argument onItemClick carries the text and the field itself,
                        // unlike the three-argument call from the scan button.
                        mOnRecyclerViewItemChildViewClickListener.onItemClick(itemView, getItem(getAdapterPosition()), getAdapterPosition(), et_importMachineNo.getText().toString(), et_importMachineNo);
                    }
                }
            });
            et_importMachineNo.setOnFocusChangeListener(this);
            // Also fires during binding; for a row whose isZCMachine is "0" it reports an empty
            // amount.
            et_return_money.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if (mOnRecyclerViewItemChildViewClickListener != null) {
                        mOnRecyclerViewItemChildViewClickListener.onAmountClick(itemView, getItem(getAdapterPosition()), getAdapterPosition(), et_return_money.getText().toString());
                    }
                }
            });
            // tv_chooseSimNo is an EditText; its watcher reports the SIM value through onSimClick,
            // including on bind.
            tv_chooseSimNo.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if (mOnRecyclerViewItemChildViewClickListener != null) {
                        mOnRecyclerViewItemChildViewClickListener.onSimClick(itemView, getItem(getAdapterPosition()), getAdapterPosition(), tv_chooseSimNo.getText().toString());
                    }
                }
            });
        }

        /**
         * Fills the texts before setting visibility. Each of the three setText calls on editable
         * fields fires its watcher, so every bind sends the listener machine number, SIM and
         * amount callbacks.
         */
        public void bindData(MachineInfoBean data) {
            give_machine_net.setText(data.getCarryNetText());
            tv_machine_number.setText(data.getMachineNoText());
            tv_open.setText(data.getSimNoText());
            tv_machine_type.setText(data.getMachineTypeText());
            et_importMachineNo.setText(data.getMachineValue());
            tv_chooseSimNo.setText(data.getSimValue());
            tv_chooseMachineType.setText(data.getMachineTypeValue());
            // rv_switch is hidden in both branches; only a value other than "1" also hides the
            // machine-type row, and "1" shows it again on a reused row.
            if (data.getCarryValue().equals("1")) {//表示可以搭网
                rv_switch.setVisibility(View.GONE);
                rv_chooseMachineType.setVisibility(View.VISIBLE);
            } else { //不可以搭网
                rv_chooseMachineType.setVisibility(View.GONE);
                rv_switch.setVisibility(View.GONE);
            }
            // The toast appears only when isZCMachine is "0", switch1 is unchecked and an earlier
            // bind has set isZFPOS. bindData never sets switch1, so its state is whatever the
            // reused view last held.
            if (data.getIsZCMachine().equals("0")) {
                if (!switch1.isChecked() && isZFPOS) {
                    ToastUtils.showShort(mContext, mContext.getResources().getString(R.string.no_zhengceji));
                }
                // Clearing the amount fires the amount watcher with "".
                et_return_money.setText("");
                rv_return_money.setVisibility(View.GONE);
            } else {
                et_return_money.setText(data.getReturnMoneyValue());
                // The return-amount row is hidden in both branches; they differ only in whether
                // the bean's amount is loaded into the field.
                rv_return_money.setVisibility(View.GONE);
            }
            isZFPOS = true;
            // setChecked does not invoke the OnClickListener, so syncing switch2 here sends no
            // onItemSwitch2Click.
            if (data.getIsReturn98().equals("1")) {//表示已开启 98还机
                switch2.setChecked(true);
            } else {
                switch2.setChecked(false);
            }
        }

        /**
         * Only the five views registered in the constructor reach this; any other id falls through
         * without a callback.
         */
        View.OnClickListener mOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int id = view.getId();
                if (id == R.id.img_scan) {
                    if (mOnRecyclerViewItemChildViewClickListener != null) {
                        mOnRecyclerViewItemChildViewClickListener.onItemClick(itemView, getItem(getAdapterPosition()), getAdapterPosition());
                    }
                } else if (id == R.id.img_down) {
                    if (mOnRecyclerViewItemChildViewClickListener != null) {
                        mOnRecyclerViewItemChildViewClickListener.onItemimClick(itemView, getItem(getAdapterPosition()), getAdapterPosition());
                    }
                } else if (id == R.id.tv_chooseMachineType) {
                    if (mOnRecyclerViewItemChildViewClickListener != null) {
                        mOnRecyclerViewItemChildViewClickListener.onItemTypeClick(itemView, getItem(getAdapterPosition()), getAdapterPosition());
                    }
                } else if (id == R.id.switch1) {
                    // CompoundButton toggles before calling the click listener, so isChecked()
                    // here is the new state. Checking switch1 shows the machine-type row and
                    // unchecking hides it; rv_switch is hidden either way.
                    if (switch1.isChecked()) {
                        rv_switch.setVisibility(View.GONE);
                        isClicked = true;
                        rv_chooseMachineType.setVisibility(View.VISIBLE);
                    } else {
                        rv_switch.setVisibility(View.GONE);
                        isClicked = false;
                        rv_chooseMachineType.setVisibility(View.GONE);
                    }
                    if (mOnRecyclerViewItemChildViewClickListener != null) {
                        // Exceptions thrown by onItemSwitchClick are caught and dropped, unlike in
                        // the other callbacks here.
                        try {
                            mOnRecyclerViewItemChildViewClickListener.onItemSwitchClick(itemView, getItem(getAdapterPosition()), getAdapterPosition(), isClicked);
                        } catch (Exception e) {
                        }
                    }
                } else if (id == R.id.switch2) {
                    // isClicked2 mirrors the new checked state of switch2.
                    if (switch2.isChecked()) {
                        isClicked2 = true;
                    } else {
                        isClicked2 = false;
                    }
                    if (mOnRecyclerViewItemChildViewClickListener != null) {
                        mOnRecyclerViewItemChildViewClickListener.onItemSwitch2Click(itemView, getItem(getAdapterPosition()), getAdapterPosition(), isClicked2);
                    }
                }
            }
        };

        /**
         * b is true when et_importMachineNo gains focus and false when it loses it.
         */
        @Override
        public void onFocusChange(View view, boolean b) {
            if (mOnRecyclerViewItemChildViewClickListener != null) {
                mOnRecyclerViewItemChildViewClickListener.onItemIsFoucsClick(itemView, getItem(getAdapterPosition()), getAdapterPosition(), b);
            }
        }
    }
}
