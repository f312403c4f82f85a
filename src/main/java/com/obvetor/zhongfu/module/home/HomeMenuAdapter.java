/*
 * Supplies the home menu grid. Each HomeMenuItem becomes a cell showing its image resource and
 * name, and a tap forwards the cell position to an OnMenuItemClickedListener. One badge string,
 * set through setDate, is shared by all cells. Only the item tagged "suport_fund" displays it, and
 * only when it equals one of three fixed labels; setDate rebinds every cell so the badge updates
 * at once.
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
import com.obvetor.zhongfu.common.dto.HomeMenuItem;

import java.util.ArrayList;
import java.util.List;

public class HomeMenuAdapter extends RecyclerView.Adapter<HomeMenuAdapter.ViewHolder> {

    private List<HomeMenuItem> itemList = new ArrayList<>();
    private OnMenuItemClickedListener onItemClickedListener;
    private Context context;
    private String logo;

    public HomeMenuAdapter(Context context, List<HomeMenuItem> itemList) {
        this.context = context;
        this.itemList = itemList;
    }
    /**
     * Stores the badge text and redraws all cells. A null value, or any string other than the
     * three accepted labels, hides the badge.
     */
    public void setDate(String str){
        this.logo = str;
        notifyDataSetChanged();
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_home_header_menu, parent, false);
            ViewHolder holder = new ViewHolder(view);
            return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        HomeMenuItem item = itemList.get(position);
        holder.img.setImageResource(item.getImgRes());
        holder.name.setText(item.getName());
        // The tag decides which cell may carry the badge. Every other branch hides tvType
        // explicitly, so a recycled view never keeps an old badge.
        if ("suport_fund".equals(item.getTag())){
            if (("测额度".equals(logo)) || ("已到期".equals(logo)) || ("快到期".equals(logo))){
                holder.tvType.setVisibility(View.VISIBLE);
                holder.tvType.setText(logo);
            }else{
                holder.tvType.setVisibility(View.GONE);
            }
        }else{
            holder.tvType.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so a listener set after binding still
                // receives taps, and a null listener makes taps do nothing.
                if (null != onItemClickedListener){
                    onItemClickedListener.onMenuItemClicked(holder.itemView, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list is treated as zero cells.
        return itemList != null ? itemList.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView img;
        private TextView name;
        private TextView tvType;

        public ViewHolder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.iv_tabimg);
            name = itemView.findViewById(R.id.tv_tabname);
            tvType = itemView.findViewById(R.id.tv_type_top);
        }
    }

    public void setOnItemClickedListener(OnMenuItemClickedListener onItemClickedListener){
        this.onItemClickedListener = onItemClickedListener;
    }

    public interface OnMenuItemClickedListener{
        void onMenuItemClicked(View view, int position);
    }
}
