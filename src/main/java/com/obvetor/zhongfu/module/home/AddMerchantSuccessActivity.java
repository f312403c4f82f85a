/*
 * Shows the screen that follows a merchant submission and handles its two buttons. The back button
 * starts MainActivity. The other button opens the H5 page registered as "/BASE/H5PAGE" through
 * ARouter, passing a Config that points at the merchant route of ZfApiRepository.H5URL.
 */
package com.obvetor.zhongfu.module.home;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obvetor.bridge.bean.H5NavigatorParams;
import com.obvetor.zhongfu.MainActivity;
import com.obvetor.zhongfu.R;
import com.obvetor.zhongfu.app.TitleActivity;
import com.obvetor.zhongfu.common.retrofit.service.impl.ZfApiRepository;

/**
 * 商户进件成功页面
 */
public class AddMerchantSuccessActivity extends TitleActivity implements View.OnClickListener {


    private TextView btn_back;
    private TextView btn_merchant;

    @Override
    protected void initBodyUI() {
        initTitle();
        btn_back=(TextView)findViewById(R.id.btn_back);
        btn_merchant=(TextView)findViewById(R.id.btn_merchant);
        btn_back.setOnClickListener(this);
        btn_merchant.setOnClickListener(this);
    }
    private void initTitle() {
        setTitleText("商户进件",null);
    }

    @Override
    protected int setBodyViewId() {
        return R.layout.add_merchant_success_activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                // Starts MainActivity without finishing this screen and without setting any intent
                // flags.
                Intent intent1 =new Intent(AddMerchantSuccessActivity.this, MainActivity.class);
                startActivity(intent1);
                break;
            case R.id.btn_merchant:
                H5NavigatorParams.Config config = new H5NavigatorParams.Config();
                // The nav-bar value and the "type=2" query are passed to the H5 page as they are.
                config.setNavBarHidden(0);
                config.setUrlString(ZfApiRepository.H5URL+"#/merchant?type=2");
                ARouter.getInstance()
                        .build("/BASE/H5PAGE")
                        .withSerializable("config",  config)
                        .navigation( );
                break;
        }

    }
}
