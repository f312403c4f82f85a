/*
 * Collects a rate-change request for one merchant and submits it. The user types a merchant number
 * and picks a debit-card rate, a cap fee and a credit-card rate from bottom-sheet pickers; each
 * choice is shown in a TextView, and the commit button reads those TextViews back. onCreate fills
 * the three option lists with the tv_pos mode values. Tapping tv_pos or tv_sign sets mType and
 * refills the debit and credit lists. On submit, mType picks the endpoint. A successful response
 * opens SubmitSuccessfullyActivity and closes this screen; any other outcome shows a toast and
 * leaves the form as it is.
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
import com.obvetor.zhongfu.common.dto.TraditionRateApplyDTO;
import com.obvetor.zhongfu.common.retrofit.observer.BaseRes;
import com.obvetor.zhongfu.common.retrofit.observer.CommonObserver;
import com.obvetor.zhongfu.common.retrofit.service.impl.ZfApiRepository;
import com.obvetor.zhongfu.common.utils.Util;

import java.util.ArrayList;

public class RateRevisionPosActivity extends TitleActivity implements View.OnClickListener {


    private TextView mTvScreen,mTvPos,mTvSign;
    private LinearLayout mLlBack;
    private EditText mEtSearchNum;
    private RelativeLayout mRlDebitCard,mRlDebitTop,mRlDebitRate;
    private TextView mTvDebitCard,mTvDebitTop,mTvDebitRate;
    private Button mBtnCommit;
    /**
     * Mode flag: 1 after tv_pos is tapped, 2 after tv_sign. It starts at 1 to match the lists
     * filled in onCreate, and conmitRate uses it to choose the endpoint.
     */
    private int mType = 1;

    @Override
    protected void initBodyUI() {

        initTitle();
        mTvScreen = findViewById(R.id.tv_screen);
        mLlBack = findViewById(R.id.ll_back_left);
        mEtSearchNum = findViewById(R.id.et_search_business_number);
        mRlDebitCard = findViewById(R.id.rl_debit_card);
        mRlDebitTop = findViewById(R.id.rl_debit_card_top);
        mRlDebitRate = findViewById(R.id.rl_debit_rate);
        mTvDebitCard = findViewById(R.id.tv_debit_card);
        mTvDebitTop = findViewById(R.id.tv_debit_card_top);
        mTvDebitRate = findViewById(R.id.tv_debit_rate);
        mBtnCommit = findViewById(R.id.btn_commit);
        mTvPos = findViewById(R.id.tv_pos);
        mTvSign = findViewById(R.id.tv_sign);

        mTvScreen.setOnClickListener(this);
        mLlBack.setOnClickListener(this);
        mRlDebitCard.setOnClickListener(this);
        mRlDebitTop.setOnClickListener(this);
        mRlDebitRate.setOnClickListener(this);
        mBtnCommit.setOnClickListener(this);
        mTvPos.setOnClickListener(this);
        mTvSign.setOnClickListener(this);
    }

    private void initTitle() {
        // The base title bar is hidden because this layout has its own back control, ll_back_left,
        // which is handled in onClick.
        setTitleLayoutVisiable(View.GONE);
    }

    @Override
    protected int setBodyViewId() {
        return R.layout.activity_rate_revision_pos;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.tv_screen:
                Intent intent = new Intent(this, BusinessRecordPosActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_back_left:
                finish();
                break;
            case R.id.rl_debit_card:
                // A fresh picker is built on every row tap so it binds the current contents of its
                // list: "0" uses cardItem1 (debit rate), "1" uses cardItem2 (cap fee) and "2" uses
                // cardItem3 (credit rate).
                initCustomOptionPicker("0");
                pvCustomOptions.show();
                break;
            case R.id.rl_debit_card_top:
                initCustomOptionPicker("1");
                pvCustomOptions.show();
                break;
            case R.id.rl_debit_rate:
                initCustomOptionPicker("2");
                pvCustomOptions.show();
                break;
            case R.id.btn_commit:
                String merId = mEtSearchNum.getText().toString();
                String cardRate = mTvDebitCard.getText().toString();
                String cardTopRate = mTvDebitTop.getText().toString();
                String rate = mTvDebitRate.getText().toString();
                // Fields are checked in on-screen order, and the first empty one stops the submit
                // with a toast.
                if ("".equals(merId)) {
                    showShortToast("请输入商户号");
                    return;
                }
                if ("".equals(cardRate)) {
                    showShortToast("请选择借记卡费率");
                    return;
                }
                if ("".equals(cardTopRate)) {
                    showShortToast("请选择封顶费");
                    return;
                }
                if ("".equals(rate)) {
                    showShortToast("请选择贷记卡费率");
                    return;
                }
                TraditionRateApplyDTO dto = new TraditionRateApplyDTO();
                dto.setCopartnerId(Util.getCopartnerId(this));
                dto.setMerId(merId);
                // Picked rates end in "%", so the last character is dropped and only the number is
                // sent; for example, "0.525%" becomes "0.525". The empty checks above guarantee
                // the string is at least one character long. Cap-fee values have no suffix and are
                // sent unchanged.
                String cardRateSub = cardRate.substring(0,cardRate.length() - 1);
                dto.setJjkApplyCost(cardRateSub);
                dto.setJjkfdfApplyCost(cardTopRate);
                String rateSub = rate.substring(0,rate.length() - 1);
                dto.setDjkApplyCost(rateSub);
                conmitRate(mType,dto);
                break;
            case R.id.tv_pos:
                mType = 1;
                // Both lists are cleared first so that switching tabs repeatedly does not append
                // duplicates. Text already shown in mTvDebitCard or mTvDebitRate is kept, even if
                // it is outside the new range.
                cardItem1.clear();
                cardItem3.clear();
                // "0." + (500 + i*5) gives 0.500% to 0.600% in steps of 0.005 (21 entries; 500 +
                // 20*5 = 600). cardItem3 runs from 0.515% to 0.600% (515 + 17*5 = 600).
                for (int i = 0; i < 21; i++) {
                    cardItem1.add("0." + (500 + i * 5)+"%");
                }
                for (int i = 0; i < 18; i++) {
                    cardItem3.add("0." + (515 + i * 5)+"%");
                }
                mTvPos.setTextColor(getResources().getColor(R.color.white_FFFFFF));
                mTvPos.setBackgroundResource(R.drawable.shape_btn_bg_blue_circle_small);
                mTvSign.setTextColor(getResources().getColor(R.color.black_333333));
                mTvSign.setBackgroundResource(R.drawable.shape_btn_bg_border_blue_circle_small);
                break;
            case R.id.tv_sign:
                mType = 2;
                cardItem1.clear();
                cardItem3.clear();
                // Sign mode narrows the ranges: debit runs from 0.500% to 0.570% (500 + 14*5) and
                // credit from 0.530% to 0.570% (530 + 8*5).
                for (int i = 0; i < 15; i++) {
                    cardItem1.add("0." + (500 + i * 5)+"%");
                }
                for (int i = 0; i < 9; i++) {
                    cardItem3.add("0." + (530 + i * 5)+"%");
                }
                mTvSign.setTextColor(getResources().getColor(R.color.white_FFFFFF));
                mTvSign.setBackgroundResource(R.drawable.shape_btn_bg_blue_circle_small);
                mTvPos.setTextColor(getResources().getColor(R.color.black_333333));
                mTvPos.setBackgroundResource(R.drawable.shape_btn_bg_border_blue_circle_small);
                break;
        }
    }

    /**
     * mType 2 goes to rateDqApplyByApp1, and every other value goes to rateApplyByApp1. Both
     * observers handle the response the same way. The parameter shadows the field of the same
     * name.
     */
    private void conmitRate(int mType,TraditionRateApplyDTO dto) {

        if (2 == mType){
            ZfApiRepository.getInstance().rateDqApplyByApp1(dto).subscribe(new CommonObserver<BaseRes>() {
                @Override
                protected void onSuccess(BaseRes res) {
                    if (res.isSuccess()) {
                        Intent intent = new Intent(RateRevisionPosActivity.this, SubmitSuccessfullyActivity.class);
                        startActivity(intent);
                        // Finishing here removes the filled form from the back stack, so backing
                        // out of the success screen does not return to it.
                        finish();
                    } else {
                        showShortToast(res.getMessage());
                    }
                }
                @Override
                protected void onError(String error) {
                    showShortToast(error);
                }
            });
        }else {
            ZfApiRepository.getInstance().rateApplyByApp1(dto).subscribe(new CommonObserver<BaseRes>() {
                @Override
                protected void onSuccess(BaseRes res) {
                    if (res.isSuccess()) {
                        Intent intent = new Intent(RateRevisionPosActivity.this, SubmitSuccessfullyActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        showShortToast(res.getMessage());
                    }
                }
                @Override
                protected void onError(String error) {
                    showShortToast(error);
                }
            });
        }
    }

    /**
     * Replaced on every row tap. The button listeners in customLayout read this field when they
     * fire, so they act on whichever picker was built last.
     */
    private OptionsPickerView<String> pvCustomOptions;
    private ArrayList<String> cardItem1 = new ArrayList<>();
    /**
     * Cap-fee options are built once in onCreate and do not change with the mode.
     */
    private ArrayList<String> cardItem2 = new ArrayList<>();
    private ArrayList<String> cardItem3 = new ArrayList<>();

    /**
     * Builds the picker for the given type code, styles its dialog, and binds the matching list.
     * Only the first wheel index is used. onClick passes only "0", "1" or "2".
     */
    private void initCustomOptionPicker(final String type) {//条件选择器初始化，自定义布局

        pvCustomOptions = new OptionsPickerBuilder(RateRevisionPosActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置

                if ("0".equals(type)) {
                    // options1 indexes the same list that setPicker received below for this type,
                    // so the lookup matches the row the user saw.
                    String s = cardItem1.get(options1);
                    mTvDebitCard.setText(s);
                } else if ("1".equals(type)){
                    mTvDebitTop.setText(cardItem2.get(options1));
                } else {
                    String s = cardItem3.get(options1);
                    mTvDebitRate.setText(s);
                }
            }
        })
                .setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tvFinish = (TextView) v.findViewById(R.id.tv_finish);
                        final TextView tvAdd = (TextView) v.findViewById(R.id.tv_add);
                        final TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);

                        tvFinish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData fires onOptionsSelect with the current wheel position
                                // before the picker closes. Cancel only dismisses it, so the
                                // TextView keeps its previous value.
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
        // If the picker exposes a dialog, its container is stretched to full width and anchored at
        // the bottom with zero side margins. The window then slides in from below over a light 0.1
        // dim.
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
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.1f);
            }
        }
        // The list is chosen with the same type codes used in onOptionsSelect, keeping the
        // displayed options and the lookup in step.
        if ("1".equals(type)) {
            pvCustomOptions.setPicker(cardItem2);
        } else if ("2".equals(type)) {
            pvCustomOptions.setPicker(cardItem3);
        } else {
            pvCustomOptions.setPicker(cardItem1);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Index 0 gives "0", and indices 1 to 16 give "20" to "35" (i + 19), so the cap list is 0
        // followed by 20 through 35, 17 entries in all.
        for (int i = 0; i < 17; i++) {
            if ( i == 0) {
                cardItem2.add(i + "");
            } else {
                cardItem2.add((i + 19) + "");
            }
        }
        // These initial values are the tv_pos ranges, matching the default mType of 1.
        for (int i = 0; i < 21; i++) {
            cardItem1.add("0." + (500 + i * 5)+"%");
        }
        for (int i = 0; i < 18; i++) {
            cardItem3.add("0." + (515 + i * 5)+"%");
        }
    }
}
