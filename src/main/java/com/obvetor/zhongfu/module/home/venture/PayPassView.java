/*
 * Collects a payment password one digit at a time from a 12-key grid and mirrors each entered
 * digit as an asterisk in six boxes. Key taps go through onKey, which appends or removes the last
 * digit of strPass. Once six digits are in, onKey hands the string to the OnPayClickListener. The
 * close and forget controls report through the same listener.
 */
package com.obvetor.zhongfu.module.home.venture;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvetor.zhongfu.R;

/**
 * Six-digit payment password entry with its own number keyboard, laid out like the payment
 * password screens: keys 1-9, a blank key, 0 and delete.
 */
public class PayPassView extends LinearLayout implements View.OnClickListener {
    private TextView[] mTvPass = new TextView[6];
    private String strPass = "";
    private OnPayClickListener onPayClickListener;

    public PayPassView(Context context) {
        super(context);
        inflate(context, R.layout.view_pay_pass, this);
        int[] ids = {R.id.tv_pass1, R.id.tv_pass2, R.id.tv_pass3, R.id.tv_pass4, R.id.tv_pass5, R.id.tv_pass6};
        for (int i = 0; i < 6; i++) {
            mTvPass[i] = findViewById(ids[i]);
        }
        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.tv_forget_pwd).setOnClickListener(this);
        ((GridView) findViewById(R.id.gv_pass)).setAdapter(adapter);
    }

    public void setPayClickListener(OnPayClickListener onPayClickListener) {
        this.onPayClickListener = onPayClickListener;
    }

    @Override
    public void onClick(View v) {
        if (onPayClickListener == null) {
            return;
        }
        // Only the close icon and the forget text register this listener, so any id other than
        // iv_close means forget.
        if (v.getId() == R.id.iv_close) {
            onPayClickListener.onPayClose();
        } else {
            onPayClickListener.onPayForget();
        }
    }

    /**
     * Position 9 is the blank key, 10 the 0 key and 11 the delete key.
     */
    private void onKey(int position) {
        if (position < 9 || position == 10) {
            // A full password ignores further digits until one is deleted, and strPass is not
            // cleared after onPassFinish.
            if (strPass.length() == 6) {
                return;
            }
            // Grid positions 0 to 8 map to digits 1 to 9 by adding one, so position 4 appends 5,
            // and position 10 appends 0. The new length then picks the box: for example, the third
            // digit puts the asterisk in mTvPass[2].
            strPass += position == 10 ? "0" : String.valueOf(position + 1);
            mTvPass[strPass.length() - 1].setText("*");
            if (strPass.length() == 6 && onPayClickListener != null) {
                onPayClickListener.onPassFinish(strPass);
            }
        } else if (position == 11 && strPass.length() > 0) {
            // Delete does nothing on an empty password. Otherwise the box of the last digit is
            // cleared before the string is shortened, because its index comes from the old length.
            mTvPass[strPass.length() - 1].setText("");
            strPass = strPass.substring(0, strPass.length() - 1);
        }
    }

    /**
     * As a field initializer, this adapter is built before the constructor body runs, so the grid
     * gets an adapter that is ready.
     */
    private BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return 12;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflate(getContext(), R.layout.view_paypass_gridview_item, null);
            }
            TextView btnNumber = convertView.findViewById(R.id.btNumber);
            // Positions 9 and 11 get a blank label with their own backgrounds. The blank key still
            // calls onKey, which ignores position 9.
            if (position == 9) {
                btnNumber.setText("");
                btnNumber.setBackgroundColor(getResources().getColor(R.color.graye3));
            } else if (position == 11) {
                btnNumber.setText("");
                btnNumber.setBackgroundResource(R.drawable.ic_pay_del0);
            } else {
                btnNumber.setText(position == 10 ? "0" : String.valueOf(position + 1));
            }
            btnNumber.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onKey(position);
                }
            });
            return convertView;
        }
    };

    public interface OnPayClickListener {
        void onPassFinish(String passContent);

        void onPayClose();

        void onPayForget();
    }
}
