/*
 * Shows a 200dp square QR code that encodes the web index page URL with the user's recommend code
 * as a query parameter, plus a back control that closes the screen.
 */
package com.obvetor.zhongfu.module.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obvetor.base.utils.DeviceUtil;
import com.obvetor.zhongfu.R;
import com.obvetor.zhongfu.app.TitleActivity;
import com.obvetor.zhongfu.common.retrofit.service.impl.ZfApiRepository;
import com.obvetor.zhongfu.common.utils.RxQRCode;
import com.obvetor.zhongfu.common.utils.Util;

public class MyQrcodeActivity extends TitleActivity implements View.OnClickListener {
    private ImageView img_qrCode;
    private LinearLayout mLlBack;

    @Override
    protected int setBodyViewId() {
        return R.layout.myqrcode_activity;
    }

    @Override
    protected void initBodyUI() {
        initTitle();
        img_qrCode = (ImageView) findViewById(R.id.img_qrCode);
        mLlBack = (LinearLayout) findViewById(R.id.iv_back_left);

        mLlBack.setOnClickListener(this);

        // dp2px converts 200dp to pixels for the device density, giving 600px on a density-3
        // screen. The code is generated once, when the body UI is set up.
        img_qrCode.setImageBitmap(RxQRCode.creatQRCode(ZfApiRepository.QR_CODE_URL + "dist/#/index?recommendCode="+Util.getRecommandCode(this),DeviceUtil.dp2px(this, 200),DeviceUtil.dp2px(this, 200)));
    }

    private void initTitle() {
        setTitleLayoutVisiable(View.GONE);
    }

    @Override
    public void onClick(View view) {
        finish();
    }
}
