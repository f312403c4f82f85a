/*
 * Shows the details of one record in one of two modes, chosen by the "type" intent extra. With "1"
 * it loads a borrow record and its repayment plan; with any other value it loads a repayment
 * record and its per-installment details. initBodyUI binds the views and builds a
 * DetailsVentureAdapter in the same mode. It then starts the request for that mode and a contract
 * request, and each CommonObserver fills the header views and hands its list to the adapter.
 * onItemStatusClick later reads that stored list by row position to fetch one installment's detail
 * into a DetailsVentureDialog, and the stored contract links open in WebActivity.
 */
package com.obvetor.zhongfu.module.home.venture;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obvetor.zhongfu.R;
import com.obvetor.zhongfu.app.TitleActivity;
import com.obvetor.zhongfu.common.bean.BorrowRecordSuccessBean;
import com.obvetor.zhongfu.common.bean.ContractByApplyOrderNoBean;
import com.obvetor.zhongfu.common.bean.RepayMentDetailsBean;
import com.obvetor.zhongfu.common.bean.RepayPlanDetailBean;
import com.obvetor.zhongfu.common.dto.BorrowRecordSuccessDTO;
import com.obvetor.zhongfu.common.retrofit.observer.BaseRes;
import com.obvetor.zhongfu.common.retrofit.observer.CommonObserver;
import com.obvetor.zhongfu.common.retrofit.service.impl.ZfApiRepository;
import com.obvetor.zhongfu.common.widget.recylerview.ClickAdapter;
import com.obvetor.zhongfu.module.common.WebActivity;

import java.util.List;

/**
 * Acts as the click listener for the back layout and both contract labels, and as the adapter's
 * status-click listener, so row taps arrive in onItemStatusClick.
 */
public class DetailsVentureSuccessActivity extends TitleActivity implements View.OnClickListener, ClickAdapter.OnItemStatusClickListener {
    private static final String TAG = "DetailsVentureSuccessAc";

    private LinearLayout mLlBack;
    private TextView mTvAmount;     //借款额度
    private TextView mTvTypeTop;    //还款状态
    private TextView mTvContent;
    private TextView mTvOverdueFine;
    private TextView mTvAlready;
    private RecyclerView mRecyclerView;

    private DetailsVentureAdapter mAdapter;
    private DetailsVentureDialog dialog;
    /**
     * Filled only in type "1" mode, from the borrow-record response; onItemStatusClick reads rows
     * from it by position.
     */
    private List<BorrowRecordSuccessBean.RepayPlanListBean> repayPlanList;
    /**
     * Filled only in repayment mode, from the repayment-details response; onItemStatusClick reads
     * it by position in that mode.
     */
    private List<RepayMentDetailsBean.RepayDetailsBean> repayDetails;
    /**
     * Only compared against "1". Any other value, including null when the extra is absent, selects
     * repayment mode.
     */
    private String mType;   //是否是借款/还款
    private TextView mTvTitle;
    private TextView mTvPayMoney;
    /**
     * Read from the intent only in type "1" mode and stays 0 otherwise. It feeds both the request
     * body and the plan summary texts.
     */
    private int borrowLimit;//期数
    /**
     * Read from the intent in both modes. In repayment mode it fills the already-repaid label,
     * while the amount label takes the response's value.
     */
    private String borrowAmount;    //借款金额
    private TextView mTvSeeContract;
    private TextView mTvDownloadContract;
    /**
     * viewPdfUrl and downLoadUrl stay null until the contract request succeeds. The click handlers
     * pass whatever value is current at tap time.
     */
    private String viewPdfUrl;
    private String downLoadUrl;

    @Override
    protected int setBodyViewId() {
        return R.layout.activity_details_venture_success;
    }

    @Override
    protected void initBodyUI() {
        initTitle();
        // Read before the adapter is built, because both the adapter constructor and the mode
        // branch below depend on it.
        mType = getIntent().getStringExtra("type");
        mLlBack = findViewById(R.id.ll_back_left);
        mTvAmount = findViewById(R.id.tv_amount);
        mTvTypeTop = findViewById(R.id.tv_type_top);
        mTvContent = findViewById(R.id.tv_content);
        mTvOverdueFine = findViewById(R.id.tv_overdue_fine);
        mTvAlready = findViewById(R.id.tv_already_repaid);

        mRecyclerView = findViewById(R.id.recycler_view);
        mTvTitle = findViewById(R.id.tv_title);
        mTvPayMoney = findViewById(R.id.tv_pay_money);

        mTvSeeContract = findViewById(R.id.tv_see_contract);
        mTvDownloadContract = findViewById(R.id.tv_download_contract);

        mLlBack.setOnClickListener(this);
        mTvSeeContract.setOnClickListener(this);
        mTvDownloadContract.setOnClickListener(this);

        // The adapter gets the same type, so its rows match whichever list later arrives through
        // setData or setDataDetails.
        mAdapter = new DetailsVentureAdapter(this, mType);
        mAdapter.setOnItemStatusClickListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);

