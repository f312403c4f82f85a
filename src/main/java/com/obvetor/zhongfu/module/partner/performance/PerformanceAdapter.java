/*
 * Feeds a RecyclerView a fixed two rows, each inflated from item_performance and held in a
 * ViewHolder that caches a date row, four image, key and value slots, and a button. Binding only
 * sets up clicks. If a listener has been set, tapping the date text or the arrow calls
 * onDateSelected with the row position, and tapping the button calls onTrendClicked. Rows bound
 * while the listener is null get no click handlers, so the listener should be set before the list
 * is shown.
 */
package com.obvetor.zhongfu.module.partner.performance;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvetor.zhongfu.R;
import com.obvetor.zhongfu.common.widget.recylerview.ClickAdapter;

public class PerformanceAdapter extends ClickAdapter<PerformanceAdapter.ViewHolder> {
    private Context context;
    /**
     * Receives the row clicks; null until setOnPerformanceListener is called.
     */
    private OnPerformanceListener onPerformanceListener;
    public PerformanceAdapter(Context context) {
        this.context=context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so the RecyclerView attaches the row itself, while the parent
        // still supplies the layout params.
        View v = LayoutInflater.from(context).inflate(R.layout.item_performance, parent, false);
        return  new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // With no listener, the rows keep whatever click handlers they had before, or none.
        if (onPerformanceListener != null) {
            // One handler is shared by the date text and the arrow, so both report the same
            // date-selection event.
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the value captured when this row was bound, not looked up at
                    // click time.
                    onPerformanceListener.onDateSelected(position);
                }
            };
            holder.tvDate.setOnClickListener(onClickListener);
            holder.ivArrow.setOnClickListener(onClickListener);

            holder.btnLook.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onPerformanceListener.onTrendClicked(position);
                }
            });
        }
    }
    public void setOnPerformanceListener(OnPerformanceListener onPerformanceListener) {
        this.onPerformanceListener = onPerformanceListener;
    }
    @Override
    public int getItemCount() {
        // The count is a constant, so exactly rows 0 and 1 are created.
        return 2;
    }


    /**
     * Looks up every child view once per inflated row, so binding does not repeat the findViewById
     * calls.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvDateUnit, tvDate;
        ImageView ivArrow;
        ImageView ivImg1;
        TextView tvKey1,tvValue1;
        ImageView ivImg2;
        TextView tvKey2,tvValue2;
        ImageView ivImg3;
        TextView tvKey3,tvValue3;
        ImageView ivImg4;
        TextView tvKey4,tvValue4;
        Button btnLook;
        ViewHolder(View view) {
            super(view);
            tvDateUnit = view.findViewById(R.id.tv_date_unit);
            tvDate = view.findViewById(R.id.tv_date);
            ivArrow = view.findViewById(R.id.iv_arrow);

            ivImg1 = view.findViewById(R.id.iv_img1);
            tvKey1 = view.findViewById(R.id.tv_key1);
            tvValue1 = view.findViewById(R.id.tv_value1);

            ivImg2 = view.findViewById(R.id.iv_img2);
            tvKey2 = view.findViewById(R.id.tv_key2);
            tvValue2 = view.findViewById(R.id.tv_value2);
            ivImg3 = view.findViewById(R.id.iv_img3);
            tvKey3 = view.findViewById(R.id.tv_key3);
            tvValue3 = view.findViewById(R.id.tv_value3);
            ivImg4 = view.findViewById(R.id.iv_img4);
            tvKey4 = view.findViewById(R.id.tv_key4);
            tvValue4 = view.findViewById(R.id.tv_value4);

            btnLook = view.findViewById(R.id.btn_look);
        }
    }
    /**
     * Callbacks for the two clickable areas of a row, each given the bound row position.
     */
    public interface OnPerformanceListener {
        /**
         * 日 月 选择
         * @param position
         */
        public void onDateSelected(int position);

        /**
         * 查看趋势
         * @param position
         */
        public void onTrendClicked(int position);

    }
}
