/*
 * Feeds a sticky-header list of yearly profit. Each GroupProfitItem is a month row showing its
 * month and profit, and rows with the same headId share a header showing headTitle plus "年". Row
 * and header views are reused through a holder stored in each view's tag. With no list set, the
 * count is zero and getItem returns null.
 */
package com.obvetor.zhongfu.module.income;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obvetor.zhongfu.R;
import com.obvetor.zhongfu.common.bean.GroupProfitItem;
import com.obvetor.zhongfu.common.widget.stickylist.StickyListHeadersAdapter;

import java.util.List;

/**
 * 总收益列表
 */
public class TotalIncomAdapter extends BaseAdapter implements StickyListHeadersAdapter {
    private Context context;
    private List<GroupProfitItem> list;

    public TotalIncomAdapter(Context context) {
        this.context = context;
    }

    /**
     * Stores the list reference as given. Callers keep ownership of the list and its contents.
     */
    public void setData(List<GroupProfitItem> list) {
        this.list = list;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup viewGroup) {
        HeaderViewHolder holderHead;
        // A layout is inflated only when there is no recycled view. Otherwise the holder saved in
        // the tag is reused.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_total_income_header, viewGroup, false);
            holderHead = new HeaderViewHolder(convertView);
            convertView.setTag(holderHead);
        } else {
            holderHead = (HeaderViewHolder) convertView.getTag();
        }
        holderHead.tvName.setText(list.get(position).getHeadTitle() + "年");
        return convertView;
    }

    @Override
    public long getHeaderId(int i) {
        if (list != null) {
            return list.get(i).getHeadId();
        }
        return 0;
    }

    @Override
    public int getCount() {
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int i) {
        if (list != null) {
            return list.get(i);
        }
        return null;
    }

    @Override
    public long getItemId(int i) {
        // The id is simply the position.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_total_income, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // A row's month is shown as trans_month plus "月", and its profit in plain string form.
        holder.tvName.setText(list.get(i).getTrans_month() + "月");
        holder.tvMoney.setText(list.get(i).getProfit() + "");
        return view;
    }

    class HeaderViewHolder {
        View view;
        TextView tvName;

        HeaderViewHolder(View view) {
            this.view = view;
            tvName = view.findViewById(R.id.tv_name);
        }
    }

    static class ViewHolder {
        View view;
        TextView tvName, tvMoney;
        View line;

        ViewHolder(View view) {
            this.view = view;
            tvName = view.findViewById(R.id.tv_name);
            tvMoney = view.findViewById(R.id.tv_money);
            line = view.findViewById(R.id.line);
        }
    }
}
