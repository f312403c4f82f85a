/*
 * Shows saved receiver addresses as rows with name, mobile, a joined address line and a default
 * marker, and forwards row taps to an OnAddressListener. The constructor keeps the caller's list
 * as itemList, so getItemCount and onBindViewHolder read whatever that list holds. The listener
 * must be set with setOnAddressListener before rows are bound, because onBindViewHolder attaches
 * click handlers only when a listener is present at bind time. Each handler passes the position
 * the row was bound with, not a freshly looked-up one.
 */
package com.obvetor.zhongfu.module.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvetor.zhongfu.R;
import com.obvetor.zhongfu.common.bean.ReceiverInfo;
import com.obvetor.zhongfu.common.utils.AddressPaser;

import java.util.ArrayList;
import java.util.List;

public class AddressManageAdapter extends RecyclerView.Adapter<AddressManageAdapter.ViewHolder> {
    /**
     * The empty list is replaced by the constructor argument. Java assignment keeps a reference,
     * so later changes to the caller's list appear only after the adapter is notified.
     */
    List<ReceiverInfo> itemList = new ArrayList<>();
    private Context context;
    private OnAddressListener onAddressListener;
    int status;

    public AddressManageAdapter(Context context,int mCurrentStatus,List<ReceiverInfo> itemList){
        this.context = context;
        this.itemList = itemList;
        status = mCurrentStatus;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_address_manage, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Province, city and district are stored as codes and turned into names through
        // AddressPaser. The row text joins the three names and the detail address with single
        // spaces: codes for a province, city and district plus "Room 5" become "<province> <city>
        // <district> Room 5".
        ReceiverInfo addressBean = itemList.get(position);
        holder.tvSelectName.setText(addressBean.getName());
        holder.tvSelectPhoneNum.setText(addressBean.getMobile());
        String provinceStr = AddressPaser.getNameByCode(addressBean.getProvinceId());
        String cityStr = AddressPaser.getNameByCode(addressBean.getCityId());
        String districtStr = AddressPaser.getNameByCode(addressBean.getDistrictId());
        holder.tvSelectAddress.setText(String.format("%s %s %s %s", provinceStr, cityStr, districtStr, addressBean.getDetailAddress()));
        // Both branches are needed because row views are recycled. Without the reset to false, a
        // reused row could keep the selected marker of an earlier default address.
        if (addressBean.isIsDefault()){
            holder.ivDefault.setSelected(true);
        }else {
            holder.ivDefault.setSelected(false);
        }
        // If no listener is set, rows bound now get no click handlers at all. A listener set later
        // affects only rows bound after that.
        if (onAddressListener != null){
            holder.itemView.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    onAddressListener.onItemClicked(v, position);
                }
            });
            // The icon and the text label for the default option both report
            // onDefaultAddressClicked, so the listener can tell them apart only by the View
            // argument.
            holder.ivDefault.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onAddressListener.onDefaultAddressClicked(v,position);
                }
            });
            holder.tvDefault.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onAddressListener.onDefaultAddressClicked(v,position);
                }
            });
            holder.tvEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onAddressListener.onAddressEditClicked(v,position);
                }
            });
            holder.tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onAddressListener.onAddressDeleteClicked(v,position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder{
        TextView tvSelectName;
        TextView tvSelectPhoneNum;
        TextView tvSelectAddress;
        View flag;

        ImageView ivDefault;
        TextView tvDefault;
        ImageView ivEdit;
        TextView tvEdit;
        ImageView ivDelete;
        TextView tvDelete;

        ViewHolder(View view) {
            super(view);
            tvSelectName = (TextView) view.findViewById(R.id.tv_select_name);
            tvSelectPhoneNum = (TextView) view.findViewById(R.id.tv_select_phone_num);
            tvSelectAddress = (TextView) view.findViewById(R.id.tv_select_address);
            flag = view.findViewById(R.id.flag);

            ivDefault = (ImageView) view.findViewById(R.id.iv_default);
            tvDefault = (TextView) view.findViewById(R.id.tv_default);
            ivEdit = (ImageView) view.findViewById(R.id.iv_edit);
            tvEdit = (TextView) view.findViewById(R.id.tv_edit);
            ivDelete = (ImageView) view.findViewById(R.id.iv_delete);
            tvDelete = (TextView) view.findViewById(R.id.tv_delete);
        }
    }

    public void setOnAddressListener(OnAddressListener onAddressListener) {
        this.onAddressListener = onAddressListener;
    }

    /**
     * Each callback receives the tapped view and the bound row index, which indexes into the list
     * passed to the constructor.
     */
    public interface OnAddressListener {
        //选择地址
        void onItemClicked(View v, int position);
        //设置默认地址
        void onDefaultAddressClicked(View v, int position);
        //编辑地址
        void onAddressEditClicked(View v, int position);
        //删除地址
        void onAddressDeleteClicked(View v, int position);
    }

}
