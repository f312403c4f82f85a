/*
 * A RecyclerView adapter that always shows ten order rows from one fixed layout and binds no real
 * order data. Each row gets a status look taken from its position modulo 4, and an image from
 * PictrueTest.getRandomPictrue() loaded through ImageDisplayer. The name, price, count and total
 * fields are never set here, so they show whatever the layout gives them.
 */
package com.obvetor.zhongfu.module.common.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvetor.zhongfu.R;
import com.obvetor.zhongfu.common.utils.img.ImageDisplayer;
import com.obvetor.zhongfu.common.widget.recylerview.ClickAdapter;
import com.obvetor.zhongfu.test.PictrueTest;

public class OrderAdapter extends ClickAdapter<OrderAdapter.ViewHolder> {
    /**
     * Used both to inflate rows and, through the inner ViewHolder, to look up the orange status
     * color.
     */
    private Context context;


    public OrderAdapter(Context context) {
        this.context = context;
    }


    @Override
    public OrderAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_my_order, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final OrderAdapter.ViewHolder holder, final int position) {
        // Cycles the four looks in order down the list; for example position 6 gives 6 % 4 = 2,
        // the "shipped" look, and position 8 gives 0, the "awaiting payment" look with buttons.
        holder.setStatus(position%4);

        // The image source is fetched again on every bind, so a row that is rebound asks for its
        // image again rather than keeping the one it had.
        ImageDisplayer.getInstance().diaplayImage(context, PictrueTest.getRandomPictrue(), holder.mIvImg);

    }

    @Override
    public int getItemCount() {
        // Fixed count: the list always has ten rows whatever data exists elsewhere.
        return 10;
    }



    /**
     * Not static, so setStatus can reach the adapter's context for color resources.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTvOrderId;
        TextView mTvOrderStatus;
        ImageView mIvImg;
        TextView mTvName;
        TextView mTvPrice;
        TextView mTvNum;
        TextView mTvTotalPrice;
        Button mBtnCancel;
        Button mBtnPaymen;
        LinearLayout mLLBtn;

        ViewHolder(View view) {
            super(view);
            mTvOrderId = (TextView) view.findViewById(R.id.tv_order_id);
            mTvOrderStatus = (TextView) view.findViewById(R.id.tv_order_status);
            mIvImg = (ImageView) view.findViewById(R.id.iv_img);
            mTvName = (TextView) view.findViewById(R.id.tv_name);
            mTvPrice = (TextView) view.findViewById(R.id.tv_price);
            mTvNum = (TextView) view.findViewById(R.id.tv_num);
            mTvTotalPrice = (TextView) view.findViewById(R.id.tv_total_price);
            mBtnCancel = (Button) view.findViewById(R.id.btn_cancel);
            mBtnPaymen = (Button) view.findViewById(R.id.btn_paymen);
            mLLBtn = (LinearLayout) view.findViewById(R.id.ll_btn);
        }

        /**
         * Expects 0 to 3; any other value matches no case and leaves the color, text and button
         * bar that a recycled row already had. Only case 0 shows the button bar.
         */
        public void setStatus(int position) {
            switch (position) {
                case 0:
                    mTvOrderStatus.setTextColor(context.getResources().getColor(R.color.app_oringe));
                    mTvOrderStatus.setText("等待付款");
                    mLLBtn.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    mTvOrderStatus.setTextColor(context.getResources().getColor(R.color.app_oringe));
                    mTvOrderStatus.setText("等待发货");
                    mLLBtn.setVisibility(View.GONE);
                    break;
                case 2:
                    mTvOrderStatus.setTextColor(context.getResources().getColor(R.color.app_oringe));
                    mTvOrderStatus.setText("已经发货");
                    mLLBtn.setVisibility(View.GONE);
                    break;
                case 3:
                    // Opaque gray given as a literal ARGB int instead of a color resource.
                    mTvOrderStatus.setTextColor(0xff999999);
                    mTvOrderStatus.setText("失效订单");
                    mLLBtn.setVisibility(View.GONE);

                    break;
            }
        }
    }


}
