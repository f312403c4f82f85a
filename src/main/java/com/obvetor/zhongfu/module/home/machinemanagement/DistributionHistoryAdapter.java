/*
 * Renders a list of RecallItemBean records as history rows in a RecyclerView, sorting them into
 * two view types by isCanRecall. setData swaps in the list and refreshes the view. getItemViewType
 * picks each row's type, and onCreateViewHolder inflates the same row layout into either
 * ViewHolder or ViewHolder2. onBindViewHolder then fills the five text fields from the item at
 * that position. Recallable rows get a click listener that reports their position to the
 * OnRecallOnClickListener registered through setOnRecallOnClickListener. The other rows are drawn
 * in grey, and no listener is set on them here.
 */
package com.obvetor.zhongfu.module.home.machinemanagement;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvetor.zhongfu.R;
import com.obvetor.zhongfu.common.bean.RecallItemBean;
import com.obvetor.zhongfu.common.utils.Util;
import com.obvetor.zhongfu.common.widget.recylerview.ClickAdapter;

import java.util.List;

public class DistributionHistoryAdapter extends ClickAdapter<RecyclerView.ViewHolder> {
    /**
     * Backing data, held by reference as passed to setData; it is null until then, and
     * getItemCount reports that as zero rows.
     */
    private List<RecallItemBean> list;
    private Context context;

    /**
     * View-type codes returned by getItemViewType and matched in onCreateViewHolder: recallable
     * items use TYPE_RECALL and every other item uses TYPE_UNRECALL.
     */
    private static int TYPE_RECALL = 1;
    private static int TYPE_UNRECALL = 2;

    /**
     * Receives taps on recallable rows; it must be set through setOnRecallOnClickListener before
     * any such row is tapped.
     */
    private OnRecallOnClickListener onRecallOnClickListener;

