/*
 * Turns a flat list of typed entries into order cards: each entry's type picks a header, content
 * or footer layout, and its payload is cast to OrderHeader, OrderContent or OrderFooter to match.
 * Headers show the order number and a status label, content rows show one goods item, and footers
 * show the total, remarks and a cancel/pay button bar that is shown only for status 0. Button
 * clicks go to an optional OnOrderListener with the index stored in the footer rather than the
 * adapter position. The list is kept by reference, so whoever changes it must notify the adapter.
 */
package com.obvetor.zhongfu.module.common.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvetor.zhongfu.R;
import com.obvetor.zhongfu.common.bean.OrderBean;
import com.obvetor.zhongfu.common.utils.MultipleTypeDataHelper;
import com.obvetor.zhongfu.common.utils.img.ImageDisplayer;
import com.obvetor.zhongfu.common.widget.recylerview.ClickAdapter;
import com.obvetor.zhongfu.module.common.order.part.OrderContent;
import com.obvetor.zhongfu.module.common.order.part.OrderFooter;
import com.obvetor.zhongfu.module.common.order.part.OrderHeader;

import java.util.ArrayList;
import java.util.List;

public class OrderAdapter2 extends ClickAdapter {
    private Context context;
    /**
     * The empty initial list is always replaced by the constructor's argument; passing null would
     * make getItemCount throw.
     */
    private List<MultipleTypeDataHelper.MultipleTypeData> orderList = new ArrayList<>();
    private OnOrderListener onOrderListener;

    public OrderAdapter2(Context context, List<MultipleTypeDataHelper.MultipleTypeData> orderList) {
        this.context = context;
        this.orderList = orderList;
    }

