/*
 * Lets a partner withdraw part of the balance. Three requests on start fill in the balance, the
 * lowest amount with the fee, and the settlement card, and the first three values are stored as
 * strings in fields. A tap on withdraw checks the typed amount against those fields, asks for
 * confirmation in ConfirmMoneyDialog and then posts the amount; success moves on to a success
 * screen and closes this one. The fields are filled asynchronously, so checks made before the
 * responses arrive see null values.
 */
package com.obvetor.zhongfu.module.income;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obvetor.zhongfu.R;
import com.obvetor.zhongfu.app.TitleActivity;
import com.obvetor.zhongfu.common.bean.BillingInfoBean;
import com.obvetor.zhongfu.common.dto.ExtractCashLogFormDTO;
import com.obvetor.zhongfu.common.retrofit.observer.BaseRes;
import com.obvetor.zhongfu.common.retrofit.observer.BaseResponse;
import com.obvetor.zhongfu.common.retrofit.observer.CommonObserver;
import com.obvetor.zhongfu.common.retrofit.service.impl.ZfApiRepository;
import com.obvetor.zhongfu.common.utils.Util;
import com.obvetor.zhongfu.common.widget.dialog.ConfirmMoneyDialog;
import com.obvetor.zhongfu.common.widget.dialog.StepDialog;
import com.obvetor.zhongfu.module.me.setting.ChangeBillingInfoActivity;

/**
 * 提现: shows the balance, the withdraw rules and the settlement card, checks the amount against
 * them and submits it after the confirm dialog.
 */
public class IncomeWithdrawActivity extends TitleActivity implements View.OnClickListener {
    private TextView mTvBank;
    private EditText mEdtNumber;
    private TextView mTvBalance;
    private TextView mTvHint;
    /**
     * These are raw strings from the server, kept unparsed, and each stays null until its request
     * succeeds.
     */
    private String balance;
    private String lowestMoney;
    private String fee;

