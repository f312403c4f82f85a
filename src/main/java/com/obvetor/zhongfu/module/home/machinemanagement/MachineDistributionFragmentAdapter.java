/*
 * Binds a list of Machine records into RecyclerView rows, each showing a type label, the code
 * range split over lines and a checkbox. setData swaps in the list and redraws every row.
 * onBindViewHolder then reads each Machine. When the inherited onItemStatusClickListener is set,
 * it wires a row click that flips the Machine's select flag, updates the checkbox and reports the
 * new state. Selection lives on the Machine objects themselves, so it survives row recycling and
 * rebinding.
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
import com.obvetor.zhongfu.common.bean.Machine;
import com.obvetor.zhongfu.common.widget.recylerview.ClickAdapter;

import java.util.List;

public class MachineDistributionFragmentAdapter extends ClickAdapter<MachineDistributionFragmentAdapter.ViewHolder> {

private Context context;
/**
 * Held by reference, so clicks write select flags straight into the caller's objects. It is null
 * until setData is called, and getItemCount reports 0 rows until then.
 */
private List<Machine> machineList;
public MachineDistributionFragmentAdapter(Context context) {
        this.context = context;
        }

public void setData(List<Machine> machineList){
        this.machineList=machineList;
        notifyDataSetChanged();
        }
@NonNull
@Override
public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_machine_distribution,parent,false);
        return new ViewHolder(view);
        }

@SuppressLint("ResourceAsColor")
@Override
public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // The click handler checks this tag again, so a click is acted on only while the row still
        // carries the position it was bound with.
        holder.constraintLayout.setTag(position);
        // Clearing first stops a recycled row from keeping a listener tied to another position
        // when no status listener is set below.
        holder.constraintLayout.setOnClickListener(null);
        // Type codes are compared as strings. A code outside 1 to 5 leaves tvType with whatever
        // text the view already had.
        if ("1".equals(machineList.get(position).getType())) {
        holder.tvType.setText("蓝牙机");
        }
        else if ("2".equals(machineList.get(position).getType())) {
        holder.tvType.setText("传统机");
        }
        else if ("3".equals(machineList.get(position).getType())) {
        holder.tvType.setText("流量卡");
        }
        else if ("4".equals(machineList.get(position).getType())) {
        holder.tvType.setText("电签机");
        }
        else if ("5".equals(machineList.get(position).getType())) {
        holder.tvType.setText("电签流量卡");
        }
        // Types 3 and 5 store their range with '-' between parts, the others with '~'. Each
        // separator is kept and followed by a line break, so 'A-B' shows as 'A-' over 'B' and
        // '100~200' as '100~' over '200'. A value with no separator shows unchanged.
        if("3".equals(machineList.get(position).getType()) || "5".equals(machineList.get(position).getType())){
        String[] s=machineList.get(position).getCodeDistrict().split("-");
        String machineCode = "";
        for (int i = 0; i < s.length; i++) {
        if (i == s.length - 1) {
        machineCode = machineCode + s[i];
        } else {
        machineCode = machineCode + s[i] + "-\n";
        }
        }
        holder.tvId.setText(machineCode);
        }else {
        String[] s=machineList.get(position).getCodeDistrict().split("~");
        String machineCode = "";
        for (int i = 0; i < s.length; i++) {
        if (i == s.length - 1) {
        machineCode = machineCode + s[i];
        } else {
        machineCode = machineCode + s[i] + "~\n";
        }
        }
        holder.tvId.setText(machineCode);
        }
        try{
        // Without a status listener, the checkbox is not synced and the row stays unclickable.
        if(null!=onItemStatusClickListener){
        if (machineList.get(position).isSelect()) {
        holder.ivImg.setChecked(true);
        }else {
        holder.ivImg.setChecked(false);
        }
        holder.constraintLayout.setOnClickListener(new View.OnClickListener() {
@Override
public void onClick(View v) {

        // Toggles the selection stored on the Machine, mirrors it in the checkbox and passes the
        // new state to the listener.
        if((int)v.getTag()==position){
        if (machineList.get(position).isSelect()) {
        machineList.get(position).setSelect(false);
        holder.ivImg.setChecked(false);
        onItemStatusClickListener.onItemStatusClick(v,position, false);
        }else {
        machineList.get(position).setSelect(true);
        holder.ivImg.setChecked(true);
        onItemStatusClickListener.onItemStatusClick(v, position, true);
        }
        }
        }
        });
        }
        }catch (Exception e){
        // Any failure while binding, such as a null code range, is printed, and the row is left
        // partly filled.
        e.printStackTrace();
        }
        }

@Override
public int getItemCount() {
        if(null!=machineList){
        return machineList.size();
        }
        return 0;
        }

    /**
     * Looks up the row's four views once, when the row is created, so binding does not search the
     * view tree each time.
     */
    static class ViewHolder extends RecyclerView.ViewHolder{
    CheckBox ivImg;
    ConstraintLayout constraintLayout;
    TextView tvType;
    TextView tvId;
        ViewHolder( View itemView) {
            super(itemView);
            constraintLayout=itemView.findViewById(R.id.layout_select);
            ivImg=itemView.findViewById(R.id.iv_img);
            tvType=itemView.findViewById(R.id.tv_type);
            tvId=itemView.findViewById(R.id.tv_id);
        }
    }
}