    @Override
    public int getItemViewType(int position) {
        // The stored type must equal a Type value for HEADER or CONTENT; anything else is treated
        // as a footer.
        return orderList.get(position).getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only HEADER and CONTENT are checked, so every other type value falls through to the
        // footer layout.
        if (MultipleTypeDataHelper.Type.HEADER.getValue() == viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_my_order_header, parent, false);
            return new HeaderViewHolder(view);
        } else if (MultipleTypeDataHelper.Type.CONTENT.getValue() == viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_my_order_content, parent, false);
            return new ContentViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_my_order_footer, parent, false);
            return new FooterViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder rHolder, final int position) {
        // Recomputed from the same list, so it matches the holder built in onCreateViewHolder as
        // long as the list has not changed without notification.
        int type = getItemViewType(position);
        MultipleTypeDataHelper.MultipleTypeData data = orderList.get(position);
        if (MultipleTypeDataHelper.Type.HEADER.getValue() == type) {
            HeaderViewHolder holder = (HeaderViewHolder) rHolder;
            // The payload class must match the type; a HEADER entry holding anything other than
            // OrderHeader throws ClassCastException here.
            OrderHeader data1 = (OrderHeader) data.getData();
            holder.tvOrderId.setText("订单号：" + data1.getOrderNo());
            // For example orderType 4 gives "已支付" (paid), and an unlisted code gives "未知状态"
            // (unknown status).
            holder.tvOrderStatus.setText(getOrderStatus(data1.getOrderType()));
        } else if (MultipleTypeDataHelper.Type.CONTENT.getValue() == type) {
            final ContentViewHolder holder = (ContentViewHolder) rHolder;
            final OrderBean.Goods goods = ((OrderContent) data.getData()).getGoods();
            ImageDisplayer.getInstance().diaplayImage(context, goods.getGoodsImg(), holder.ivImg);
            holder.tvName.setText(goods.getGoodsName());
            // A goods count of 2 shows as "x2".
            holder.tvNum.setText("x" + goods.getGoodsNum());
            // The price is prefixed with the R.string.rmb resource text.
            holder.tvPrice.setText(context.getResources().getString(R.string.rmb) + goods.getGoodsPrice());
        } else {
            final FooterViewHolder holder = (FooterViewHolder) rHolder;
            final OrderFooter footer = (OrderFooter) data.getData();

            holder.tvTotalPrice.setText(context.getResources().getString(R.string.rmb) + footer.getTotalPrice());
            // Shows the button bar only for orderType 0.
            holder.status(footer.getOrderType());
            // Null remarks clear the text view's current text.
            if (footer.getRemarks() != null){
                holder.tvRemarks.setText(footer.getRemarks());
            } else {
                holder.tvRemarks.setText("");
            }

            // Listeners are set again on every bind, so a recycled footer reports the footer now
            // bound to it, not the one it showed before.
            holder.btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onOrderListener != null) {
                        // Passes the footer's own stored index, not the adapter position, so the
                        // listener gets whatever index the data builder put there.
                        onOrderListener.onCancelOrder(v, footer.getPostion());
                    }

                }
            });
            holder.btnPaymen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onOrderListener != null) {
                        onOrderListener.onPayOrder(v, footer.getPostion());
                    }
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        return orderList.size();
    }


    /**
     * Can be set or cleared at any time; while it is null, both buttons do nothing when clicked.
     */
    public void setOnOrderListener(OnOrderListener listener) {
        onOrderListener = listener;
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView tvOrderId;
        TextView tvOrderStatus;
        View flag;

        HeaderViewHolder(View view) {
            super(view);
            tvOrderId = (TextView) view.findViewById(R.id.tv_order_id);
            tvOrderStatus = (TextView) view.findViewById(R.id.tv_order_status);
            flag = view.findViewById(R.id.flag);
        }

    }

    static class ContentViewHolder extends RecyclerView.ViewHolder {
        ImageView ivImg;
        TextView tvName;
        TextView tvPrice;
        TextView tvNum;
        View flag2;

        ContentViewHolder(View view) {
            super(view);
            ivImg = (ImageView) view.findViewById(R.id.iv_img);
            tvName = (TextView) view.findViewById(R.id.tv_name);
            tvPrice = (TextView) view.findViewById(R.id.tv_price);
            tvNum = (TextView) view.findViewById(R.id.tv_num);
            flag2 = view.findViewById(R.id.flag2);

        }
    }

    static class FooterViewHolder extends RecyclerView.ViewHolder {
        TextView tvTotalPrice;
        TextView tvRemarks;
        Button btnCancel;
        Button btnPaymen;
        RelativeLayout rlBtn;


        FooterViewHolder(View view) {
            super(view);
            tvTotalPrice = (TextView) view.findViewById(R.id.tv_total_price);
            tvRemarks = (TextView) view.findViewById(R.id.tv_remarks);
            btnCancel = (Button) view.findViewById(R.id.btn_cancel);
            btnPaymen = (Button) view.findViewById(R.id.btn_paymen);
            rlBtn = (RelativeLayout) view.findViewById(R.id.rl_btn);
        }

        /**
         * Of all status codes only 0 shows the button bar; 1 to 4 and any other value hide it with
         * GONE, so it takes no space.
         */
        public void status(int status) {
            switch (status) {
                case 0:
                    rlBtn.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    rlBtn.setVisibility(View.GONE);
                    break;
                case 2:
                    rlBtn.setVisibility(View.GONE);
                    break;
                case 3:
                    rlBtn.setVisibility(View.GONE);
                    break;
                case 4:
                    rlBtn.setVisibility(View.GONE);
                    break;
                default:
                    rlBtn.setVisibility(View.GONE);
                    break;

            }
        }
    }

    /**
     * Maps codes 0 to 4 to awaiting payment, awaiting shipment, shipped, expired and paid; other
     * codes give an unknown-status label.
     */
    private String getOrderStatus(int status) {

        switch (status) {
            case 0:
                return "待支付";
            case 1:
                return "待发货";
            case 2:
                return "已发货";
            case 3:
                return "已失效";
            case 4:
                return "已支付";
            default:
                return "未知状态";
        }
    }

    /**
     * Both callbacks get the clicked button and the footer's stored index.
     */
    public interface OnOrderListener {
        void onCancelOrder(View view, int position);

        void onPayOrder(View view,int position);
    }

}