    @Override
    protected void initBodyUI() {
        setTitleText("提现", null);
        setRightText("提现步骤", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // lowestMoney may still be null here if the rules have not arrived yet.
                new StepDialog(IncomeWithdrawActivity.this, lowestMoney).show();
            }
        });
        mTvBank = (TextView) findViewById(R.id.tv_bank);
        mEdtNumber = (EditText) findViewById(R.id.edt_number);
        mTvBalance = (TextView) findViewById(R.id.tv_balance);
        mTvHint = (TextView) findViewById(R.id.tv_hint);
        Button btnWithdraw = (Button) findViewById(R.id.btn_withdraw);
        findViewById(R.id.rl_bank).setOnClickListener(this);
        findViewById(R.id.tv_withdraw_all).setOnClickListener(this);
        btnWithdraw.setOnClickListener(this);
    }

    @Override
    protected int setBodyViewId() {
        return R.layout.income_withdraw_activity;
    }

    @Override
    protected void initData() {
        super.initData();
        // The three requests run independently and may finish in any order.
        getMyBalance();
        getWithdrawRules();
        getBillingInfo();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_bank) {
            // The settlement screen opens this screen again once the card is saved.
            Intent intent = new Intent(this, ChangeBillingInfoActivity.class);
            intent.putExtra("type", 2);
            startActivity(intent);
            // Finishing here drops any amount already typed.
            finish();
        } else if (v.getId() == R.id.tv_withdraw_all) {
            // Copies the balance string as it was received, without formatting.
            mEdtNumber.setText(balance);
        } else if (v.getId() == R.id.btn_withdraw) {
            final String money = mEdtNumber.getText().toString().trim();
            // Accepts digits with an optional one or two decimals: 100 and 100.5 pass, while
            // 100.555, .5 and -1 fail. The values 0 and 0.00 pass the pattern but fail the
            // greater-than-zero test. The pattern check comes first, so parseDouble never sees
            // text it cannot read.
            if (!money.matches("\\d+(\\.\\d{1,2})?") || Double.parseDouble(money) <= 0) {
                showShortToast("请输入正确的提现金额");
                return;
            }
            // This check is skipped while the rules are not loaded. With a lowest amount of 100,
            // entering 50 stops here.
            if (lowestMoney != null && Double.parseDouble(money) < Double.parseDouble(lowestMoney)) {
                showShortToast("最低提现金额" + lowestMoney + "元");
                return;
            }
            // Unlike the rule check, a missing balance blocks the withdrawal. With a balance of
            // 500.00, entering 600 stops here and entering 200 goes on to confirmation.
            if (balance == null || Double.parseDouble(money) > Double.parseDouble(balance)) {
                showShortToast("可提现余额不足");
                return;
            }
            final ConfirmMoneyDialog dialog = new ConfirmMoneyDialog(this, money, fee);
            dialog.setOnBtnOnClickListener(new ConfirmMoneyDialog.OnBtnOnClickListener() {
                @Override
                public void onClicked(View view) {
                    // The dialog is closed before the request starts. The amount is parsed again,
                    // because only the string is captured.
                    dialog.dismiss();
                    withdraw(Double.parseDouble(money));
                }
            });
            dialog.show();
        }
    }

    private void getMyBalance() {
        ZfApiRepository.getInstance().getMyBalance(Util.getCopartnerId(this)).subscribe(new CommonObserver<BaseResponse>() {
            @Override
            protected void onSuccess(BaseResponse baseResponse) {
                if (baseResponse.isSuccess()) {
                    // The content is parsed as JSON and balanceAmount is kept as a string, the
                    // same value used for display, for the withdraw-all button and for the balance
                    // check.
                    balance = JSON.parseObject(baseResponse.getContent()).getString("balanceAmount");
                    mTvBalance.setText("可提现余额 ¥" + balance);
                } else {
                    showShortToast(baseResponse.getMessage());
                }
            }

            @Override
            protected void onError(String errorMsg) {
                showShortToast(errorMsg);
            }
        });
    }

    /**
     * The rules give the lowest amount and the fee per withdrawal.
     */
    private void getWithdrawRules() {
        ZfApiRepository.getInstance().getWithdrawRules(Util.getCopartnerId(this)).subscribe(new CommonObserver<BaseResponse>() {
            @Override
            protected void onSuccess(BaseResponse baseResponse) {
                if (baseResponse.isSuccess()) {
                    JSONObject rules = JSON.parseObject(baseResponse.getContent());
                    // Both values are kept as strings; the fee is only passed to the confirm
                    // dialog and shown in the hint.
                    lowestMoney = rules.getString("lowestAmount");
                    fee = rules.getString("extractCashFee");
                    mTvHint.setText("最低提现金额" + lowestMoney + "元，手续费" + fee + "元/笔");
                } else {
                    showShortToast(baseResponse.getMessage());
                }
            }

            @Override
            protected void onError(String errorMsg) {
                showShortToast(errorMsg);
            }
        });
    }

    /**
     * Shows the settlement card as bank name and the last four digits; with none set the layout's
     * prompt to set one stays.
     */
    private void getBillingInfo() {
        ZfApiRepository.getInstance().getBillingInfo(Util.getJwtToken(this), Util.getCopartnerId(this)).subscribe(new CommonObserver<BaseRes<BillingInfoBean>>() {
            @Override
            protected void onSuccess(BaseRes<BillingInfoBean> response) {
                BillingInfoBean billingInfoBean = response.getContent();
                // A failed response, a missing body or an empty card number leaves the text
                // unchanged and shows no toast.
                if (response.isSuccess() && billingInfoBean != null && !TextUtils.isEmpty(billingInfoBean.getBankCardNo())) {
                    String bankCardNo = billingInfoBean.getBankCardNo();
                    // Keeps at most the last four digits: a number ending in 1234 shows as the
                    // bank name followed by (1234), and a number shorter than four digits shows
                    // whole.
                    mTvBank.setText(billingInfoBean.getBankName() + "(" + bankCardNo.substring(Math.max(0, bankCardNo.length() - 4)) + ")");
                }
            }

            @Override
            protected void onError(String errorMsg) {
                showShortToast(errorMsg);
            }
        });
    }

    private void withdraw(double amount) {
        ExtractCashLogFormDTO dto = new ExtractCashLogFormDTO();
        dto.setCopartnerId(Util.getCopartnerId(this));
        dto.setExtractCashApplyAmount(amount);
        ZfApiRepository.getInstance().withdrawBalance(Util.getJwtToken(this), dto).subscribe(new CommonObserver<BaseResponse>() {
            @Override
            protected void onSuccess(BaseResponse baseResponse) {
                if (baseResponse.isSuccess()) {
                    // Only a successful response leaves this screen. A failure toasts the message
                    // and keeps the form, so the amount can be sent again.
                    startActivity(new Intent(IncomeWithdrawActivity.this, ComfirmSuccessActivity.class));
                    finish();
                } else {
                    showShortToast(baseResponse.getMessage());
                }
            }

            @Override
            protected void onError(String errorMsg) {
                showShortToast(errorMsg);
            }
        });
    }
}
