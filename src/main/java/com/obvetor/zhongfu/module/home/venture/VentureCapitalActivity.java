/*
 * Shows a borrowing quota and opens the borrow, repay, application-record and payment-history
 * screens. initUI sets every click listener to onClick and then starts two requests through
 * ZfApiRepository. getCopartnerBorrowInfo fills the quota views and stores the calculate flag.
 * getAppVenturePicture fills the banner and stores the title and jump URL that a banner tap opens.
 * Pressing the calculate button calls getCopartnerBorrowStandard, whose result rewrites the same
 * quota views and can set the flag back to 0. onClick reads that flag to decide whether the borrow
 * screen may open.
 */
package com.obvetor.zhongfu.module.home.venture;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvetor.base.utils.StyleConfig;
import com.obvetor.zhongfu.R;
import com.obvetor.zhongfu.app.BaseActivity;
import com.obvetor.zhongfu.common.bean.AppVenturePictureBean;
import com.obvetor.zhongfu.common.bean.CopartnerBorrowInfoBean;
import com.obvetor.zhongfu.common.bean.CopartnerBorrowStandardBean;
import com.obvetor.zhongfu.common.retrofit.observer.BaseRes;
import com.obvetor.zhongfu.common.retrofit.observer.CommonObserver;
import com.obvetor.zhongfu.common.retrofit.service.impl.ZfApiRepository;
import com.obvetor.zhongfu.common.utils.Util;
import com.obvetor.zhongfu.common.utils.img.ImageDisplayer;
import com.obvetor.zhongfu.module.common.WebActivity;

public class VentureCapitalActivity extends BaseActivity implements View.OnClickListener {

