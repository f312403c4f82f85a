/*
 * Binds TransactionDetailsBean.ListBean records to item_transation_details rows, one row per
 * record. The type given at construction decides whether each row is labeled as a day or a month,
 * and how its time string is sliced. setData replaces the list and notifies the RecyclerView to
 * redraw. The amount, new partner and merchant counts and the trans count fill the numeric views,
 * which all use one asset font.
 */
package com.obvetor.zhongfu.module.partner;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvetor.base.utils.DataUtil;
import com.obvetor.zhongfu.R;
import com.obvetor.zhongfu.common.bean.TransactionDetailsBean;
import com.obvetor.zhongfu.common.widget.recylerview.ClickAdapter;

import java.util.List;

public class TransationDetailsAdapter extends ClickAdapter<TransationDetailsAdapter.ViewHolder> {

    private Context context;
    private List<TransactionDetailsBean.ListBean> machineList;
    /**
     * "day" selects daily labels and yyyy-MM-dd slicing; any other value, including null, gives
     * monthly labels and yyyyMM slicing.
     */
    private String type;


    public TransationDetailsAdapter(Context context, String type) {
        this.context = context;
        this.type = type;
    }

    public void setData(List<TransactionDetailsBean.ListBean> machineList) {
        this.machineList = machineList;
        // Because the notification happens here, callers need no separate refresh after handing
        // over a new list.
        notifyDataSetChanged();
    }

    @Override
    public TransationDetailsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_transation_details, parent,
                false);
        return new TransationDetailsAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final TransationDetailsAdapter.ViewHolder holder, final int position) {
        // The asset typeface is created again on every bind and applied to the four numeric views.
        Typeface DINPro_Medium = Typeface.createFromAsset(context.getAssets(), "fonts/DINPro-Medium.otf");
        holder.tvVolumeNum.setTypeface(DINPro_Medium);
        holder.tvNewPartners.setTypeface(DINPro_Medium);
        holder.tvNewMerchants.setTypeface(DINPro_Medium);
        holder.tvStandardMerchant.setTypeface(DINPro_Medium);
        //判断今月还是今日
        if ("day".equals(type)) {
            holder.tvVolumeTrade.setText("当日交易额（元）");
            // Expects at least 10 characters laid out as yyyy-MM-dd, and the slices skip the
            // separators. Characters 0-3 give the year, 5-6 the month and 8-9 the day. A shorter
            // string throws StringIndexOutOfBoundsException, and a null time throws
            // NullPointerException.
            String time = machineList.get(position).getTime();
            String date = time.substring(0, 4) + "年" + time.substring(5, 7) + "月" + time.substring(8, 10)
                    + "日 业绩";
            holder.tvTransationTime.setText(date);
        } else {
            holder.tvVolumeTrade.setText("当月交易额（元）");
            String time = machineList.get(position).getTime();
            // Month rows expect a compact yyyyMM string of at least 6 characters: characters 0-3
            // give the year and 4-5 the month.
            String date = time.substring(0, 4) + "年" + time.substring(4, 6) + "月 业绩";
            holder.tvTransationTime.setText(date);
        }
        // The raw amount goes through DataUtil.getAmountValue before it is displayed.
        String amount = DataUtil.getAmountValue(machineList.get(position).getAmounts());
        holder.tvVolumeNum.setText(amount);
        // Concatenating with an empty string turns the counts into text before they are passed to
        // setText.
        holder.tvNewPartners.setText(machineList.get(position).getCopartners() + "");
        holder.tvNewMerchants.setText(machineList.get(position).getMerchants() + "");
        // A missing trans count shows "0" rather than leaving the text from an earlier binding of
        // the same holder.
        if (machineList.get(position).getTransCount() != null) {
            holder.tvStandardMerchant.setText(machineList.get(position).getTransCount());
        } else {
            holder.tvStandardMerchant.setText("0");
        }
    }

    @Override
    public int getItemCount() {
        if (machineList != null) {
            return machineList.size();
        }
        return 0;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTransationTime;
        TextView tvVolumeTrade;
        TextView tvVolumeNum;
        TextView tvNewPartners;
        TextView tvNewMerchants;
        TextView tvStandardMerchant;

        ViewHolder(View itemView) {
            super(itemView);
            tvTransationTime = itemView.findViewById(R.id.tv_transation_time);
            tvVolumeNum = itemView.findViewById(R.id.tv_volume_trade_num);
            tvVolumeTrade = itemView.findViewById(R.id.tv_volume_trade);
            tvNewPartners = itemView.findViewById(R.id.tv_new_partners);
            tvNewMerchants = itemView.findViewById(R.id.tv_new_merchants);
            tvStandardMerchant = itemView.findViewById(R.id.tv_standard_merchant);
        }
    }
}
