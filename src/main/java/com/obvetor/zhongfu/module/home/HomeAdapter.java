/*
 * Feeds a RecyclerView whose first row is a fixed header and whose remaining rows are
 * ActionBean.ListBean items. Position 0 is the title type, and any later position p shows
 * itemList.get(p - 1), so getItemCount reports one more than the list size. The header's "more"
 * area opens HotEventsActivity. Item rows load their image through ImageDisplayer, set the name,
 * and forward image taps to the listener inherited from ClickAdapter.
 */
package com.obvetor.zhongfu.module.home;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvetor.zhongfu.R;
import com.obvetor.zhongfu.common.bean.ActionBean;
import com.obvetor.zhongfu.common.utils.img.ImageDisplayer;
import com.obvetor.zhongfu.common.widget.image.roundedimageview.RoundedImageView;
import com.obvetor.zhongfu.common.widget.recylerview.ClickAdapter;

import java.util.ArrayList;
import java.util.List;

public class HomeAdapter extends ClickAdapter<RecyclerView.ViewHolder> {
    /**
     * View-type codes returned by getItemViewType and checked in onCreateViewHolder and
     * onBindViewHolder; the two must stay distinct.
     */
    private final int TYPE_TITLE = 1;
    private final int TYPE_NORMAL = 0;
    private List<ActionBean.ListBean> itemList = new ArrayList<>();
    private Context context;

    public HomeAdapter(Context context, List<ActionBean.ListBean> itemList){
        this.context = context;
        // Keeps the caller's list object in place of the initial empty list, so the caller has to
        // notify the adapter after changing that list.
        this.itemList = itemList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType == TYPE_TITLE){
            View view = LayoutInflater.from(context).inflate(R.layout.item_home_title,parent,false);
            TitleViewHolder holder = new TitleViewHolder(view);
            return holder;
        }else{
            View view = LayoutInflater.from(context).inflate(R.layout.item_home_normal,parent,false);
            NormalViewHolder holder = new NormalViewHolder(view);
            return holder;
        }
    }

    @Override
    public int getItemCount() {
        // The +1 is the header row. An empty list still yields one row, and three items yield
        // four.
        return itemList.size() + 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if(getItemViewType(position) == TYPE_NORMAL){
            // Subtracts one to skip the header; for example, position 2 binds itemList.get(1).
            ActionBean.ListBean bean = itemList.get(position - 1);
            final NormalViewHolder normalViewHolder = (NormalViewHolder) holder;
            ImageDisplayer.getInstance().diaplayImage(context, bean.getImageUrl(), normalViewHolder.rivImg);
            normalViewHolder.tvTitle.setText(bean.getName());
            // The tap handler is attached only if a listener was set before this bind; rows bound
            // earlier do not get a handler.
            if (null != onItemClickedListener){
                normalViewHolder.rivImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener receives the adapter position including the header, so a
                        // receiver that indexes itemList must subtract one.
                        onItemClickedListener.onItemClicked(normalViewHolder.rivImg, position);
                    }
                });
            }
        }else if(getItemViewType(position) == TYPE_TITLE){
            TitleViewHolder titleViewHolder = (TitleViewHolder) holder;
            // Every bind of the header installs a fresh handler that starts HotEventsActivity from
            // the adapter's context.
            titleViewHolder.llMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, HotEventsActivity.class);
                    context.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header; every other position is an item row.
        if(position == 0){
            return TYPE_TITLE;
        }else{
            return TYPE_NORMAL;
        }
    }

    public class NormalViewHolder extends RecyclerView.ViewHolder{
        RoundedImageView rivImg;
        TextView tvTitle;
        TextView tvDesc;
        Button btnJoin;
        public NormalViewHolder(View itemView) {
            super(itemView);
            rivImg = (RoundedImageView) itemView.findViewById(R.id.riv_img);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvDesc = (TextView) itemView.findViewById(R.id.tv_desc);
            btnJoin = (Button) itemView.findViewById(R.id.btn_join);
        }
    }

    public class TitleViewHolder extends RecyclerView.ViewHolder{
        LinearLayout llMore;
        public TitleViewHolder(View itemView) {
            super(itemView);
            llMore = (LinearLayout) itemView.findViewById(R.id.ll_more);
        }
    }
}