    public DistributionHistoryAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<RecallItemBean> list) {
        this.list = list;
        notifyDataSetChanged();

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // Both branches inflate the same layout, and only the holder class differs, which is how
        // onBindViewHolder tells the two kinds apart. Because RecyclerView recycles holders per
        // view type, a greyed ViewHolder2 row is never reused for a recallable item, so the text
        // colours need no reset.
        if (viewType == TYPE_RECALL) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_distribution_history, parent, false);
            ViewHolder viewHolder = new ViewHolder(view);
            return viewHolder;
        } else if (viewType == TYPE_UNRECALL) {
            View view2 = LayoutInflater.from(context).inflate(R.layout.item_distribution_history, parent, false);
            ViewHolder2 viewHolder2 = new ViewHolder2(view2);
            return viewHolder2;
        }
        // Reached only for a viewType other than the two codes, which getItemViewType never
        // returns.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The row's text fields are cleared first, so a field this item does not set, or one left
        // unset when an exception stops binding at that point, is empty rather than an earlier
        // item's.
        clearRow(holder.itemView);
        // An exception while reading the item, such as a null range or a time shorter than ten
        // characters, is caught and printed, so one bad record leaves its row partly blank while
        // the other positions still bind.
        try {
            if (holder instanceof ViewHolder) {
                // In recallable rows the partner name and date are set only when present;
                // otherwise they stay empty from clearRow.
                if (null != list.get(position).getUnActiveName()) {
                    ((ViewHolder) holder).mTvPartnerText.setText(list.get(position).getUnActiveName());
                }
                // substring(0, 10) keeps only the first ten characters of the allot time.
                if (null != list.get(position).getAllotTime()) {
                    ((ViewHolder) holder).mTvDate.setText(list.get(position).getAllotTime().substring(0, 10));
                }
                // The five machine types differ only in the label put in mTvMachine. Each splits
                // the range on '-' and rejoins the parts with a hyphen and a line break, so
                // "1001-1050" shows "1001-" on one line and "1050" on the next. A range without
                // '-' is shown unchanged, and any other type leaves both fields empty.
                if (list.get(position).getMachineType() == 1) {
                    String range = list.get(position).getRange();
                    String[] st = range.split("-");
                    String s = "";
                    for (int i = 0; i < st.length; i++) {
                        if (i == st.length - 1) {
                            s = s + st[i];
                        } else {
                            s = s + st[i] + "-\n";
                        }
                    }
                    ((ViewHolder) holder).mTvMachine.setText("蓝牙机  ");
                    ((ViewHolder) holder).mTvMachineType.setText(s);

                } else if (list.get(position).getMachineType() == 2) {
                    String range = list.get(position).getRange();
                    String[] st = range.split("-");
                    String s = "";
                    for (int i = 0; i < st.length; i++) {
                        if (i == st.length - 1) {
                            s = s + st[i];
                        } else {
                            s = s + st[i] + "-\n";
                        }
                    }
                    ((ViewHolder) holder).mTvMachine.setText("传统机  ");
                    ((ViewHolder) holder).mTvMachineType.setText(s);

                } else if (list.get(position).getMachineType() == 3) {
                    String range = list.get(position).getRange();
                    String[] st = range.split("-");
                    String s = "";
                    for (int i = 0; i < st.length; i++) {
                        if (i == st.length - 1) {
                            s = s + st[i];
                        } else {
                            s = s + st[i] + "-\n";
                        }
                    }
                    ((ViewHolder) holder).mTvMachine.setText("流量卡  ");
                    ((ViewHolder) holder).mTvMachineType.setText(s);

                } else if (list.get(position).getMachineType() == 4) {
                    String range = list.get(position).getRange();
                    String[] st = range.split("-");
                    String s = "";
                    for (int i = 0; i < st.length; i++) {
                        if (i == st.length - 1) {
                            s = s + st[i];
                        } else {
                            s = s + st[i] + "-\n";
                        }
                    }
                    ((ViewHolder) holder).mTvMachine.setText("电签机  ");
                    ((ViewHolder) holder).mTvMachineType.setText(s);

                } else if (list.get(position).getMachineType() == 5) {
                    String range = list.get(position).getRange();
                    String[] st = range.split("-");
                    String s = "";
                    for (int i = 0; i < st.length; i++) {
                        if (i == st.length - 1) {
                            s = s + st[i];
                        } else {
                            s = s + st[i] + "-\n";
                        }
                    }
                    ((ViewHolder) holder).mTvMachine.setText("电签流量卡  ");
                    ((ViewHolder) holder).mTvMachineType.setText(s);

                }

                // Types 3 and 5 take their number from getCount with the 张 suffix; every other
                // type, including unlisted ones, derives it from the range through
                // Util.calculateMachines with the 台 suffix.
                if (list.get(position).getMachineType() == 3 || list.get(position).getMachineType() == 5) {
                    ((ViewHolder) holder).mTvNum.setText(list.get(position).getCount() + "张");
                } else {
                    ((ViewHolder) holder).mTvNum.setText(Util.calculateMachines(list.get(position).getRange()) + "台");
                }
                // The listener captures the position given to this bind call, so it reports the
                // index the row had when it was last bound.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onRecallOnClickListener.onItemRecallClicked(v, position);
                    }
                });


            } else if (holder instanceof ViewHolder2) {
                ((ViewHolder2) holder).mTvPartnerText.setText(list.get(position).getUnActiveName());
                // For types 3 and 5 the date depends on status: allot time for 划拨, recall time for
                // 召回, and nothing for any other status. Other types always show the allot time.
                // The partner name above is set without the null check used in the recallable
                // branch.
                if (list.get(position).getMachineType() == 3 || list.get(position).getMachineType() == 5) {
                    if (list.get(position).getStatus().equals("划拨")) {
                        ((ViewHolder2) holder).mTvDate.setText(list.get(position).getAllotTime().substring(0, 10));
                    } else if (list.get(position).getStatus().equals("召回")) {
                        ((ViewHolder2) holder).mTvDate.setText(list.get(position).getRecallTime().substring(0, 10));
                    }
                } else {
                    ((ViewHolder2) holder).mTvDate.setText(list.get(position).getAllotTime().substring(0, 10));
                }

                // Same range formatting and labels as in the recallable branch; afterwards all
                // five fields are coloured gray_cecece.
                if (list.get(position).getMachineType() == 1) {
                    String range = list.get(position).getRange();
                    String[] st = range.split("-");
                    String s = "";
                    for (int i = 0; i < st.length; i++) {
                        if (i == st.length - 1) {
                            s = s + st[i];
                        } else {
                            s = s + st[i] + "-\n";
                        }
                    }
                    ((ViewHolder2) holder).mTvMachine.setText("蓝牙机  ");
                    ((ViewHolder2) holder).mTvMachineType.setText(s);

                } else if (list.get(position).getMachineType() == 2) {
                    String range = list.get(position).getRange();
                    String[] st = range.split("-");
                    String s = "";
                    for (int i = 0; i < st.length; i++) {
                        if (i == st.length - 1) {
                            s = s + st[i];
                        } else {
                            s = s + st[i] + "-\n";
                        }
                    }
                    ((ViewHolder2) holder).mTvMachine.setText("传统机  ");
                    ((ViewHolder2) holder).mTvMachineType.setText(s);

                } else if (list.get(position).getMachineType() == 3) {
                    String range = list.get(position).getRange();
                    String[] st = range.split("-");
                    String s = "";
                    for (int i = 0; i < st.length; i++) {
                        if (i == st.length - 1) {
                            s = s + st[i];
                        } else {
                            s = s + st[i] + "-\n";
                        }
                    }
                    ((ViewHolder2) holder).mTvMachine.setText("流量卡  ");
                    ((ViewHolder2) holder).mTvMachineType.setText(s);

                } else if (list.get(position).getMachineType() == 4) {
                    String range = list.get(position).getRange();
                    String[] st = range.split("-");
                    String s = "";
                    for (int i = 0; i < st.length; i++) {
                        if (i == st.length - 1) {
                            s = s + st[i];
                        } else {
                            s = s + st[i] + "-\n";
                        }
                    }
                    ((ViewHolder2) holder).mTvMachine.setText("电签机  ");
                    ((ViewHolder2) holder).mTvMachineType.setText(s);

                } else if (list.get(position).getMachineType() == 5) {
                    String range = list.get(position).getRange();
                    String[] st = range.split("-");
                    String s = "";
                    for (int i = 0; i < st.length; i++) {
                        if (i == st.length - 1) {
                            s = s + st[i];
                        } else {
                            s = s + st[i] + "-\n";
                        }
                    }
                    ((ViewHolder2) holder).mTvMachine.setText("电签流量卡  ");
                    ((ViewHolder2) holder).mTvMachineType.setText(s);

                }

                // Here the count for types 3 and 5 is prefixed with the status text, so status 召回
                // with count 3 gives "召回3张".
                if (list.get(position).getMachineType() == 3 || list.get(position).getMachineType() == 5) {
                    ((ViewHolder2) holder).mTvNum.setText(list.get(position).getStatus() + list.get(position).getCount() + "张");
                } else {
                    ((ViewHolder2) holder).mTvNum.setText(Util.calculateMachines(list.get(position).getRange()) + "台");
                }

                ((ViewHolder2) holder).mTvPartnerText.setTextColor(context.getResources().getColor(R.color.gray_cecece));
                ((ViewHolder2) holder).mTvDate.setTextColor(context.getResources().getColor(R.color.gray_cecece));
                ((ViewHolder2) holder).mTvMachineType.setTextColor(context.getResources().getColor(R.color.gray_cecece));
                ((ViewHolder2) holder).mTvNum.setTextColor(context.getResources().getColor(R.color.gray_cecece));
                ((ViewHolder2) holder).mTvMachine.setTextColor(context.getResources().getColor(R.color.gray_cecece));

            }

        } catch (Exception e) {
            // The failure is only printed, and no row is removed.
            e.printStackTrace();
        }

    }

    /**
     * Empties the five text fields by id on the row view itself, so it works for either holder
     * type. Each id must resolve to a TextView in the inflated layout, because the result is cast
     * and used directly.
     */
    private static void clearRow(View row) {
        int[] ids = {R.id.tv_partner_text, R.id.tv_date, R.id.tv_machine_type, R.id.tv_machine, R.id.tv_num};
        for (int id : ids) {
            ((TextView) row.findViewById(id)).setText("");
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The type is decided per item from isCanRecall, so calling setData with changed flags
        // moves rows between the two kinds.
        if (list.get(position).isCanRecall()) {
            return TYPE_RECALL;
        } else {
            return TYPE_UNRECALL;
        }
    }

    @Override
    public int getItemCount() {
        return (null != list) ? list.size() : 0;
    }

    public void setOnRecallOnClickListener(OnRecallOnClickListener onRecallOnClickListener) {
        this.onRecallOnClickListener = onRecallOnClickListener;
    }

    /**
     * Callback for taps on recallable rows; position indexes the list given to setData as it was
     * at bind time.
     */
    public interface OnRecallOnClickListener {
        void onItemRecallClicked(View view, int position);
    }

    /**
     * Holder for recallable rows, looking up the five text views once so that binding avoids
     * repeated findViewById calls.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTvPartnerText;
        TextView mTvNum;
        TextView mTvDate;
        TextView mTvMachineType;
        TextView mTvMachine;

        ViewHolder(View view) {
            super(view);
            mTvPartnerText = (TextView) view.findViewById(R.id.tv_partner_text);
            mTvDate = (TextView) view.findViewById(R.id.tv_date);
            mTvMachineType = (TextView) view.findViewById(R.id.tv_machine_type);
            mTvMachine = (TextView) view.findViewById(R.id.tv_machine);
            mTvNum = (TextView) view.findViewById(R.id.tv_num);
        }
    }

    /**
     * Holder for non-recallable rows, with the same lookups; it is a separate class so that
     * onBindViewHolder can branch on instanceof.
     */
    static class ViewHolder2 extends RecyclerView.ViewHolder {
        TextView mTvPartnerText;
        TextView mTvNum;
        TextView mTvDate;
        TextView mTvMachineType;
        TextView mTvMachine;

        ViewHolder2(View view) {
            super(view);
            mTvPartnerText = (TextView) view.findViewById(R.id.tv_partner_text);
            mTvDate = (TextView) view.findViewById(R.id.tv_date);
            mTvMachineType = (TextView) view.findViewById(R.id.tv_machine_type);
            mTvMachine = (TextView) view.findViewById(R.id.tv_machine);
            mTvNum = (TextView) view.findViewById(R.id.tv_num);

        }
    }
}