        String applyOrderNo = getIntent().getStringExtra("applyOrderNo");
        borrowAmount = getIntent().getStringExtra("borrowAmount");
        // Borrow mode builds the request body from intent extras, and missing int extras default
        // to 0. The amount label is set at once from the intent, while the status and plan texts
        // wait for the response.
        if ("1".equals(mType)) {
            borrowLimit = getIntent().getIntExtra("borrowLimit", 0);
            int applyStatus = getIntent().getIntExtra("applyStatus", 0);
            BorrowRecordSuccessDTO dto = new BorrowRecordSuccessDTO();
            dto.setApplyOrderNo(applyOrderNo);
            dto.setBorrowLimit(borrowLimit);
            dto.setApplyStatus(applyStatus);
            dto.setBorrowAmount(borrowAmount);
            borrowRecordSuccessList(dto);
            mTvAmount.setText(borrowAmount);
        } else {
            // Repayment mode relabels the title and the column header, then fetches the details by
            // order number and the repayNo string extra.
            mTvTitle.setText("归还记录详情");
            mTvPayMoney.setText("期数");
            String repayNo = getIntent().getStringExtra("repayNo");
            getRepayMentDetails(applyOrderNo, repayNo);
        }
        // Runs in both modes and does not depend on the record request. The two responses write
        // different fields and views, so either may finish first.
        getContractByApplyOrderNo(applyOrderNo);
    }

    private void initTitle() {
        // Hides the base title bar; this screen uses its own ll_back_left layout to go back.
        setTitleLayoutVisiable(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back_left:
                finish();
                break;
            // Opens WebActivity with the "Title" and "Url" extras. The download case below uses
            // the same screen with downLoadUrl.
            case R.id.tv_see_contract://查看合同
                Intent intent1 = new Intent(DetailsVentureSuccessActivity.this, WebActivity.class);
                intent1.putExtra("Title", "查看合同");
                intent1.putExtra("Url", viewPdfUrl);
                startActivity(intent1);
                break;
            case R.id.tv_download_contract://下载合同
                Intent intent2 = new Intent(DetailsVentureSuccessActivity.this, WebActivity.class);
                intent2.putExtra("Title", "下载合同");
                intent2.putExtra("Url", downLoadUrl);
                startActivity(intent2);
                break;
        }
    }

    @Override
    public void onItemStatusClick(View v, int position, boolean isCheck) {
        // isCheck is ignored. Each tap creates a new dialog before the request starts so that
        // onSuccess can fill and show it. The order and repay numbers come from the list that the
        // current mode filled.
        dialog = new DetailsVentureDialog(this);
        if ("1".equals(mType)) {
            getRepayPlanDetailList(repayPlanList.get(position).getApplyOrderNo(), repayPlanList.get(position).getRepayNo());
        } else {
            getRepayPlanDetailList(repayDetails.get(position).getApplyOrderNo(), repayDetails.get(position).getRepayNo());
        }
    }

    //借款记录详情
    private void borrowRecordSuccessList(BorrowRecordSuccessDTO dto) {
        // On success, useStatus picks one of three status texts and backgrounds, and mTvAlready
        // gets the same text. The period summaries are built from borrowLimit and returnDate, and
        // the plan list goes to the adapter.
        ZfApiRepository.getInstance().borrowRecordSuccessList(dto)
                .subscribe(new CommonObserver<BaseRes<BorrowRecordSuccessBean>>() {
                    @Override
                    protected void onSuccess(BaseRes<BorrowRecordSuccessBean> baseRes) {
                        if (baseRes.isSuccess()) {
                            BorrowRecordSuccessBean content = baseRes.getContent();
                            // useStatus 2 takes the red background; 0 and any other value, for
                            // example 1, take the blue one, with 1 falling into the last branch.
                            if (content.getUseStatus() == 0) {
                                mTvTypeTop.setText("使用中");
                                mTvTypeTop.setBackgroundResource(R.drawable.icon_venture_blue_bg);
                                mTvAlready.setText("使用中");
                            } else if (2 == content.getUseStatus()) {
                                mTvTypeTop.setText("已逾期");
                                mTvTypeTop.setBackgroundResource(R.drawable.icon_venture_red_bg);
                                mTvAlready.setText("已逾期");
                            } else {
                                mTvTypeTop.setText("已结清");
                                mTvTypeTop.setBackgroundResource(R.drawable.icon_venture_blue_bg);
                                mTvAlready.setText("已结清");
                            }
                            // Example: borrowLimit 6 and returnDate 2 give "该笔额度分6期还完" and
                            // "6期/已还2期".
                            mTvContent.setText("该笔额度分" + borrowLimit + "期还完");
                            mTvOverdueFine.setText(borrowLimit + "期/已还" + content.getReturnDate() + "期");
                            // Stored in the field so later row taps can look up the installment by
                            // position.
                            repayPlanList = content.getRepayPlanList();
                            mAdapter.setData(repayPlanList);
                        } else {
                            // On a non-success response only the server message is shown, and the
                            // views and adapter keep their current content.
                            showShortToast(baseRes.getMessage());
                        }
                    }

                    @Override
                    protected void onError(String errorMsg) {
                        showShortToast(errorMsg);
                    }
                });
    }

    //借款记录详情弹框
    private void getRepayPlanDetailList(String applyOrderNo, int repayNo) {
        // Fills the dialog created in onItemStatusClick and then shows it. setDate receives the
        // fixed first argument 1 followed by the response fields in this order.
        ZfApiRepository.getInstance().getRepayPlanDetailList(applyOrderNo, repayNo)
                .subscribe(new CommonObserver<BaseRes<RepayPlanDetailBean>>() {
                    @Override
                    protected void onSuccess(BaseRes<RepayPlanDetailBean> baseRes) {
                        if (baseRes.isSuccess()) {
                            RepayPlanDetailBean content = baseRes.getContent();
                            dialog.setDate(1, content.getRepayNo(), content.getOverdueFine(),
                                    content.getAdvanceRepayFee(), content.getRepaySumMoney(),
                                    content.getRepayType(), content.getBorrowRate(),
                                    content.getAuditTime(), content.getRepaymentTime(),
                                    content.getDueTime(), content.getRepayMposMoney(),
                                    content.getRepayTraditionMoney(), content.getRepayDqMoney());
                            dialog.show();
                        } else {
                            showShortToast(baseRes.getMessage());
                        }
                    }

                    @Override
                    protected void onError(String errorMsg) {
                        showShortToast(errorMsg);
                    }
                });
    }

    //归还记录详情
    private void getRepayMentDetails(String applyOrderNo, String repayNo) {
        // Hides the two plan-summary lines that only borrow mode uses and shows the response's
        // amount. It maps repayStatus to texts and backgrounds the same way as useStatus, then
        // passes the details through setDataDetails.
        ZfApiRepository.getInstance().getRepayMentDetails(applyOrderNo, repayNo)
                .subscribe(new CommonObserver<BaseRes<RepayMentDetailsBean>>() {
                    @Override
                    protected void onSuccess(BaseRes<RepayMentDetailsBean> baseRes) {
                        if (baseRes.isSuccess()) {
                            RepayMentDetailsBean content = baseRes.getContent();
                            mTvContent.setVisibility(View.GONE);
                            mTvOverdueFine.setVisibility(View.GONE);
                            mTvAmount.setText(content.getBorrowAmount());
                            if (content.getRepayStatus() == 0) {
                                mTvTypeTop.setText("使用中");
                                mTvTypeTop.setBackgroundResource(R.drawable.icon_venture_blue_bg);
                            } else if (2 == content.getRepayStatus()) {
                                mTvTypeTop.setText("已逾期");
                                mTvTypeTop.setBackgroundResource(R.drawable.icon_venture_red_bg);
                            } else {
                                mTvTypeTop.setText("已结清");
                                mTvTypeTop.setBackgroundResource(R.drawable.icon_venture_blue_bg);
                            }
                            // Uses borrowAmount from the intent, not the response amount written
                            // to mTvAmount above.
                            mTvAlready.setText("已还：" + borrowAmount);
                            // Stored so onItemStatusClick can read the row's order and repay
                            // numbers by position in repayment mode.
                            repayDetails = content.getRepayDetails();
                            mAdapter.setDataDetails(repayDetails);
                        } else {
                            showShortToast(baseRes.getMessage());
                        }
                    }

                    @Override
                    protected void onError(String errorMsg) {
                        showShortToast(errorMsg);
                    }
                });
    }

    //查看、下载合同接口
    private void getContractByApplyOrderNo(String applyOrderNo) {
        // initBodyUI calls this once per screen, so on failure or error both URL fields stay null.
        ZfApiRepository.getInstance().getContractByApplyOrderNo(applyOrderNo)
                .subscribe(new CommonObserver<BaseRes<ContractByApplyOrderNoBean>>() {
                    @Override
                    protected void onSuccess(BaseRes<ContractByApplyOrderNoBean> baseRes) {
                        if (baseRes.isSuccess()) {
                            viewPdfUrl = baseRes.getContent().getViewPdfUrl();
                            downLoadUrl = baseRes.getContent().getDownLoadUrl();
                        } else {
                            showShortToast(baseRes.getMessage());
                        }
                    }

                    @Override
                    protected void onError(String errorMsg) {
                        showShortToast(errorMsg);
                    }
                });
    }
}
