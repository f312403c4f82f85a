/*
 * Shows the details of one borrow order fetched by the applyOrderNo intent extra through
 * ZfApiRepository.borrowRecordFailList. initBodyUI hides the TitleActivity title bar, binds the
 * views of activity_details_venture_defeat, registers this activity as click listener on the back
 * area and the commit button, then starts the request. The success callback fills the text views
 * from the response content; a response that is not successful, or a request error, only produces
 * a short toast and leaves the fields as laid out.
 */
package com.obvetor.zhongfu.module.home.venture;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvetor.zhongfu.R;
import com.obvetor.zhongfu.app.TitleActivity;
import com.obvetor.zhongfu.common.bean.BorrowRecordFailBean;
import com.obvetor.zhongfu.common.retrofit.observer.BaseRes;
import com.obvetor.zhongfu.common.retrofit.observer.CommonObserver;
import com.obvetor.zhongfu.common.retrofit.service.impl.ZfApiRepository;

public class DetailsVentureDefeatActivity extends TitleActivity implements View.OnClickListener {
    private LinearLayout mLlBack;
    private TextView mTvAmount, mTvTypeTop;
    private TextView mTvContent, mTvMoney, mTvNumInst, mTvMoneyRate, mTvInterest, mTvMethod, mTvContractTerm, mTvRemark;
    private Button mBtnCommit;

    @Override
    protected void initBodyUI() {
        // The screen uses its own back area (ll_back_left) in place of the shared title bar, which
        // initTitle hides.
        initTitle();
        mLlBack = (LinearLayout) findViewById(R.id.ll_back_left);
        mTvAmount = (TextView) findViewById(R.id.tv_amount);
        mTvTypeTop = (TextView) findViewById(R.id.tv_type_top);
        mTvContent = (TextView) findViewById(R.id.tv_content);
        mTvMoney = (TextView) findViewById(R.id.tv_money);
        mTvNumInst = (TextView) findViewById(R.id.tv_number_installments);
        mTvMoneyRate = (TextView) findViewById(R.id.tv_money_rate);
        mTvInterest = (TextView) findViewById(R.id.tv_interest);
        mTvMethod = (TextView) findViewById(R.id.tv_method);
        mTvContractTerm = (TextView) findViewById(R.id.tv_contract_term);
        mTvRemark = (TextView) findViewById(R.id.tv_remark);
        mBtnCommit = (Button) findViewById(R.id.btn_commit);
        mLlBack.setOnClickListener(this);
        mBtnCommit.setOnClickListener(this);
        // getStringExtra returns null when the extra is absent, and that null is passed on to the
        // request as is.
        String applyOrderNo = getIntent().getStringExtra("applyOrderNo");
        borrowRecordFailList(applyOrderNo);
    }

    @Override
    protected int setBodyViewId() {
        return R.layout.activity_details_venture_defeat;
    }

    private void initTitle() {
        setTitleLayoutVisiable(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back_left:
                finish();
                break;
        }
    }

    /**
     * 查询订单详情记录
     */
    private void borrowRecordFailList(String applyOrderNo) {
        ZfApiRepository.getInstance().borrowRecordFailList(applyOrderNo)
                .subscribe(new CommonObserver<BaseRes<BorrowRecordFailBean>>() {
                    @Override
                    protected void onSuccess(BaseRes<BorrowRecordFailBean> response) {
                        // onSuccess runs for every delivered response; isSuccess decides whether
                        // its content is shown or its message is toasted.
                        if (response.isSuccess()) {
                            BorrowRecordFailBean content = response.getContent();
                            // The "" prefix turns the value into a String so the CharSequence
                            // overload of setText is used.
                            mTvAmount.setText("" + content.getBorrowAmount());
                            // borrowLimit appears twice, in the sentence 该笔额度分N期还完 and as N期; a
                            // limit of 12 gives 12期.
                            mTvContent.setText("该笔额度分" + content.getBorrowLimit() + "期还完");
                            mTvMoney.setText("" + content.getBorrowAmount());
                            mTvNumInst.setText(content.getBorrowLimit() + "期");
                            mTvMoneyRate.setText(content.getBorrowRate() + "%");
                            mTvInterest.setText("" + content.getGrossInterest());
                            // repayType 1 is labelled 等额本息; every other value, 0 included, is
                            // labelled 先息后本.
                            if (1 == content.getRepayType()) {
                                mTvMethod.setText("等额本息");
                            } else {
                                mTvMethod.setText("先息后本");
                            }
                            mTvRemark.setText(content.getRemark());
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
}
