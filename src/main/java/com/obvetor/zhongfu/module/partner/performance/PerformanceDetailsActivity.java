/*
 * Shows one partner's performance: the header image, name and store label come from Intent extras
 * in initUI, and the figures come from three asynchronous requests started in initData. The
 * requests read mId, which initUI stores, so they depend on initUI having run first. One
 * getAnalyse call without a month fills the cumulative merchant and partner totals. A second
 * getAnalyse call with the current year-month fills this month's trading amount, new partners and
 * new merchants. getProfitAndBalance fills this month's earnings. A failed request shows its error
 * message in a short toast, and a response that is not successful leaves the fields unchanged.
 */
package com.obvetor.zhongfu.module.partner.performance;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obvetor.base.utils.StyleConfig;
import com.obvetor.zhongfu.R;
import com.obvetor.zhongfu.app.BaseActivity;
import com.obvetor.zhongfu.common.dto.TransAnalyseQueryDTO;
import com.obvetor.zhongfu.common.dto.TransProfitQueryDTO;
import com.obvetor.zhongfu.common.retrofit.observer.BaseResponse;
import com.obvetor.zhongfu.common.retrofit.observer.CommonObserver;
import com.obvetor.zhongfu.common.retrofit.service.impl.ZfApiRepository;
import com.obvetor.zhongfu.common.utils.Util;
import com.obvetor.zhongfu.common.utils.img.ImageDisplayer;

