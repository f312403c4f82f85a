/*
 * Loan application screen. On setup it fetches the available amount, the term options and the
 * repayment methods for the current partner, fills two lists with them and preselects the first
 * item of each. Each edit of the amount field keeps princiPal in step with the text, and taps on
 * list items update borrowLimit and repayType. These four values feed the repayment plan request,
 * whose rows are shown in a dialog. Once the amount, limit and agreement checks pass and a guide
 * dialog is confirmed, the same values go to SmsVerificationActivity. The agreement line carries a
 * tappable span that opens the contract page in WebActivity.
 */
package com.obvetor.zhongfu.module.home.venture;

import android.content.Intent;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obvetor.zhongfu.R;
import com.obvetor.zhongfu.app.TitleActivity;
import com.obvetor.zhongfu.common.bean.BorrowMoneyDataBean;
import com.obvetor.zhongfu.common.bean.LoanInterestBean;
import com.obvetor.zhongfu.common.bean.RepayPlanBean;
import com.obvetor.zhongfu.common.http.okhttp.callback.util.ToastUtils;
import com.obvetor.zhongfu.common.retrofit.observer.BaseRes;
import com.obvetor.zhongfu.common.retrofit.observer.CommonObserver;
import com.obvetor.zhongfu.common.retrofit.service.impl.ZfApiRepository;
import com.obvetor.zhongfu.common.utils.Util;
import com.obvetor.zhongfu.common.widget.recylerview.ClickAdapter;
import com.obvetor.zhongfu.common.widget.recylerview.ClickHowLongAdapter;
import com.obvetor.zhongfu.module.common.WebActivity;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener for the back, borrow-all, repayment-plan and commit views, and as the
 * item listener for both lists.
 */
public class BorrowMoneyActivity extends TitleActivity implements View.OnClickListener, ClickAdapter.OnItemStatusClickListener, ClickHowLongAdapter.OnItemHowLongClickListener {
    private static final String TAG = "BorrowMoneyActivity";

    private LinearLayout mLlBack;
    private EditText mEdtNumber;
    private Button mBtnBorrowAll;
    private TextView mTvBorrowMoney;
    private RelativeLayout mRlRepaymentPlan;
    private CheckBox mCheckBox;
    private Button mBtnCommit;
    private RecyclerView mRcvHowLong;
    private RecyclerView mRcvHowTo;
    private TextView mTvProtocol;
    private RelativeLayout mRlBorrow;

    /**
     * Selected term. It is set from the first term when data loads, replaced by
     * onItemHowLongClick, and sent with the plan request and to the next screen.
     */
    private int borrowLimit;
    /**
     * Selected repayment method, kept the same way as borrowLimit from the method list.
     */
    private int repayType;
    /**
     * Available amount from the server. It stays 0 until the data call succeeds, so before then
     * the commit check rejects any positive amount: 100 is greater than 0.
     */
    private int sumStandard;
    /**
     * Image address handed to the guide dialog shown before moving on. It is null until data
     * loads.
     */
    private String imagUrl;
    private BorrowHowLongAdapter howLongAdapter;
    private BorrowHowToAdapter howToAdapter;
    /**
     * Created anew on each plan tap and filled by the response callback in repayPlan.
     */
    private RepaymentPlanDialog repaymentPlanDialog;
    /**
     * Handle of the latest plan request, disposed in onDestroy. Each new request overwrites it.
     */
    private Disposable repayPlanDisposable;


    /**
     * 借款金额
     */
    private int princiPal = 0;

    /**
     * Both lists start empty and are replaced wholesale by the server's lists, which the adapters
     * also receive, so a tapped position indexes the same list the adapter shows.
     */
    private List<BorrowMoneyDataBean.RepayTypeBean> repayTypeList = new ArrayList<>();
    private List<BorrowMoneyDataBean.BorrowLimitBean> borrowLimitList = new ArrayList<>();


    @Override
    protected int setBodyViewId() {
        return R.layout.activity_borrow_money;
    }

