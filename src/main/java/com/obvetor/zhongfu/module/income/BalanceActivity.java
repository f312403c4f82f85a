/*
 * Shows the partner's current balance and puts a maintenance check in front of the withdrawal
 * screen. The balance is fetched when the screen loads and again whenever an existing instance
 * receives a new intent, as when the submit-success screen starts it once more. The title's
 * right-hand text opens the income detail list.
 */
package com.obvetor.zhongfu.module.income;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obvetor.base.utils.AppUtil;
import com.obvetor.zhongfu.R;
import com.obvetor.zhongfu.app.TitleActivity;
import com.obvetor.zhongfu.common.bean.CheckPowerBean;
import com.obvetor.zhongfu.common.retrofit.observer.BaseRes;
import com.obvetor.zhongfu.common.retrofit.observer.BaseResponse;
import com.obvetor.zhongfu.common.retrofit.observer.CommonObserver;
import com.obvetor.zhongfu.common.retrofit.service.impl.ZfApiRepository;
import com.obvetor.zhongfu.common.utils.Util;

/**
 *     desc   : 我的余额
 */
public class BalanceActivity extends TitleActivity implements View.OnClickListener {
    private ImageView mIvImg;
    private TextView mTvIncomeText;
    private TextView mTvIncome;
    private Button mBtnWithdraw;
    /**
     * Last balanceAmount read from the server, kept as the raw string and shown on screen
     * unchanged.
     */
    private String balance;


    @Override
    protected void initBodyUI() {
        initTitle();
        mIvImg = (ImageView) findViewById(R.id.iv_img);
        mTvIncomeText = (TextView) findViewById(R.id.tv_income_text);
        mTvIncome = (TextView) findViewById(R.id.tv_income);
        mBtnWithdraw = (Button) findViewById(R.id.btn_withdraw);
        mBtnWithdraw.setOnClickListener(this);
    }

    private void initTitle() {
        setTitleText(getString(R.string.balance), null);
        // The right-hand title text acts as a link to the income detail screen.
        setRightText(getResources().getString(R.string.income_detail), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BalanceActivity.this, IncomeDetailActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Reloads the balance when an existing instance is brought back with a new intent, so the
     * amount shown after a withdrawal is current.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        getMyBalance();
    }

    @Override
    protected int setBodyViewId() {
        return R.layout.balance_activity;
    }

    @Override
    protected void initData() {
        super.initData();
        getMyBalance();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_withdraw) {
            //提现维护
            ZfApiRepository.getInstance().check(0, AppUtil.getAppVersionName(getApplicationContext())).subscribe(new CommonObserver<BaseRes<CheckPowerBean>>() {
                @Override
                protected void onSuccess(BaseRes<CheckPowerBean> checkPowerBeanBaseRes) {
                    if (checkPowerBeanBaseRes.isSuccess()) {
                        CheckPowerBean checkPowerBean = checkPowerBeanBaseRes.getContent();
                        if (checkPowerBean != null) {
                            if ("1".equals(checkPowerBean.getMaintenance())) {
                                finish();
                            } else {
                                Intent intent = new Intent(BalanceActivity.this, IncomeWithdrawActivity.class);
                                startActivity(intent);
                            }
                        } else {
                            Intent intent = new Intent(BalanceActivity.this, IncomeWithdrawActivity.class);
                            startActivity(intent);
                        }
                    }
                }

                @Override
                protected void onError(String errorMsg) {
                    Intent intent = new Intent(BalanceActivity.this, IncomeWithdrawActivity.class);
                    startActivity(intent);
                }
            });
        }

    }

    private void getMyBalance() {
        ZfApiRepository.getInstance().getMyBalance(Util.getCopartnerId(this)).subscribe(new CommonObserver<BaseResponse>() {
            @Override
            protected void onSuccess(BaseResponse baseResponse) {
                if (baseResponse.isSuccess()) {
                    // The content arrives as a JSON string and is parsed with fastjson; only the
                    // balanceAmount key is read.
                    JSONObject jsonObject = JSON.parseObject(baseResponse.getContent());
                    balance = jsonObject.getString("balanceAmount");
                    // An unsuccessful response skips this, leaving the previously shown amount in
                    // place.
                    mTvIncome.setText(balance);
                }
            }

            @Override
            protected void onError(String errorMsg) {
                showShortToast("加载失败!");
            }
        });
    }

}
