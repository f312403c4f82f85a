/*
 * Shows one frozen-amount notice per TerminalFrozen. BindData lowercases the message template,
 * replaces the placeholders "machineid" and "frozenmoney" with the item's values, and marks the
 * inserted values red, bold and 60 px. If any step fails, the raw message is shown instead. A tap
 * on a row goes to mListener with the item and position.
 */
package com.melneria.agentlibrary.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talmevia.android.frameworkbase.view.OnRecyclerViewItemClickListener;
import com.orhanobut.logger.Logger;
import com.melneria.agentlibrary.R;
import com.melneria.agentlibrary.entity.response.TerminalFrozen;

public class OpenFrozenServiceAdapter extends com.talmevia.android.frameworkbase.view.BaseRecyclerAdapter<TerminalFrozen, OpenFrozenServiceAdapter.ViewHolder> {


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_terminal_frozen, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        TerminalFrozen mKey = getItem(position);
        holder.BindData(mKey);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_openServiceNotice;

        public ViewHolder(View view) {
            super(view);
            tv_openServiceNotice = view.findViewById(R.id.tv_openServiceNotice);
            view.setOnClickListener(view1 -> {
                if (mListener != null) {
                    mListener.onItemClick(view1, getItem(getAdapterPosition()), getAdapterPosition());
                }
            });
        }

        public void BindData(TerminalFrozen data) {
            // A null item returns early, so the row keeps whatever text it last showed.
            if (data == null) {
                return;
            }
            try {
                //获取msg
                String oldMsg = data.getMsg().toLowerCase();
                //MachineId
                String machineId = data.getMachineId();
                //冻结金额
                String frozenMoney = data.getFrozenMoney();
                //起始标识位
                int start_1 = oldMsg.indexOf("machineid");
                // Lowercasing the whole template lets the placeholders match in any case, but the
                // displayed message is lowercase too; the inserted values keep their own case.
                // Span ends come from value lengths because the spans cover the inserted text.
                // Example: "Machine MachineId froze FrozenMoney" becomes "machine machineid froze
                // frozenmoney", giving start_1 = 8, and with machineId "A1", end_1 = 10.
                int end_1 = start_1 + machineId.length();
                //替换机器号
                String newMsg = oldMsg.replace("machineid", machineId);

                // This search runs on newMsg after the first replacement, so start_2 is a position
                // in the displayed text: "machine A1 froze frozenmoney" gives start_2 = 17, and
                // with "5.00", end_2 = 21.
                int start_2 = newMsg.indexOf("frozenmoney");
                int end_2 = start_2 + frozenMoney.length();
                //替换金额
                newMsg = newMsg.replace("frozenmoney", frozenMoney);

                SpannableStringBuilder msg = new SpannableStringBuilder();
                msg.append(newMsg);
                // A missing placeholder gives index -1, and setSpan then throws. A null message or
                // value throws earlier. Either way the catch logs it and shows the message as it
                // came, unstyled.
                msg.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0707")), start_1, end_1,
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                // replace changes every occurrence, but the spans mark only the first of each
                // placeholder.
                msg.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0707")), start_2, end_2,
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

                msg.setSpan(new StyleSpan(Typeface.BOLD), start_1, end_1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                msg.setSpan(new StyleSpan(Typeface.BOLD), start_2, end_2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

                // A one-argument AbsoluteSizeSpan measures in pixels, so this size does not scale
                // with screen density.
                msg.setSpan(new AbsoluteSizeSpan(60), start_1, end_1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                msg.setSpan(new AbsoluteSizeSpan(60), start_2, end_2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                tv_openServiceNotice.setText(msg);
            } catch (Exception e) {
                Logger.e(e.getMessage());
                // The fallback shows the original message with its case intact.
                tv_openServiceNotice.setText(data.getMsg());
            }
        }
    }

    /**
     * Read at tap time; while it is null, taps are ignored.
     */
    private OnRecyclerViewItemClickListener<TerminalFrozen> mListener;

    public void setmListener(OnRecyclerViewItemClickListener<TerminalFrozen> mListener) {
        this.mListener = mListener;
    }
}
