/*
 * First step of changing the payment password: it collects the current six-digit password through
 * an on-screen keypad. initBodyUI fills a twelve-entry key list, and the anonymous adapter draws
 * that list into the grid. Each key's click listener grows or trims strPass and keeps the six mask
 * views in step with its length. When the sixth digit is entered, showTos passes the digits as the
 * "oldPassword" extra to AlterPaymentPwd2Activity and closes this screen. The "forgot password"
 * text opens SettingPaymentPwd1Activity instead.
 */
package com.obvetor.zhongfu.module.me.setting;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvetor.zhongfu.R;
import com.obvetor.zhongfu.app.TitleActivity;

import java.util.ArrayList;
import java.util.List;

public class AlterPaymentPwd1Activity extends TitleActivity implements View.OnClickListener {
    private LinearLayout mLlBack;//返回键
    private TextView mTvCode;//忘记密码
    private TextView[] mTvPass;//输入的密码
    private GridView mGridView;//键盘
    private List<Integer> listNumber;//存放键盘的值(1-9、空白键、0、删除键图标)
    private String strPass = "";//保存输入的密码

    @Override
    protected void initBodyUI() {
        // The base title bar is hidden, and the body layout's ll_back_left row acts as the back
        // control through onClick.
        setTitleLayoutVisiable(View.GONE);

        mLlBack = (LinearLayout) findViewById(R.id.ll_back_left);
        mTvCode = (TextView) findViewById(R.id.tv_code);

        mLlBack.setOnClickListener(this);
        mTvCode.setOnClickListener(this);

        // Slot i shows "*" once strPass holds more than i characters. This is why strPass is
        // capped at six characters: a longer string would index past the array.
        mTvPass = new TextView[6];
        mTvPass[0] = (TextView) findViewById(R.id.tv_pass1);
        mTvPass[1] = (TextView) findViewById(R.id.tv_pass2);
        mTvPass[2] = (TextView) findViewById(R.id.tv_pass3);
        mTvPass[3] = (TextView) findViewById(R.id.tv_pass4);
        mTvPass[4] = (TextView) findViewById(R.id.tv_pass5);
        mTvPass[5] = (TextView) findViewById(R.id.tv_pass6);

        mGridView = (GridView) findViewById(R.id.gv_pass);

        listNumber = new ArrayList<>();
        for (int i = 1; i < 10; i++) {
            listNumber.add(i);
        }
        //左下角空白键的占位值
        listNumber.add(10);
        //将0键加入到集合
        listNumber.add(0);
        //将删除键图标加入到集合
        listNumber.add(R.drawable.ic_pay_del0);

        // The adapter is a field initializer, so it already exists during construction, before
        // initBodyUI runs.
        mGridView.setAdapter(adapter);
    }

    @Override
    protected int setBodyViewId() {
        return R.layout.activity_alter_payment_pwd;
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId) {
            case R.id.ll_back_left:
                finish();
                break;

            case R.id.tv_code:
                // The current screen is not finished here, so backing out of the reset flow
                // returns to this keypad.
                startActivity(new Intent(AlterPaymentPwd1Activity.this, SettingPaymentPwd1Activity.class));
                break;
        }
    }

    /**
     * The adapter treats positions 9 and 11 by index, not by value, so the order of listNumber
     * must stay 1–9, placeholder, 0, delete icon.
     */
    BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {

            return listNumber.size();
        }

        @Override
        public Object getItem(int position) {

            return listNumber.get(position);
        }

        @Override
        public long getItemId(int position) {

            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final SettingPaymentPwd1Activity.ViewHolder holder;
            if (convertView == null) {
                convertView = View.inflate(AlterPaymentPwd1Activity.this, R.layout.view_paypass_gridview_item, null);
                holder = new SettingPaymentPwd1Activity.ViewHolder();
                holder.btnNumber = (TextView) convertView.findViewById(R.id.btNumber);
                convertView.setTag(holder);
            } else {
                holder = (SettingPaymentPwd1Activity.ViewHolder) convertView.getTag();
            }
            // For digit keys the stored value is the label. For example, position 10 holds 0 and
            // shows "0".
            holder.btnNumber.setText(listNumber.get(position) + "");
            // Position 9 holds the placeholder 10. It is blanked and given a gray background so it
            // reads as an empty key.
            if (position == 9) {//设置空白键背景为灰色
                holder.btnNumber.setText("");
                holder.btnNumber.setBackgroundColor(getResources().getColor(R.color.graye3));
            }
            // Position 11 holds a drawable resource id rather than a digit, so the id is used as
            // the background and no text is shown.
            if (position == 11) {//将删除键背景换为图标
                holder.btnNumber.setText("");
                holder.btnNumber.setBackgroundResource(listNumber.get(position));
            }
            if (position == 11) {
                // The delete icon switches to the pressed image on down and move, and back on up.
                // Returning false lets the click listener below still receive the tap.
                holder.btnNumber.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (position == 11) {
                            switch (event.getAction()){
                                case MotionEvent.ACTION_DOWN:
                                    holder.btnNumber.setBackgroundResource(R.drawable.ic_pay_del1);
                                    break;

                                case MotionEvent.ACTION_UP:
                                    holder.btnNumber.setBackgroundResource(R.drawable.ic_pay_del0);
                                    break;

                                case MotionEvent.ACTION_MOVE:
                                    holder.btnNumber.setBackgroundResource(R.drawable.ic_pay_del1);
                                    break;
                            }
                        }
                        return false;
                    }
                });
            }
            holder.btnNumber.setOnClickListener(new View.OnClickListener() {//键盘按键的点击事件
                @Override
                public void onClick(View arg0) {
                    // Positions 0–8 and 10 are digit keys. A tap on position 9 matches neither
                    // branch and does nothing.
                    if (position < 11 && position != 9) {//判断如果点击的不是空白键和删除键
                        if (strPass.length() == 6) {//判断如果输入的密码长度等于6直接返回
                            return;
                        }
                        // Trace: after three digits strPass has length 3, so mTvPass[2] gets the
                        // mask. Pressing position 10 appends "0".
                        strPass += listNumber.get(position) + "";
                        mTvPass[strPass.length() - 1].setText("*");
                        // Reaching exactly six digits triggers the hand-off. Further digit taps
                        // are stopped by the length check above.
                        if (strPass.length() == 6) {
                            showTos(strPass);
                        }
                    } else if (position == 11 && strPass.length() > 0) {//如果点击的是删除键
                        // The slot is cleared before the string is shortened, so length-1 still
                        // points at the last digit. For example, at length 4, mTvPass[3] is
                        // cleared and three characters remain.
                        mTvPass[strPass.length() - 1].setText("");
                        strPass = strPass.substring(0, strPass.length() - 1);
                    }
                }
            });
            return convertView;
        }
    };

    /**
     * Finishing after starting step two means pressing back from step two does not return to this
     * half-filled keypad.
     */
    public void showTos(String oldPassword) {
        Intent intent = new Intent(AlterPaymentPwd1Activity.this, AlterPaymentPwd2Activity.class);
        intent.putExtra("oldPassword", oldPassword);
        startActivity(intent);
        finish();
    }

    static class ViewHolder {
        public TextView btnNumber;
    }
}
