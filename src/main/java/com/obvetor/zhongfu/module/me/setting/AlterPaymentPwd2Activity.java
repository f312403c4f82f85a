/*
 * Second step of changing the payment password: it takes the old password passed in from step one
 * and collects a new six-digit password on the same keypad. When the sixth digit is entered,
 * editPayPassword sends the copartner id, the old password and the new password to the API. On
 * success it shows a toast and closes. Otherwise it shows the server or error message and the
 * screen stays open. strPass still holds six digits then, so the user must delete before entering
 * a different password.
 */
package com.obvetor.zhongfu.module.me.setting;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvetor.zhongfu.R;
import com.obvetor.zhongfu.app.TitleActivity;
import com.obvetor.zhongfu.common.retrofit.observer.BaseRes;
import com.obvetor.zhongfu.common.retrofit.observer.CommonObserver;
import com.obvetor.zhongfu.common.retrofit.service.impl.ZfApiRepository;
import com.obvetor.zhongfu.common.utils.Util;

import java.util.ArrayList;
import java.util.List;

public class AlterPaymentPwd2Activity extends TitleActivity implements View.OnClickListener {
    private LinearLayout mLlBack;//返回按钮
    private TextView[] mTvPass;//输入的六位密码
    private GridView mGridView;//键盘
    private List<Integer> listNumber;//存放数字键盘的值（1-9、空白键、0、删除键图标）
    private String strPass = "";//记录输入的密码
    private String oldPassword;

    @Override
    protected void initBodyUI() {

        // The base title bar is hidden, and the layout's ll_back_left row handles going back.
        setTitleLayoutVisiable(View.GONE);

        // The old password comes from the "oldPassword" extra that AlterPaymentPwd1Activity puts
        // in its intent. It is null if the screen is opened without that extra.
        oldPassword = getIntent().getStringExtra("oldPassword");
        mLlBack = (LinearLayout) findViewById(R.id.ll_back_left);

        mLlBack.setOnClickListener(this);

        // The six mask views mirror the length of strPass, one "*" per entered digit.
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

        // The adapter field is set at construction, so it is available here.
        mGridView.setAdapter(adapter);
    }

    @Override
    protected int setBodyViewId() {
        return R.layout.activity_alter_payment_pwd2;
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId) {
            case R.id.ll_back_left:
                finish();
                break;
        }
    }

    /***
     * 修改支付密码
     */
    private void editPayPassword(String newPassword) {
        // The request result reaches the CommonObserver. onSuccess covers a reply the server
        // returned, and isSuccess then separates acceptance from a server-side refusal. onError
        // receives failures as a message string.
        ZfApiRepository.getInstance().editPayPassword(Util.getCopartnerId(this), oldPassword, newPassword).subscribe(new CommonObserver<BaseRes>() {
            @Override
            protected void onSuccess(BaseRes response) {
                // The screen closes only on an accepted change. After a refusal the user stays on
                // the keypad with the entered digits.
                if (response.isSuccess()) {
                    showShortToast("密码设置成功");
                    finish();
                } else {
                    showShortToast(response.getMessage());
                }
            }

            @Override
            protected void onError(String errorMsg) {
                showShortToast(errorMsg);
            }
        });
    }

    /**
     * Grid positions map one-to-one to listNumber indexes. Position 9 is the blank key and
     * position 11 is the delete key, checked by index.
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
                convertView = View.inflate(AlterPaymentPwd2Activity.this, R.layout.view_paypass_gridview_item, null);
                holder = new SettingPaymentPwd1Activity.ViewHolder();
                holder.btnNumber = (TextView) convertView.findViewById(R.id.btNumber);
                convertView.setTag(holder);
            } else {
                holder = (SettingPaymentPwd1Activity.ViewHolder) convertView.getTag();
            }
            // Each cell first shows its value as text. The two special positions below then
            // overwrite the label.
            holder.btnNumber.setText(listNumber.get(position) + "");
            if (position == 9) {//设置空白键背景为灰色
                holder.btnNumber.setText("");
                holder.btnNumber.setBackgroundColor(getResources().getColor(R.color.graye3));
            }
            if (position == 11) {//将删除键背景换为图标
                holder.btnNumber.setText("");
                holder.btnNumber.setBackgroundResource(listNumber.get(position));
            }
            if (position == 11) {
                // Returning false from the touch listener keeps the click handler working. The
                // listener only swaps the pressed and normal delete icons.
                holder.btnNumber.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (position == 11) {
                            switch (event.getAction()) {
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
                    // Digit keys are positions 0–8 and 10. Position 9 is inert.
                    if (position < 11 && position != 9) {//判断如果点击的不是空白键和删除键
                        if (strPass.length() == 6) {//判断如果输入的密码长度等于6直接返回
                            return;
                        }
                        // Example: with "12" entered, tapping position 2 appends "3", and
                        // mTvPass[2] gets the mask.
                        strPass += listNumber.get(position) + "";
                        mTvPass[strPass.length() - 1].setText("*");
                        // The password is submitted automatically on the sixth digit, with no
                        // separate confirm button.
                        if (strPass.length() == 6) {
                            editPayPassword(strPass);
                        }
                    } else if (position == 11 && strPass.length() > 0) {//如果点击的是删除键
                        // The last slot is cleared while the length still indexes it, and only
                        // then is one character dropped.
                        mTvPass[strPass.length() - 1].setText("");
                        strPass = strPass.substring(0, strPass.length() - 1);
                    }
                }
            });
            return convertView;
        }
    };

    static class ViewHolder {
        public TextView btnNumber;
    }
}