    @Override
    protected void initBodyUI() {
        initTitle();
        mLlBack = findViewById(R.id.ll_back_left);
        mEdtNumber = findViewById(R.id.edt_number);
        mBtnBorrowAll = findViewById(R.id.btn_borrow_all);
        mTvBorrowMoney = findViewById(R.id.tv_borrow_money);
        mRlRepaymentPlan = findViewById(R.id.rl_repayment_plan);
        mCheckBox = findViewById(R.id.check_box);
        mBtnCommit = findViewById(R.id.btn_commit);
        mRcvHowLong = findViewById(R.id.rcv_how_long);
        mRcvHowTo = findViewById(R.id.rcv_how_to);
        mTvProtocol = findViewById(R.id.tv_protocol);
        mRlBorrow = findViewById(R.id.rl_borrow);


        mLlBack.setOnClickListener(this);
        mBtnBorrowAll.setOnClickListener(this);
        mRlRepaymentPlan.setOnClickListener(this);
        mBtnCommit.setOnClickListener(this);

        //创建默认的线性LayoutManager
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRcvHowLong.setLayoutManager(layoutManager);
        //如果可以确定每个item的高度是固定的，设置这个选项可以提高性能
        mRcvHowLong.setHasFixedSize(true);
        mRcvHowLong.setNestedScrollingEnabled(false);//禁止嵌套滚动
        howLongAdapter = new BorrowHowLongAdapter(this);
        howLongAdapter.setOnItemStatusClickListener(this);
        mRcvHowLong.setAdapter(howLongAdapter);

        //创建默认的线性LayoutManager
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(this);
        mRcvHowTo.setLayoutManager(layoutManager2);
        //如果可以确定每个item的高度是固定的，设置这个选项可以提高性能
        mRcvHowTo.setHasFixedSize(true);
        mRcvHowTo.setNestedScrollingEnabled(false);//禁止嵌套滚动
        howToAdapter = new BorrowHowToAdapter(this);
        howToAdapter.setOnItemStatusClickListener(this);
        mRcvHowTo.setAdapter(howToAdapter);


        ChangedListener();

        mTvProtocol.setMovementMethod(LinkMovementMethod.getInstance());//不设置 没有点击事件
        mTvProtocol.setHighlightColor(0);//设置文本高亮颜色
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        SpannableString tv1 = new SpannableString("本人已阅读并同意签署");
        spannableStringBuilder.append(tv1);
        SpannableString tv2 = new SpannableString("《商业保理服务协议及保理业务确认书》");
        // The span covers the whole bracketed title, so tapping any part of it opens the contract;
        // id 0 picks the contract page in MyChlickSpan.
        tv2.setSpan(new MyChlickSpan(0), 0, tv2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.append(tv2);
        mTvProtocol.setText(spannableStringBuilder);

        /**
         * 请求借款数据
         */
        borrowMoneyData();

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.ll_back_left:
                finish();
                break;

            case R.id.btn_borrow_all:
                // Setting the text fires the watcher, so princiPal follows; for example,
                // sumStandard 5000 gives princiPal 5000.
                mEdtNumber.setText(sumStandard + "");
                break;
            case R.id.rl_repayment_plan:
                // princiPal comes from the text watcher, so an empty field reads as 0 and is
                // stopped here.
                if (princiPal <= 0) {
                    ToastUtils.showShortMsg(this, "请输入借款金额");
                    return;
                }
                repaymentPlanDialog = new RepaymentPlanDialog(this);
                // sumStandard goes as text to match the String sumAmount parameter.
                repayPlan(princiPal, sumStandard + "", borrowLimit, repayType);

                break;
            case R.id.btn_commit:
                // Emptiness is checked on the text, the limit on princiPal. For example, 6000
                // typed with 5000 available passes the first check and stops at the second.
                if (mEdtNumber.getText().toString().isEmpty()) {
                    ToastUtils.showShortMsg(this, "请输入借款金额");
                    return;
                }
                if (princiPal > sumStandard) {
                    ToastUtils.showShortMsg(this, "可借金额不足");
                    return;
                }
                if (!mCheckBox.isChecked()) {
                    ToastUtils.showShortMsg(this, "请先阅读并同意相关条款");
                    return;
                }
                /**
                 * 提交数据
                 */
                ApplicationGuideDialog applicationGuideDialog = new ApplicationGuideDialog(BorrowMoneyActivity.this, imagUrl);
                // The four values go to the SMS step only on confirm, and this screen then
                // finishes so it is no longer on the back stack.
                applicationGuideDialog.setOnBtnOnClickListener(new ApplicationGuideDialog.OnBtnOnClickListener() {
                    @Override
                    public void onComfirm(View v) {
                        applicationGuideDialog.dismiss();
                        Intent intent = new Intent(BorrowMoneyActivity.this, SmsVerificationActivity.class);
                        intent.putExtra("princiPal", princiPal);
                        intent.putExtra("sumStandard", sumStandard);
                        intent.putExtra("borrowLimit", borrowLimit);
                        intent.putExtra("repayType", repayType);
                        startActivity(intent);
                        finish();
                    }
                });
                applicationGuideDialog.show();


                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A plan still on its way is not shown over the closed screen.
        if (repayPlanDisposable != null) {
            repayPlanDisposable.dispose();
        }
    }

    private void initTitle() {
        // Hides the shared title bar; this layout has its own back control, ll_back_left.
        setTitleLayoutVisiable(View.GONE);
    }


    /**
     * Keeps princiPal equal to the field's number on every edit and strips one leading zero per
     * change.
     */
    private void ChangedListener() {
        mEdtNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // An empty field means 0, so deleting every digit resets the amount.
                if (mEdtNumber.getText().toString().length() == 0) {
                    princiPal = 0;
                } else {
                    // The whole text is parsed as a decimal integer. Typing 0 then 5 gives "05"
                    // and princiPal 5, and afterTextChanged then trims the text to "5".
                    princiPal = Integer.valueOf(mEdtNumber.getText().toString());
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                // 去掉开头多余的0
                if (s.toString().length() > 1 && str.startsWith("0")) {
                    // Editing s inside afterTextChanged fires the watcher again, so "005" loses
                    // one zero per pass, to "05" and then "5". A lone "0" is kept because its
                    // length is 1.
                    s.replace(0, 1, "");
                }
            }

        });

    }


    /**
     * 选择还款方式
     * @param view
     * @param position
     * @param isSelect
     */
    @Override
    public void onItemStatusClick(View view, int position, boolean isSelect) {

        // notifyDataSetChanged rebinds every row so the adapter can draw the newly selected
        // position.
        howToAdapter.selectedItemPosition(position);
        howToAdapter.notifyDataSetChanged();

        // The tapped position indexes repayTypeList, the same list given to howToAdapter on load.
        repayType = Integer.valueOf(repayTypeList.get(position).getRepayType());


    }

    /**
     * 选择借款期限
     * @param view
     * @param position
     * @param isSelect
     */
    @Override
    public void onItemHowLongClick(View view, int position, boolean isSelect) {

        howLongAdapter.selectedItemPosition(position);
        howLongAdapter.notifyDataSetChanged();

        // The term value is parsed from the tapped item of borrowLimitList, the list
        // howLongAdapter shows.
        borrowLimit = Integer.valueOf(borrowLimitList.get(position).getBorrowLimit());


    }


    /**
     * Link span for the agreement text. The id picks the target, and only 0 is handled.
     */
    private class MyChlickSpan extends ClickableSpan {
        private int id;

        public MyChlickSpan(int id) {
            this.id = id;
        }

        @Override
        public void onClick(View widget) {

            if (id == 0) {

                Intent webIntent = new Intent(BorrowMoneyActivity.this, WebActivity.class);
                webIntent.putExtra("Title", "商业保理服务协议");
                // The contract page is the H5 base address plus a hash route.
                webIntent.putExtra("Url", ZfApiRepository.H5URL + "#/finance/contract");
                startActivity(webIntent);
            }

        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // The theme colour and the removed underline override the default link look that super
            // applies.
            super.updateDrawState(ds);
            //设置颜色并去掉下划线
            ds.setColor(getResources().getColor(R.color.app_theme_color));
            ds.setUnderlineText(false);
        }
    }


    /**
     * 获取借款数据
     */
    private void borrowMoneyData() {
        // On success it stores the available amount, swaps in both lists, hands them to the
        // adapters and preselects the first term and method. A refused response instead hides the
        // borrow area and shows the server message.
        ZfApiRepository.getInstance().borrowMoneyData(Util.getCopartnerId(this)).safeSubscribe(new CommonObserver<BaseRes<BorrowMoneyDataBean>>() {
            @Override
            protected void onSuccess(BaseRes<BorrowMoneyDataBean> respones) {
                if (respones.isSuccess()) {
                    sumStandard = respones.getContent().getSumStandard();
                    mTvBorrowMoney.setText("可用金额 ¥" + respones.getContent().getSumStandard());
                    repayTypeList = respones.getContent().getRepayType();
                    borrowLimitList = respones.getContent().getBorrowLimit();

                    howLongAdapter.setBorrowLimit(borrowLimitList);
                    howToAdapter.setRepayType(repayTypeList);

                    imagUrl = respones.getContent().getImageUrl();

                    // The first item is the default until a tap; for example, terms 3, 6 and 12
                    // make borrowLimit 3.
                    if (borrowLimitList != null)
                        borrowLimit = borrowLimitList.get(0).getBorrowLimit();
                    if (repayTypeList != null)
                        repayType = Integer.valueOf(repayTypeList.get(0).getRepayType());

                } else {
                    // Hiding rl_borrow leaves nothing to fill in when the server refuses.
                    mRlBorrow.setVisibility(View.GONE);
                    showShortToast(respones.getMessage());
                }
            }

            @Override
            protected void onError(String errorMsg) {
                showShortToast(errorMsg);
            }
        });

    }


    /**
     * 请求总利息金额
     *
     * @param principal 借款金额
     * @param sumAmount 可用金额
     * @param borrowLimit 期限
     * @param repayType 还款方式
     */
    private void getLoanInterestTotal(int principal, String sumAmount, int borrowLimit, int repayType) {
        ZfApiRepository.getInstance().loanInterestTotal(principal, sumAmount, borrowLimit, repayType).subscribe(new CommonObserver<BaseRes<LoanInterestBean>>() {
            @Override
            protected void onSuccess(BaseRes<LoanInterestBean> respones) {
                if (respones.isSuccess()) {
                    respones.getContent().getLoanInterestTotal();
                } else {
                    showShortToast(respones.getMessage());
                }
            }

            @Override
            protected void onError(String errorMsg) {
                showShortToast(errorMsg);
            }
        });
    }


    /**
     * 还款计划
     * @param principal 借款金额
     * @param sumAmount 可用金额
     * @param borrowLimit 期限
     * @param repayType 还款方式
     */
    private void repayPlan(int principal, String sumAmount, int borrowLimit, int repayType) {
        // Requests the plan for the given values. On success the returned rows and the method go
        // to the dialog created in onClick, which is then shown.
        ZfApiRepository.getInstance().repayPlan(principal, sumAmount, borrowLimit, repayType).subscribe(new CommonObserver<BaseRes<RepayPlanBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Kept so onDestroy can dispose it, after which the response no longer reaches the
                // dialog.
                repayPlanDisposable = d;
            }

            @Override
            protected void onSuccess(BaseRes<RepayPlanBean> respones) {
                if (respones.isSuccess()) {

                    List<RepayPlanBean.RepayListBean> repayPlanList = respones.getContent().getRepayList();
                    // repayType here is the parameter passed at request time, not the field, so a
                    // later tap does not change this plan's display.
                    repaymentPlanDialog.setDate(repayPlanList, repayType);
                    repaymentPlanDialog.show();

                } else {
                    showShortToast(respones.getMessage());
                }
            }

            @Override
            protected void onError(String errorMsg) {
                showShortToast(errorMsg);
            }
        });
    }

}
