/*
 * Shows recall candidates in a RecyclerView as two groups: rows that can be recalled, with a
 * checkbox, and greyed rows that cannot, separated by one divider row. setData takes the list and
 * sPosition, the divider's adapter position. getItemCount, getItemViewType and getRealPosition all
 * derive from sPosition to map adapter positions onto list indexes. Selection is kept on the
 * MachineReCall objects and limited to records sharing the first pick's copartner id. Clicks that
 * break this rule go to the inherited cantClickListener.
 */
package com.obvetor.zhongfu.module.home.machinemanagement;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.obvetor.zhongfu.R;
import com.obvetor.zhongfu.common.bean.MachineReCall;
import com.obvetor.zhongfu.common.utils.Util;
import com.obvetor.zhongfu.common.widget.recylerview.ClickAdapter;

import java.util.List;

public class MachineRecallFragmentAdapter extends ClickAdapter<RecyclerView.ViewHolder> {


    private List<MachineReCall> machineList;
    private Context context;
    /**
     * Recomputed from the select flags on every click, so no state carries over between clicks.
     */
    private boolean isFirstClick = true;
    /**
     * Copartner id of the record that started the current selection. Every later pick must match
     * it.
     */
    private String firstClickId;
    /**
     * Never assigned, so it holds 0. The three view types are therefore 0, 2 and 1.
     */
    private static int TYPE_RECALL;
    private static int TYPE_SPLIT = 2;
    private static int TYPE_UNRECALL = 1;
    /**
     * Adapter position of the divider row. A value of -1 means no divider and every row
     * recallable. A value of 0 or more places the divider there, with recallable rows before it
     * and greyed rows after it.
     */
    private int sPosition;

    public MachineRecallFragmentAdapter(Context context) {
        this.context = context;
    }

