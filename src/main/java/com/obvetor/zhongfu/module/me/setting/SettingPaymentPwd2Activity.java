/*
 * Second step of setting the pay password: collects a new six-digit password on the same 12-key
 * grid and submits it. initBodyUI prepares the keypad and a SetPayPasswordDTO filled with the
 * copartner id, the account as mobile, and the "checkCode" extra from the Intent. The adapter's
 * listeners edit strPass and its masked boxes; the sixth digit copies strPass into the DTO and
 * calls setPayPassword. A successful response marks the cached user as having a password and
 * closes the screen; otherwise the entry stays as typed and a toast shows the reason.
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
import com.obvetor.zhongfu.app.MyApplication;
import com.obvetor.zhongfu.app.TitleActivity;
import com.obvetor.zhongfu.common.dto.SetPayPasswordDTO;
import com.obvetor.zhongfu.common.retrofit.observer.BaseRes;
import com.obvetor.zhongfu.common.retrofit.observer.CommonObserver;
import com.obvetor.zhongfu.common.retrofit.service.impl.ZfApiRepository;
import com.obvetor.zhongfu.common.utils.Util;

import java.util.ArrayList;
import java.util.List;

public class SettingPaymentPwd2Activity extends TitleActivity implements View.OnClickListener{

    /**
     * Password digits so far, 0 to 6 characters; its length equals the number of filled boxes in
     * mTvPass.
     */
    private String strPass = "";
    private GridView mGridView;
    private TextView[] mTvPass;
    /**
     * Same layout as the first step: 1-9 at positions 0-8, a blank filler 10 at 9, 0 at 10, and
     * the delete drawable id at 11.
     */
    private List<Integer> listNumber;
    private LinearLayout mLlBack;
    private SetPayPasswordDTO dto;
    private String checkCode;

    @Override
    protected int setBodyViewId() {
        return R.layout.activity_setting_payment_pwd2;
    }

    @Override
    protected void initBodyUI() {
        setTitleLayoutVisiable(View.GONE);
        mLlBack = findViewById(R.id.ll_back_left);
        mLlBack.setOnClickListener(this);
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
        listNumber.add(10);
        listNumber.add(0);
        listNumber.add(R.drawable.ic_pay_del0);
        mGridView.setAdapter(adapter);
        Intent intent = getIntent();
        // The digits forwarded by SettingPaymentPwd1Activity; getStringExtra yields null if the
        // activity was started without this extra.
        checkCode = intent.getStringExtra("checkCode");
        // The DTO is built once here; only the password is filled in later, when the sixth digit
        // arrives.
        dto = new SetPayPasswordDTO();
        dto.setCopartnerId(Util.getCopartnerId(this));
        dto.setMobile(MyApplication.getUserInfo().getAccount());
        dto.setCheckCode(checkCode);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back_left:
                finish();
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
            // Uses SettingPaymentPwd1Activity's holder type to cache the key view in the cell tag.
            SettingPaymentPwd1Activity.ViewHolder viewHolder;
            if (convertView == null){
                convertView = View.inflate(SettingPaymentPwd2Activity.this,R.layout.view_paypass_gridview_item,null);
                viewHolder = new SettingPaymentPwd1Activity.ViewHolder();
                viewHolder.btnNumber = (TextView) convertView.findViewById(R.id.btNumber);
                convertView.setTag(viewHolder);
            }else{
                viewHolder = (SettingPaymentPwd1Activity.ViewHolder)convertView.getTag();
            }
            // Each cell shows its list value, then the filler at 9 and the delete key at 11 are
            // overridden below.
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
                final SettingPaymentPwd1Activity.ViewHolder finalViewHolder1 = viewHolder;
                // Pressed and released images for the delete key; returning false lets the click
                // listener below still handle the tap.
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
                    if (position < 11 && position != 9){
                        // Extra digits are ignored at six, so the mTvPass index never passes 5.
                        if(strPass.length()==6){
                            return;
                        }
                        strPass += String.valueOf(listNumber.get(position));
                        mTvPass[strPass.length()-1].setText("*");
                        if(strPass.length()==6){
                            // The DTO gets the current six digits just before submitting; deleting
                            // and retyping to six sends a new request with the new digits.
                            dto.setPassword(strPass);
                            setPayPassword(dto);
                        }
                    }else if(position== 11){
                        // Clears the last box while length-1 still points at it, then drops the
                        // last character; an empty entry is left unchanged.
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

    private void setPayPassword(SetPayPasswordDTO dto) {
        ZfApiRepository.getInstance().setPayPassword(dto).subscribe(new CommonObserver<BaseRes>() {
            @Override
            protected void onSuccess(BaseRes baseRes) {
                if(baseRes.isSuccess()){
                    showShortToast("密码设置成功");
                    // Records on the cached user object that a pay password is now set, then
                    // closes this screen.
                    MyApplication.getUserInfo().setIsSetPassword(1);
                    finish();
                }else{
                    showShortToast(baseRes.getMessage());
                }

            }

            @Override
            protected void onError(String errorMsg) {
                // A request error shows its message and keeps the entered digits, so the user can
                // delete and retype.
                showShortToast(errorMsg);
            }
        });
    }

    static class ViewHolder {
        public TextView btnNumber;
    }
}
