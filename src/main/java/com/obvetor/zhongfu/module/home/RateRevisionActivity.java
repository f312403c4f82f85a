/*
 * Collects a start and end SN code, a rate and a cash fee, and submits them as a rate change for
 * the current copartner. Rate and fee come from bottom option pickers whose choices are built once
 * in onCreate; each click on a picker row builds a new picker for that field. Commit checks the
 * inputs, strips the trailing percent sign from the rate, and on success opens the shared result
 * screen and closes this one.
 */
package com.obvetor.zhongfu.module.home;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.obvetor.zhongfu.R;
import com.obvetor.zhongfu.app.TitleActivity;
import com.obvetor.zhongfu.common.dto.RateApplyByAppDTO;
import com.obvetor.zhongfu.common.retrofit.observer.BaseRes;
import com.obvetor.zhongfu.common.retrofit.observer.CommonObserver;
import com.obvetor.zhongfu.common.retrofit.service.impl.ZfApiRepository;
import com.obvetor.zhongfu.common.utils.Util;
import com.obvetor.zhongfu.module.home.venture.CurrentSuccessActivity;

import java.util.ArrayList;

public class RateRevisionActivity extends TitleActivity implements View.OnClickListener {

    private LinearLayout mLlBack;
    private TextView mTvScreen;
    private EditText mEtStartSn;
    private EditText mEtEndSn;
    private RelativeLayout mRlRateNum;
    private TextView mTvRateNum;
    private RelativeLayout mRlCashFee;
    private TextView mTvCashFee;
    private Button mBtnCommit;
    private OptionsPickerView pvCustomOptions;
    /**
     * Rate choices "0.50%" through "0.62%", thirteen entries in steps of 0.01; filled in onCreate.
     */
    private ArrayList<String> cardItem1 = new ArrayList<>();
    /**
     * Cash fee choices "0" to "3" as text; filled in onCreate.
     */
    private ArrayList<String> cardItem2 = new ArrayList<>();

    @Override
    protected void initBodyUI() {
        initTitle();

        mTvScreen = findViewById(R.id.tv_screen);
        mLlBack = findViewById(R.id.ll_back_left);
        mEtStartSn = findViewById(R.id.et_start_sn);
        mEtEndSn = findViewById(R.id.et_end_sn);
        mRlRateNum = findViewById(R.id.rl_rate_num);
        mTvRateNum = findViewById(R.id.tv_rate_num);
        mRlCashFee = findViewById(R.id.rl_cash_fee);
        mTvCashFee = findViewById(R.id.tv_cash_fee);
        mBtnCommit = findViewById(R.id.btn_commit);

        this.mTvScreen.setOnClickListener(this);
        this.mLlBack.setOnClickListener(this);
        this.mRlRateNum.setOnClickListener(this);
        this.mRlCashFee.setOnClickListener(this);
        this.mBtnCommit.setOnClickListener(this);
    }