    /**
     * The caller must pass a position that fits the list, because the row count and every index
     * mapping follow from it.
     */
    public void setData(List<MachineReCall> machineList, int position) {
        this.machineList = machineList;
        this.sPosition = position;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_RECALL) {
            //召回
            View view = LayoutInflater.from(context).inflate(R.layout.item_machine_recall, parent, false);
            return new ViewHolder(view);
        } else if (viewType == TYPE_SPLIT) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_machine_recall_2, parent, false);
            return new ViewHolder2(view);
        } else if (viewType == TYPE_UNRECALL) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_machine_recall, parent, false);
            return new ViewHolder3(view);
        }
        // Reached only for a view type other than the three handled above.
        return null;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        try {
            // Recallable row. The tag holds the list index, and the click handler compares it with
            // the adapter position. The two are equal for rows before the divider, and for every
            // row when sPosition is -1.
            if (holder instanceof ViewHolder) {
                //可召回
                ((ViewHolder) holder).constraintLayout.setTag(getRealPosition(position));
                ((ViewHolder) holder).tvPartner.setText(machineList.get(getRealPosition(position)).getRealName());
                String type = typeLabel(machineList.get(getRealPosition(position)).getType());
                // Flow card types keep '-' between code parts and the other types keep '~'. Each
                // separator is followed by a line break, so '100~200' becomes '100~' over '200'.
                if ("流量卡".equals(type) || "电签流量卡".equals(type)) {
                    String[] s = machineList.get(getRealPosition(position)).getCodeDistrict().split("-");
                    String machineCode = "";
                    for (int i = 0; i < s.length; i++) {
                        if (i == s.length - 1) {
                            machineCode = machineCode + s[i];
                        } else {
                            machineCode = machineCode + s[i] + "-\n";
                        }
                    }
                    ((ViewHolder) holder).tvStateType.setText(type);
                    ((ViewHolder) holder).tvMachine.setText(machineCode);
                } else {
                    String[] s = machineList.get(getRealPosition(position)).getCodeDistrict().split("~");
                    String machineCode = "";
                    for (int i = 0; i < s.length; i++) {
                        if (i == s.length - 1) {
                            machineCode = machineCode + s[i];
                        } else {
                            machineCode = machineCode + s[i] + "~\n";
                        }
                    }
                    ((ViewHolder) holder).tvStateType.setText(type);
                    ((ViewHolder) holder).tvMachine.setText(machineCode);
                }
                // Types 3 and 5 show the record's count in cards. Other types show the machine
                // count that Util.calculateMachines derives from the code range.
                if (machineList.get(position).getType() == 3 || machineList.get(position).getType() == 5) {
                    ((ViewHolder) holder).tvNum.setText(machineList.get(position).getCount() + "张");
                } else {
                    ((ViewHolder) holder).tvNum.setText(Util.calculateMachines(machineList.get(getRealPosition(position)).getCodeDistrict()) + "台");
                }
                if (machineList.get(getRealPosition(position)).isSelect()) {
                    ((ViewHolder) holder).ivImg.setChecked(true);
                } else {
                    ((ViewHolder) holder).ivImg.setChecked(false);
                }
                ((ViewHolder) holder).constraintLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if ((int) v.getTag() == position) {
                            // A new selection group starts whenever no record in the whole list is
                            // selected.
                            isFirstClick = true;
                            for (int i = 0; i < machineList.size(); i++) {
                                if (machineList.get(i).isSelect()) {
                                    isFirstClick = false;
                                    break;
                                }
                            }
                            // First pick: remember its copartner id and select the record.
                            if (isFirstClick) {
                                isFirstClick = !isFirstClick;
                                firstClickId = machineList.get(position).getCopartnerId();
                                machineList.get(position).setSelect(true);
                                ((ViewHolder) holder).ivImg.setChecked(true);
                                onItemStatusClickListener.onItemStatusClick(v, position, true);
                            } else if (firstClickId.equals(machineList.get(position).getCopartnerId())) {
                                if (machineList.get(position).isSelect()) {
                                    machineList.get(position).setSelect(false);
                                    ((ViewHolder) holder).ivImg.setChecked(false);
                                    onItemStatusClickListener.onItemStatusClick(v, position, false);
                                } else {
                                    machineList.get(position).setSelect(true);
                                    ((ViewHolder) holder).ivImg.setChecked(true);
                                    onItemStatusClickListener.onItemStatusClick(v, position, true);
                                }
                            } else {
                                // A record from a different copartner cannot join the group, so
                                // the optional cantClickListener is told instead.
                                if (null != cantClickListener) {
                                    cantClickListener.cantClick(v, position);
                                }
                            }

                        }
                    }
                });
            } else if (holder instanceof ViewHolder3) {
                //不可召回
                ((ViewHolder3) holder).ivImg.setVisibility(View.INVISIBLE);
                ((ViewHolder3) holder).tvDate.setTextColor(context.getResources().getColor(R.color.gray_cecece));
                ((ViewHolder3) holder).tvMachine.setTextColor(context.getResources().getColor(R.color.gray_cecece));
                ((ViewHolder3) holder).tvPartner.setTextColor(context.getResources().getColor(R.color.gray_cecece));
                ((ViewHolder3) holder).tvNum.setTextColor(context.getResources().getColor(R.color.gray_cecece));
                ((ViewHolder3) holder).tvPartner.setText(machineList.get(getRealPosition(position)).getRealName());
                // Greyed row: the checkbox is hidden, the texts are grey and no click listener is
                // set. Both branches below split the code range on '-', whatever the type.
                String type = typeLabel(machineList.get(getRealPosition(position)).getType());
                // An unknown type code leaves tvStateType with its existing text.
                if ("".equals(type)) {
                    String[] s = machineList.get(getRealPosition(position)).getCodeDistrict().split("-");
                    String machineCode = "";
                    for (int i = 0; i < s.length; i++) {
                        if (i == s.length - 1) {
                            machineCode = machineCode + s[i];
                        } else {
                            machineCode = machineCode + s[i] + "-\n";
                        }
                    }
                    ((ViewHolder3) holder).tvMachine.setText(machineCode);
                } else {
                    String[] s = machineList.get(getRealPosition(position)).getCodeDistrict().split("-");
                    String machineCode = "";
                    for (int i = 0; i < s.length; i++) {
                        if (i == s.length - 1) {
                            machineCode = machineCode + s[i];
                        } else {
                            machineCode = machineCode + s[i] + "-\n";
                        }
                    }
                    ((ViewHolder3) holder).tvStateType.setText(type);
                    ((ViewHolder3) holder).tvMachine.setText(machineCode);
                }
                ((ViewHolder3) holder).tvNum.setText(Util.calculateMachines(machineList.get(getRealPosition(position)).getCodeDistrict()) + "台");
            }
        } catch (Exception e) {
            // Binding errors, such as a null code range, are printed, and the row stays partly
            // filled.
            e.printStackTrace();
        }

    }

    /**
     * Maps an adapter position to a list index by stepping over the divider. With sPosition 2,
     * positions 0 and 1 map to indexes 0 and 1, and positions 3 to 5 map to indexes 2 to 4.
     * Position 2 maps to 1 but is drawn as the divider. With sPosition -1, positions pass through
     * unchanged.
     */
    public int getRealPosition(int position) {
        if (sPosition >= 0 && sPosition <= position) {
            return position - 1;
        } else {
            return position;
        }
    }

    /** The label of machine type codes 1 to 5, or "" for any other code. */
    private static String typeLabel(int type) {
        switch (type) {
            case 1:
                return "蓝牙机";
            case 2:
                return "传统机";
            case 3:
                return "流量卡";
            case 4:
                return "电签机";
            case 5:
                return "电签流量卡";
            default:
                return "";
        }
    }

    @Override
    public int getItemViewType(int position) {

        // For a negative sPosition, -1 gives only recallable rows. Any other negative value gives
        // divider rows, but getItemCount returns 0 in that case anyway.
        if (sPosition < 0) {
            if (sPosition == -1) {
                return TYPE_RECALL;
            } else {
                return TYPE_SPLIT;
            }
        } else {
            if (position < sPosition) {
                return TYPE_RECALL;
            } else if (position == sPosition) {
                return TYPE_SPLIT;
            } else if (position > sPosition) {
                return TYPE_UNRECALL;
            }
        }
        // The branches above already cover every case, so this return is not reached.
        return TYPE_SPLIT;
    }

    @Override
    public int getItemCount() {

        // A divider adds one row to the list size, and an sPosition below -1 gives no rows.
        // Example: 5 records with sPosition 2 give 6 rows.
        if (null != machineList) {
            if (sPosition >= 0) {
                return machineList.size() + 1;
            } else if (sPosition == -1) {
                return machineList.size();
            }
        }
        return 0;
    }

    @SuppressLint("ResourceAsColor")
    static class ViewHolder extends RecyclerView.ViewHolder {
        CheckBox ivImg;
        ConstraintLayout constraintLayout;
        TextView tvMachine;
        TextView tvPartner;
        TextView tvDate;
        TextView tvNum;
        TextView tvStateType;

        ViewHolder(View itemView) {
            super(itemView);
            constraintLayout = itemView.findViewById(R.id.constraint_recall);
            ivImg = itemView.findViewById(R.id.cb_recall);
            tvMachine = itemView.findViewById(R.id.tv_recall_machinecode);
            tvPartner = itemView.findViewById(R.id.tv_recall_name);
            tvDate = itemView.findViewById(R.id.tv_recall_date);
            tvNum = itemView.findViewById(R.id.tv_recall_num);
            tvStateType=itemView.findViewById(R.id.tv_state_type);
        }
    }

    /**
     * Divider row. Only its text view is looked up, and binding leaves the row as the layout draws
     * it.
     */
    static class ViewHolder2 extends RecyclerView.ViewHolder {
        TextView tv_recallenable;

        ViewHolder2(View itemView) {
            super(itemView);
            tv_recallenable = itemView.findViewById(R.id.tv_recallenadle);
        }
    }

    /**
     * Holds the same views from the same layout as ViewHolder. The separate class lets
     * onBindViewHolder tell greyed rows apart with instanceof.
     */
    @SuppressLint("ResourceAsColor")
    static class ViewHolder3 extends RecyclerView.ViewHolder {
        CheckBox ivImg;
        ConstraintLayout constraintLayout;
        TextView tvMachine;
        TextView tvPartner;
        TextView tvDate;
        TextView tvNum;
        TextView tvStateType;
        ViewHolder3(View itemView) {
            super(itemView);
            constraintLayout = itemView.findViewById(R.id.constraint_recall);
            ivImg = itemView.findViewById(R.id.cb_recall);
            tvMachine = itemView.findViewById(R.id.tv_recall_machinecode);
            tvPartner = itemView.findViewById(R.id.tv_recall_name);
            tvDate = itemView.findViewById(R.id.tv_recall_date);
            tvNum = itemView.findViewById(R.id.tv_recall_num);
            tvStateType=itemView.findViewById(R.id.tv_state_type);
        }
    }
}