public class PerformanceDetailsActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout mLlBack;
    /**
     * Partner id sent as copartnerId in every request below.
     */
    private String mId;
    private TextView mTvAccumulated;
    private ImageView mIvHeader;
    private TextView mTvAccumulativeMerchant;
    private TextView mTvName;
    private TextView mTvIndividual;
    private TextView mTvNewPartners;
    private TextView mTvTrading;
    private TextView mTvEarnings;
    private TextView mTvNewMerchants;
    private String mRealname;
    private String mHeandicon;
    private String mRecommendcode;
    private String mNickname;
    private String mAccount;

    @Override
    protected void initUI() {
        mLlBack = (LinearLayout) findViewById(R.id.ll_back_left);
        mIvHeader = (ImageView) findViewById(R.id.iv_header);
        mTvName = (TextView) findViewById(R.id.tv_name);
        mTvIndividual = (TextView) findViewById(R.id.tv_individual_store);
        mTvNewPartners = (TextView) findViewById(R.id.tv_new_partners_added_mont);
        mTvAccumulated = (TextView) findViewById(R.id.tv_accumulated_partners);
        mTvTrading = (TextView) findViewById(R.id.tv_trading_month);
        mTvEarnings = (TextView) findViewById(R.id.tv_earnings_month);
        mTvNewMerchants = (TextView) findViewById(R.id.tv_new_merchants_month);
        mTvAccumulativeMerchant = (TextView) findViewById(R.id.tv_accumulative_merchant);
        mLlBack.setOnClickListener(this);
        //获取查看的Id
        mId = getIntent().getStringExtra("ID");
        mRealname = getIntent().getStringExtra("REALNAME");
        // The extra key is HEADICON even though the field is spelled mHeandicon.
        mHeandicon = getIntent().getStringExtra("HEADICON");
        mRecommendcode = getIntent().getStringExtra("RECOMMENDCODE");
        mNickname = getIntent().getStringExtra("NICKNAME");
        mAccount = getIntent().getStringExtra("ACCOUNT");
        // With no head icon extra, a bundled asset image is shown instead.
        if (mHeandicon != null) {
            ImageDisplayer.getInstance().diaplayImage(this, mHeandicon, mIvHeader);
        } else {
            ImageDisplayer.getInstance().diaplayImage(this, "file:///android_asset/img_head_default.png", mIvHeader);
        }
        // A missing nickname hides the store label entirely rather than leaving it blank.
        if (null == mNickname) {
            mTvIndividual.setVisibility(View.GONE);
        } else {
            mTvIndividual.setVisibility(View.VISIBLE);
            mTvIndividual.setText(mNickname);
        }
        // The real name is preferred, with the account as fallback. Either way the recommend code
        // is appended in brackets: name R and code C give "R (C)". A null code prints as the text
        // "null" through string concatenation.
        if (mRealname == null) {

            mTvName.setText(mAccount + " (" + mRecommendcode + ")");
        } else {
            mTvName.setText(mRealname + " (" + mRecommendcode + ")");
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        StyleConfig.immersion(this,true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View view) {
        // Only the back layout is registered with this listener, so every click here closes the
        // screen.
        finish();
    }

    @Override
    protected void initData() {
        super.initData();
        //首先加载合伙人汇总
        loadData(null);
        //请求本月成交
        loadData(Util.getDateMonthCurrent());
        //请求本月收益
        TransProfitQueryDTO transProfitQueryDTO = new TransProfitQueryDTO();
        // The profit query takes the month and the year as separate fields, while the analyse
        // query takes one combined year-month string.
        transProfitQueryDTO.setCopartnerId(mId);
        transProfitQueryDTO.setTransMonth(Util.getMonthCurrent());
        transProfitQueryDTO.setTransYear(Util.getYerCurrent());
        ZfApiRepository.getInstance().getProfitAndBalance(Util.getJwtToken(this), transProfitQueryDTO)
                .subscribe(new CommonObserver<BaseResponse>() {
                    @Override
                    protected void onSuccess(BaseResponse baseResponse) {
                        if (baseResponse.isSuccess()) {
                            // The response content is parsed as a JSON object. monthProfit is read
                            // as a string, so a numeric value arrives as its text form.
                            com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(baseResponse.getContent());
                            String monthProfit = jsonObject.getString("monthProfit");
                            // A missing monthProfit key leaves the earnings field unchanged.
                            if (null != monthProfit) {
                                mTvEarnings.setText(monthProfit);
                            }
                        }
                    }

                    @Override
                    protected void onError(String errorMsg) {
                        showShortToast(errorMsg);
                    }
                });

    }

    /**
     * date selects the query. null requests the cumulative summary, and any non-null value
     * requests the figures for that year-month string.
     */
    private void loadData(final String date) {
        if (date == null) {
            //加载合伙人汇总
            TransAnalyseQueryDTO transAnalyseQueryDTO = new TransAnalyseQueryDTO();
            transAnalyseQueryDTO.setCopartnerId(mId);
            // Only the summary request sets machine type 3. The monthly request leaves it unset.
            transAnalyseQueryDTO.setMachineType(3);
            ZfApiRepository.getInstance().getAnalyse(Util.getJwtToken(this), transAnalyseQueryDTO)
                    .subscribe(new CommonObserver<BaseResponse>() {
                        @Override
                        protected void onSuccess(BaseResponse baseResponse) {
                            if (baseResponse.isSuccess()) {
                                JSONObject jsonObject = JSON.parseObject(baseResponse.getContent());
                                String amount = jsonObject.getString("activatedMerchants");
                                // These keys are not null-checked, so a missing key passes null to
                                // setText, which shows empty text.
                                mTvAccumulativeMerchant.setText(amount);
                                String amounts = jsonObject.getString("copartners");
                                mTvAccumulated.setText(amounts);
                            }
                        }

                        @Override
                        protected void onError(String errorMsg) {
                            showShortToast(errorMsg);
                        }
                    });
        } else {
            //加载本月成交
            TransAnalyseQueryDTO transAnalyseQueryDTO = new TransAnalyseQueryDTO();
            transAnalyseQueryDTO.setCopartnerId(mId);
            transAnalyseQueryDTO.setTransYearMonth(date);
            ZfApiRepository.getInstance().getAnalyse(Util.getJwtToken(this), transAnalyseQueryDTO)
                    .subscribe(new CommonObserver<BaseResponse>() {
                        @Override
                        protected void onSuccess(BaseResponse baseResponse) {
                            if (baseResponse.isSuccess()) {
                                JSONObject jsonObject = JSON.parseObject(baseResponse.getContent());
                                String amount = jsonObject.getString("amounts");
                                // Only the amount is guarded, so a missing amount keeps the
                                // previous text while the two counts below are still overwritten.
                                if (null != amount) {
                                    mTvTrading.setText(amount);
                                }
                                String amounts = jsonObject.getString("copartners");
                                // The same response keys as the summary, copartners and
                                // activatedMerchants, hold the counts for the requested month
                                // here.
                                mTvNewPartners.setText(amounts);
                                String copartners = jsonObject.getString("activatedMerchants");
                                mTvNewMerchants.setText(copartners);
                            }
                        }

                        @Override
                        protected void onError(String errorMsg) {
                            showShortToast(errorMsg);
                        }
                    });
        }
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_performance_details;
    }

}
