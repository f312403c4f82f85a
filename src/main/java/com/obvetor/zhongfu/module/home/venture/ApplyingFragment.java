/*
 * Requests the user's application records from the API and fills a summary card from the first
 * record. initData sends the request, and onSuccess takes one of three paths. If there are
 * records, the record section is shown; if the list is missing or empty, the no-record section is
 * shown; if the response is a failure, the whole content block is hidden and the server message is
 * toasted. A network error only shows a toast.
 */
package com.obvetor.zhongfu.module.home.venture;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.obvetor.zhongfu.R;
import com.obvetor.zhongfu.app.BaseFragment;
import com.obvetor.zhongfu.common.bean.ApplicationsRecordBean;
import com.obvetor.zhongfu.common.retrofit.observer.BaseRes;
import com.obvetor.zhongfu.common.retrofit.observer.CommonObserver;
import com.obvetor.zhongfu.common.retrofit.service.impl.ZfApiRepository;
import com.obvetor.zhongfu.common.utils.Util;

import java.util.List;

/**
 * 审核中
 */
public class ApplyingFragment extends BaseFragment {

    /**
     * Paging stays at page 1 with 20 items, and only the first item returned is ever displayed.
     */
    private int mPageNo = 1;
    private int mPageSize = 20;

    private TextView mTvAppleyingAmount;
    private TextView mTvTime;
    private TextView mTvBorrowMoney;
    private TextView mTvNumInst;
    private TextView mTvmoneyRate;
    private TextView mTvInterest;
    private TextView mTvRpmMethod;
    private TextView mTvTimeLimit;
    private ConstraintLayout mClContent;
    private LinearLayout mLlNoRecord;
    private LinearLayout mLlRecord;

    @Override
    protected void initUI(View rootView) {
        mTvAppleyingAmount = (TextView) rootView.findViewById(R.id.tv_appleying_amount);
        mTvTime = (TextView) rootView.findViewById(R.id.tv_time);
        mTvBorrowMoney = (TextView) rootView.findViewById(R.id.tv_borrow_money);
        mTvNumInst = (TextView) rootView.findViewById(R.id.tv_number_installments);
        mTvmoneyRate = (TextView) rootView.findViewById(R.id.tv_money_rate);
        mTvInterest = (TextView) rootView.findViewById(R.id.tv_interest);
        mTvRpmMethod = (TextView) rootView.findViewById(R.id.tv_repayment_method);
        mTvTimeLimit = (TextView) rootView.findViewById(R.id.tv_time_limit);
        mClContent = (ConstraintLayout) rootView.findViewById(R.id.cl_content);
        mLlNoRecord = (LinearLayout) rootView.findViewById(R.id.ll_no_record);
        mLlRecord = (LinearLayout) rootView.findViewById(R.id.ll_record);
    }

    @Override
    protected void initData() {
        applicationsRecord();
    }

    //获取申请记录
    private void applicationsRecord() {
        // Arguments are the copartner id from Util, the literal 0, then the page number and page
        // size.
        ZfApiRepository.getInstance().applicationsRecord(Util.getCopartnerId(getContext()), 0, mPageNo, mPageSize)
                .subscribe(new CommonObserver<BaseRes<ApplicationsRecordBean>>() {
                    @Override
                    protected void onSuccess(BaseRes<ApplicationsRecordBean> applicationsRecordBeanBaseRes) {
                        if (applicationsRecordBeanBaseRes.isSuccess()) {
                            // A null content, a null list or an empty list each lead to the
                            // no-record branch.
                            if (applicationsRecordBeanBaseRes.getContent() != null
                                    && applicationsRecordBeanBaseRes.getContent().getList() != null
                                    && !applicationsRecordBeanBaseRes.getContent().getList().isEmpty()) {
                                mLlRecord.setVisibility(View.VISIBLE);
                                mLlNoRecord.setVisibility(View.GONE);
                                // The emptiness check above guarantees at least one element, so
                                // index 0 always exists here.
                                List<ApplicationsRecordBean.ListBean> records = applicationsRecordBeanBaseRes.getContent().getList();
                                // The borrow amount fills both the headline and the detail row.
                                // Appending "" turns the value into text, which matters because an
                                // int passed to setText would be read as a resource id.
                                mTvAppleyingAmount.setText(records.get(0).getBorrowAmount() + "");
                                mTvTime.setText(records.get(0).getApplyTime());
                                mTvBorrowMoney.setText(records.get(0).getBorrowAmount() + "");
                                mTvNumInst.setText(records.get(0).getBorrowLimit() + "");
                                // The rate is shown with a percent sign appended, e.g. 12.5 is
                                // shown as "12.5%".
                                mTvmoneyRate.setText(records.get(0).getBorrowRate() + "%");
                                mTvInterest.setText(records.get(0).getGrossInterest() + "");

                                // Type 1 gives the equal-installment label and 2 the
                                // interest-first label; any other value leaves the label as the
                                // layout defines it.
                                if (records.get(0).getRepayType() == 1) {
                                    mTvRpmMethod.setText("等额本息");
                                } else if (records.get(0).getRepayType() == 2) {
                                    mTvRpmMethod.setText("先息后本");
                                }
                            } else {
                                mLlRecord.setVisibility(View.GONE);
                                mLlNoRecord.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // Unlike the empty case, no alternative section is shown; the content
                            // area is hidden and the message appears as a toast.
                            mClContent.setVisibility(View.GONE);
                            showShortToast(applicationsRecordBeanBaseRes.getMessage());
                        }
                    }

                    @Override
                    protected void onError(String errorMsg) {
                        // Visibility is left untouched on error, so whatever the layout showed
                        // initially stays on screen.
                        showShortToast(errorMsg);
                    }
                });
    }


    @Override
    protected int setRootLayoutId() {
        return R.layout.fragment_applying;
    }


}
