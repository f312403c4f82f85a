/*
 * Collects a six-digit entry on a custom 12-key grid and hands it to SettingPaymentPwd2Activity as
 * the "checkCode" extra, then finishes. initBodyUI builds the key list, binds the adapter, shows
 * the masked account and wires a DownTimer to the code button. Tapping that button starts a
 * 120-second countdown, disables the button and requests a message for the account with type 1.
 * strPass is the buffer the adapter's click listeners share: they append or remove characters and
 * mirror its length in the six mTvPass boxes, and reaching six characters calls showTos.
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

import com.obvetor.base.utils.RegexUtil;
import com.obvetor.base.utils.downtime.DownTimer;
import com.obvetor.base.utils.downtime.DownTimerListener;
import com.obvetor.zhongfu.R;
import com.obvetor.zhongfu.app.MyApplication;
import com.obvetor.zhongfu.app.TitleActivity;
import com.obvetor.zhongfu.common.retrofit.observer.BaseRes;
import com.obvetor.zhongfu.common.retrofit.observer.CommonObserver;
import com.obvetor.zhongfu.common.retrofit.service.impl.ZfApiRepository;

import java.util.ArrayList;
import java.util.List;

public class SettingPaymentPwd1Activity extends TitleActivity implements View.OnClickListener{
    /**
     * Digits entered so far, always 0 to 6 characters; its length is also the number of filled
     * boxes in mTvPass.
     */
    private String strPass = "";
    private GridView mGridView;
    private TextView[] mTvPass;
    /**
     * Grid items by position: 0-8 hold 1-9, 9 holds 10 as a blank filler, 10 holds 0, and 11 holds
     * a drawable resource id rather than a digit.
     */
    private List<Integer> listNumber;
    private LinearLayout mLlBack;
    private TextView mTvPhone;

    private String mobile;

    private TextView mTvCode;
    private DownTimer mDownTimer;

    @Override
    protected int setBodyViewId() {
        return R.layout.activity_setting_payment_pwd;
    }

    @Override
    protected void initBodyUI() {
        setTitleLayoutVisiable(View.GONE);
        mLlBack = findViewById(R.id.ll_back_left);
        mTvPhone = findViewById(R.id.tv_phone);
        mTvCode = findViewById(R.id.tv_code);
        mLlBack.setOnClickListener(this);
        mTvCode.setOnClickListener(this);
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
        // Position 9 is never typed: getView blanks it and the click listener skips it, so this 10
        // only fills the cell left of 0.
        listNumber.add(10);
        listNumber.add(0);
        // Stored as a resource id so getView can pass it straight to setBackgroundResource for the
        // delete key.
        listNumber.add(R.drawable.ic_pay_del0);
        mGridView.setAdapter(adapter);
        mobile = MyApplication.getUserInfo().getAccount();
        mTvPhone.setText("当前账号："+RegexUtil.phoneNoHide(mobile));
        mDownTimer = new DownTimer();
        mDownTimer.setListener(new DownTimerListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds left, truncated by integer division: 119500 ms shows as "119s".
                mTvCode.setText(millisUntilFinished/1000+"s");
            }

            @Override
            public void onFinish() {
                // Restores the label and re-enables the button that onClick disabled.
                mTvCode.setText("获取验证码");
                mTvCode.setEnabled(true);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Stops any running countdown before teardown; the null check covers the case where
        // initBodyUI never created the timer.
        if (mDownTimer != null) {
            mDownTimer.stopDown();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back_left:
                finish();
                break;
            case R.id.tv_code:
                // 120000 ms gives a two-minute countdown; the button stays disabled until onFinish
                // re-enables it, so it cannot start a second request meanwhile.
                mDownTimer.startDown(120000);
                mTvCode.setEnabled(false);
                // The account is read again from MyApplication rather than from the mobile field;
                // type 1 goes to the repository unchanged.
                sendMessage(MyApplication.getUserInfo().getAccount(),1);
                break;
            default:
                break;
        }
    }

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
            ViewHolder viewHolder;
            if (convertView == null){
                convertView = View.inflate(SettingPaymentPwd1Activity.this,R.layout.view_paypass_gridview_item,null);
                viewHolder = new ViewHolder();
                viewHolder.btnNumber = (TextView) convertView.findViewById(R.id.btNumber);
                convertView.setTag(viewHolder);
            }else{
                viewHolder = (ViewHolder)convertView.getTag();
            }
            // Every cell first shows its list value as text; the two branches below then override
            // the filler and delete positions.
            viewHolder.btnNumber.setText(String.valueOf(listNumber.get(position)));
            if(position==9){
                viewHolder.btnNumber.setText("");
                viewHolder.btnNumber.setBackgroundColor(getResources().getColor(R.color.graye3));
            }
            if(position==11){
                viewHolder.btnNumber.setText("");
                viewHolder.btnNumber.setBackgroundResource(listNumber.get(position));
            }

            if(position==11){
                final ViewHolder finalViewHolder1 = viewHolder;
                // Shows the pressed delete image on down and move and restores it on up; returning
                // false leaves the event unconsumed so the click listener still gets the tap.
                viewHolder.btnNumber.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if(position==11){
                            switch (event.getAction()) {
                                case MotionEvent.ACTION_DOWN:
                                    finalViewHolder1.btnNumber.setBackgroundResource(R.drawable.ic_pay_del1);
                                    break;
                                case MotionEvent.ACTION_MOVE:
                                    finalViewHolder1.btnNumber.setBackgroundResource(R.drawable.ic_pay_del1);
                                    break;
                                case MotionEvent.ACTION_UP:
                                    finalViewHolder1.btnNumber.setBackgroundResource(R.drawable.ic_pay_del0);
                                    break;
                            }
                        }
                        return false;
                    }
                });

            }

            viewHolder.btnNumber.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Digit keys only. Example: tapping position 10 appends listNumber.get(10),
                    // which is 0; positions 9 and 11 are excluded here.
                    if (position < 11 && position != 9){
                        // Ignores further digits once six are held, which keeps the mTvPass index
                        // at 5 or below.
                        if(strPass.length()==6){
                            return;
                        }
                        strPass += String.valueOf(listNumber.get(position));
                        // After appending, length-1 is the box for the new digit: the third digit
                        // fills mTvPass[2].
                        mTvPass[strPass.length()-1].setText("*");
                        if(strPass.length()==6){
                            showTos(strPass);
                        }
                    }else if(position== 11){
                        // Delete on an empty entry does nothing; otherwise the last box is cleared
                        // before strPass shrinks, while length-1 still points at it.
                        if (strPass.length()>0){
                            // 删除最后一位数字
                            mTvPass[strPass.length()-1].setText("");
                            strPass = strPass.substring(0,strPass.length()-1);
                        }
                    }
                }
            });
            return convertView;
        }
    };

    /**
     * Passes the six digits as "checkCode" and finishes, so going back from the next step skips
     * this screen.
     */
    public void showTos(String strPass) {
        Intent intent = new Intent(this,SettingPaymentPwd2Activity.class);
        intent.putExtra("checkCode",strPass);
        startActivity(intent);
        finish();
    }

    /**
     * Shows "发送成功" on success, the server's message when isSuccess is false, or the text passed to
     * onError.
     */
    private void sendMessage(String phone, int type) {
        ZfApiRepository.getInstance().sendMessage(phone, type).subscribe(new CommonObserver<BaseRes>() {
            @Override
            protected void onSuccess(BaseRes baseRes) {
                if(baseRes.isSuccess()){
                    showShortToast("发送成功");
                }else{
                    showShortToast(baseRes.getMessage());
                }
            }

            @Override
            protected void onError(String errorMsg) {
                showShortToast(errorMsg);
            }
        });
    }

    /**
     * Caches the key's TextView in the cell tag so recycled cells skip findViewById;
     * SettingPaymentPwd2Activity uses this holder too.
     */
    static class ViewHolder {
        public TextView btnNumber;
    }

}