    private TextView mTvAmountText;
    private TextView mTvTotal;
    private TextView mTvQuotaUsed;
    private LinearLayout mLlTotalQuota;
    private TextView mTvPointOut;
    private ImageView mIvClose;
    private RelativeLayout mRlTrumpet;
    private ImageView mIvSafe;
    private String picUrl;
    /**
     * Set together with picUrl and title by getAppVenturePicture. It stays null until a response
     * arrives with non-null content, and a banner tap does nothing while it is null.
     */
    private String jupUrl;
    private RelativeLayout mRlPaymentHistory;
    /**
     * Used as the WebActivity title when the banner opens jupUrl.
     */
    private String title;
    private RelativeLayout mRlRecord;
    private RelativeLayout mRlRepayment;
    private RelativeLayout mRlBorrowMoney;
    private Button mBtnAndUp;
    private TextView mTvQuota;
    private ImageView mIvQuestions;
    private LinearLayout mLlBack;
    /**
     * Copied from the info response. A value of 0 lets the borrow row open BorrowMoneyActivity,
     * and any other value shows a toast instead. getCopartnerBorrowStandard writes 0 when the
     * quota check passes. Before any response arrives it holds the int default of 0.
     */
    private int mCalculateFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StyleConfig.immersion(this,true);
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_venture_capital;
    }

    @Override
    protected void initUI() {
        mLlBack = (LinearLayout) findViewById(R.id.ll_back_left);
        mIvQuestions = (ImageView) findViewById(R.id.iv_questions_and_answers);
        mTvQuota = (TextView) findViewById(R.id.tv_quota);
        mBtnAndUp = (Button) findViewById(R.id.btn_and_up);
        mRlBorrowMoney = (RelativeLayout) findViewById(R.id.rl_borrow_money);
        mRlRepayment = (RelativeLayout) findViewById(R.id.rl_repayment);
        mRlRecord = (RelativeLayout) findViewById(R.id.rl_applications_record);
        mRlPaymentHistory = (RelativeLayout) findViewById(R.id.rl_payment_history);
        mIvSafe = (ImageView) findViewById(R.id.iv_safe_money);
        mRlTrumpet = (RelativeLayout) findViewById(R.id.rl_trumpet);
        mIvClose = (ImageView) findViewById(R.id.iv_close);
        mTvPointOut = (TextView) findViewById(R.id.tv_point_out);
        mLlTotalQuota = (LinearLayout) findViewById(R.id.ll_total_quota);
        mTvTotal = (TextView) findViewById(R.id.tv_total);
        mTvQuotaUsed = (TextView) findViewById(R.id.tv_quota_used);
        mTvAmountText = (TextView) findViewById(R.id.tv_amount_text);

        mLlBack.setOnClickListener(this);
        mIvQuestions.setOnClickListener(this);
        mBtnAndUp.setOnClickListener(this);
        mRlBorrowMoney.setOnClickListener(this);
        mRlRepayment.setOnClickListener(this);
        mRlRecord.setOnClickListener(this);
        mRlPaymentHistory.setOnClickListener(this);
        mIvSafe.setOnClickListener(this);
        mIvClose.setOnClickListener(this);

        // Both requests start only after every view is looked up, because their callbacks write
        // straight into these fields. They are independent, so either may finish first.
        getCopartnerBorrowInfo();
        getAppVenturePicture();

    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.iv_safe_money:
                // Without a banner response jupUrl is null and the tap is ignored.
                if (jupUrl!=null) {
                    intent = new Intent(this, WebActivity.class);
                    intent.putExtra("Title", title);
                    intent.putExtra("Url", jupUrl);
                    startActivity(intent);
                }

                break;
            case R.id.rl_payment_history:
                startActivity(new Intent(this, PaymentHistoryActivity.class));
                break;
            case R.id.rl_applications_record:
                startActivity(new Intent(this,VentureRecordActivity.class));
                break;
            case R.id.rl_repayment:
                startActivity(new Intent(this,PayBackMoneyActivity.class));
                break;
            case R.id.rl_borrow_money:
                // Any nonzero flag from the info response blocks borrowing. The return skips the
                // break, but nothing follows the switch, so the effect is the same.
                if (mCalculateFlag !=0){
                    showShortToast("您暂无可用额度");
                    return;
                }
                startActivity(new Intent(this,BorrowMoneyActivity.class));
                break;
            case R.id.btn_and_up:
                // The button is hidden while the quota is calculated. Only a request error shows
                // it again; a failed or non-OK result leaves it hidden.
                mBtnAndUp.setVisibility(View.GONE);
                mTvQuota.setText("计算额度中…");
                mTvPointOut.setVisibility(View.VISIBLE);
                getCopartnerBorrowStandard();
                break;
            case R.id.iv_questions_and_answers:
                intent = new Intent(this, WebActivity.class);
                intent.putExtra("Title", "常见问题");
                // The help page URL is the shared H5 base URL with a hash route appended. It opens
                // in WebActivity under a fixed title.
                intent.putExtra("Url", ZfApiRepository.H5URL + "#/finance/commonProblem");
                startActivity(intent);
                break;
            case R.id.ll_back_left:
                finish();
                break;
            case R.id.iv_close:
                // Hides the notice bar for this activity instance only. Nothing on this screen
                // shows it again.
                mRlTrumpet.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 查询风投信息
     */
    private void getCopartnerBorrowStandard() {
        // Queries the standard for the id from Util.getCopartnerId. The CommonObserver callbacks
        // below write their results straight into the views.
        ZfApiRepository.getInstance().getCopartnerBorrowStandard(Util.getCopartnerId(this)).safeSubscribe(new CommonObserver<BaseRes<CopartnerBorrowStandardBean>>() {
            @Override
            protected void onSuccess(BaseRes<CopartnerBorrowStandardBean> copartnerBorrowStandardBeanBaseRes) {
                if (copartnerBorrowStandardBeanBaseRes.isSuccess()) {
                    // getIsOK equal to 1 means the check passed. realStandard is then shown as
                    // both the available and the total amount, with 0 used. For example,
                    // realStandard 5000 gives quota 5000, total 5000 and used 0. mCalculateFlag is
                    // reset so the borrow row opens.
                    if (1 == copartnerBorrowStandardBeanBaseRes.getContent().getIsOK()) {
                        mLlTotalQuota.setVisibility(View.VISIBLE);
                        mBtnAndUp.setVisibility(View.GONE);
                        mTvQuota.setText(copartnerBorrowStandardBeanBaseRes.getContent().getRealStandard() + "");

                        mTvTotal.setText(copartnerBorrowStandardBeanBaseRes.getContent().getRealStandard() + "");
                        mTvQuotaUsed.setText("0");
                        mTvAmountText.setVisibility(View.VISIBLE);
                        mTvPointOut.setVisibility(View.GONE);
                        mCalculateFlag=0;

                    } else {

                        // Otherwise the server's first prompt replaces the calculating text. The
                        // second prompt is shown under it only when non-null, and the hint view is
                        // hidden when it is null.
                        mTvQuota.setText(copartnerBorrowStandardBeanBaseRes.getContent().getPromptOne());
                        if (copartnerBorrowStandardBeanBaseRes.getContent().getPromptTwo()!=null) {
                            mTvPointOut.setVisibility(View.VISIBLE);
                            mTvPointOut.setText(copartnerBorrowStandardBeanBaseRes.getContent().getPromptTwo());
                        }else {
                            mTvPointOut.setVisibility(View.GONE);
                        }

                    }

                } else {
                    // An unsuccessful response shows fixed not-qualified texts in both views, plus
                    // the server message as a toast.
                    mTvQuota.setText("抱歉您评分未达标");
                    mTvPointOut.setVisibility(View.VISIBLE);
                    mTvPointOut.setText("抱歉您的综合评分未达到，请继续加油吧~");

                    showShortToast(copartnerBorrowStandardBeanBaseRes.getMessage());
                }
            }

            @Override
            protected void onError(String errorMsg) {
                showShortToast(errorMsg);
                // Restores the button so the calculation can be tried again, and puts back the
                // no-quota label.
                mBtnAndUp.setVisibility(View.VISIBLE);
                mTvQuota.setText("暂无额度");

            }
        });
    }

    /**
     * 查询风投 额度 使用 等信息
     */
    private void getCopartnerBorrowInfo() {
        // Runs once at screen start for the same id and decides whether totals or the calculate
        // button are shown.
        ZfApiRepository.getInstance().getCopartnerBorrowInfo(Util.getCopartnerId(this)).safeSubscribe(new CommonObserver<BaseRes<CopartnerBorrowInfoBean>>() {
            @Override
            protected void onSuccess(BaseRes<CopartnerBorrowInfoBean> copartnerBorrowInfoBeanBaseRes) {
                if (copartnerBorrowInfoBeanBaseRes.isSuccess()) {
                    int calculateFlag = copartnerBorrowInfoBeanBaseRes.getContent().getCalculateFlag();
                    int sumStandard = copartnerBorrowInfoBeanBaseRes.getContent().getSumStandard();
                    int usedStandard = copartnerBorrowInfoBeanBaseRes.getContent().getUsedStandard();
                    // The flag is stored before branching, so a later borrow tap sees it whichever
                    // branch runs.
                    mCalculateFlag = calculateFlag;
                    if (calculateFlag==0) {
                        mLlTotalQuota.setVisibility(View.VISIBLE);
                        mTvAmountText.setVisibility(View.VISIBLE);
                        mBtnAndUp.setVisibility(View.GONE);
                        mTvTotal.setText(sumStandard + "");
                        mTvQuotaUsed.setText(usedStandard + "");
                        // The available amount is the total minus the used amount. For example,
                        // sumStandard 5000 and usedStandard 1200 show 3800, with 5000 and 1200 in
                        // the total and used views.
                        mTvQuota.setText((sumStandard-usedStandard) + "");
                    }else {
                        // A nonzero flag hides the totals and shows the calculate button, which
                        // starts getCopartnerBorrowStandard.
                        mLlTotalQuota.setVisibility(View.GONE);
                        mBtnAndUp.setVisibility(View.VISIBLE);
                        mTvQuota.setText("暂无额度");
                    }

                } else {
                    // On an unsuccessful response the quota views are left as they are and only
                    // the message is shown.
                    showShortToast(copartnerBorrowInfoBeanBaseRes.getMessage());
                }
            }

            @Override
            protected void onError(String errorMsg) {
                showShortToast(errorMsg);
            }
        });
    }

    /**
     * 查询风投广告图
     */
    private void getAppVenturePicture() {
        ZfApiRepository.getInstance().getAppVenturePicture().safeSubscribe(new CommonObserver<BaseRes<AppVenturePictureBean>>() {
            @Override
            protected void onSuccess(BaseRes<AppVenturePictureBean> appVenturePictureBeanBaseRes) {
                if (appVenturePictureBeanBaseRes.isSuccess()) {
                    // Null content hides the banner and leaves title, picUrl and jupUrl unset, so
                    // a banner tap does nothing.
                    if (appVenturePictureBeanBaseRes.getContent()!=null) {
                        mIvSafe.setVisibility(View.VISIBLE);
                        title = appVenturePictureBeanBaseRes.getContent().getName();
                        picUrl = appVenturePictureBeanBaseRes.getContent().getImageUrl();
                        jupUrl = appVenturePictureBeanBaseRes.getContent().getJumpUrl();
                        //加载图片
                        ImageDisplayer.getInstance().diaplayImage(VentureCapitalActivity.this, picUrl, mIvSafe);
                    }else {
                        mIvSafe.setVisibility(View.GONE);
                    }

                } else {
                    showShortToast(appVenturePictureBeanBaseRes.getMessage());
                }
            }

            @Override
            protected void onError(String errorMsg) {
                showShortToast(errorMsg);
            }
        });
    }
}