    private void initTitle() {
        setTitleLayoutVisiable(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_screen:
                startActivity(new Intent(this, BusinessRecordActivity.class));
                break;

            case R.id.ll_back_left:
                finish();
                break;

            // A new picker is built on each click, so pvCustomOptions always refers to the one for
            // the row tapped last.
            case R.id.rl_rate_num:
                initCustomOptionPicker("0");
                pvCustomOptions.show();
                break;

            case R.id.rl_cash_fee:
                initCustomOptionPicker("1");
                pvCustomOptions.show();
                break;

            case R.id.btn_commit:
                String StartSn = mEtStartSn.getText().toString();
                String EndSn = mEtEndSn.getText().toString();
                String RateNum = mTvRateNum.getText().toString();
                String CashFee = mTvCashFee.getText().toString();

                if ("".equals(StartSn)) {
                    showShortToast("请输入起始sn码");
                    return;
                }
                if ("".equals(EndSn)) {
                    showShortToast("请输入结束sn码");
                    return;
                }
                // Only the SN codes and the rate are required; the cash fee text is sent as it
                // stands.
                if ("".equals(RateNum)) {
                    showShortToast("请选择费率");
                    return;
                }

                RateApplyByAppDTO dto = new RateApplyByAppDTO();
                dto.setCopartnerId(Util.getCopartnerId(this));
                dto.setStartSnCode(StartSn);
                dto.setEndSnCode(EndSn);
                // Drops the last character, the percent sign added in onCreate: "0.55%" becomes
                // "0.55". The empty check above means the text has at least one character, so the
                // end index is never negative.
                String agentCost = RateNum.substring(0, RateNum.length() - 1);
                dto.setAgentCost(agentCost);
                dto.setExtractionFee(CashFee);
                ZfApiRepository.getInstance().rateApplyByApp(dto).subscribe(new CommonObserver<BaseRes>() {
                    @Override
                    protected void onSuccess(BaseRes baseRes) {
                        if (baseRes.isSuccess()) {
                            // The result screen receives its title, text and button label, with
                            // isBtn naming this screen; finishing afterwards keeps back navigation
                            // from returning to the submitted form.
                            Intent intent = new Intent(RateRevisionActivity.this, CurrentSuccessActivity.class);
                            intent.putExtra("title", "提交成功");
                            intent.putExtra("contentText", "提交成功");
                            intent.putExtra("btnText", "返回");
                            intent.putExtra("isBtn", "RateRevisionActivity");
                            startActivity(intent);
                            RateRevisionActivity.this.finish();
                        } else {
                            showShortToast(baseRes.getMessage());
                        }
                    }

                    @Override
                    protected void onError(String errorMsg) {
                        showShortToast(errorMsg);
                    }
                });

                break;
        }
    }

    /**
     * Builds a single-column picker for type "0" (rate, from cardItem1 into mTvRateNum) or any
     * other type (cash fee, from cardItem2 into mTvCashFee). The custom finish button calls
     * returnData, which hands the selected index to onOptionsSelect; the cancel button only
     * dismisses, leaving the text unchanged.
     */
    private void initCustomOptionPicker(final String type) {//条件选择器初始化，自定义布局
        pvCustomOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                if ("0".equals(type)) {
                    // Only one level is set, so options1 is the index into the chosen list and the
                    // other two positions are ignored.
                    String tx = cardItem1.get(options1);
                    mTvRateNum.setText(tx);
                } else {
                    String tx = cardItem2.get(options1);
                    mTvCashFee.setText(tx);
                }
            }
        })
                .setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tvFinish = (TextView) v.findViewById(R.id.tv_finish);
                        TextView tvAdd = (TextView) v.findViewById(R.id.tv_add);
                        final TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);
                        tvFinish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomOptions.returnData();
                                pvCustomOptions.dismiss();
                            }
                        });
                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomOptions.dismiss();
                            }
                        });
                    }
                })
                .build();

        // When the picker has a dialog, its container is stretched full width with no side margins
        // and placed at the bottom; when it has none, these settings are skipped.
        Dialog mDialog = pvCustomOptions.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            pvCustomOptions.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改为底部显示
                dialogWindow.setDimAmount(0.1f);//设置昏暗度
            }
        }
        // The list is set after build, matching the type that the selection callback uses to read
        // it back.
        if ("0".equals(type)) {
            pvCustomOptions.setPicker(cardItem1);
        } else {
            pvCustomOptions.setPicker(cardItem2);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills both lists once per screen: i from 0 to 3 gives fees "0" to "3", and i from 0 to
        // 12 gives "0." + (i + 50) + "%", so i = 5 yields "0.55%".
        for (int i = 0; i < 4; i++) {
            cardItem2.add(i + "");
        }
        for (int i = 0; i < 13; i++) {
            cardItem1.add("0." + (i + 50) + "%");
        }

    }

    @Override
    protected int setBodyViewId() {
        return R.layout.activity_rate_revision;
    }
}
