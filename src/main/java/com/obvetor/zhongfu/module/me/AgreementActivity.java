/*
 * Lists the app's agreement and policy pages and opens each one in ProtocolActivity, passing the
 * page title and address as "Title" and "Url" extras. The shared title bar is hidden, and the
 * layout supplies its own back button. Three pages load from the server base address and two load
 * from HTML files bundled in the app's assets.
 */
package com.obvetor.zhongfu.module.me;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obvetor.zhongfu.R;
import com.obvetor.zhongfu.app.TitleActivity;
import com.obvetor.zhongfu.module.start.ProtocolActivity;

/**
 * 用户协议
 */
public class AgreementActivity extends TitleActivity implements View.OnClickListener {
    /**
     * Server base address, read from the "zf.server" system property with a built-in default when
     * the property is unset. Page names are appended with no separator, so the value must end with
     * a slash.
     */
    private static final String HOST = System.getProperty("zf.server", "http://admin.service.example/");
    RelativeLayout face_agreement;
    RelativeLayout hezuoxieyi;
    RelativeLayout yinxiaozhengc;
    RelativeLayout yingszhengc;
    RelativeLayout yonghuxieyi;
    LinearLayout mIvBack;
    /**
     * TitleActivity inflates this layout as the body of the screen.
     */
    @Override
    protected int setBodyViewId() {
        return R.layout.agreement_activity;
    }

    /**
     * Called by TitleActivity to build the body. It hides the base title bar, then binds the rows.
     */
    @Override
    protected void initBodyUI() {
        initTitle();
        initView();
    }

    private void initTitle() {
        setTitleLayoutVisiable(View.GONE);
    }

    private void initView() {
        // Every agreement row and the back button use this activity as their click listener, so
        // onClick tells them apart by view id.
        yonghuxieyi = (RelativeLayout)findViewById(R.id.yonghuxieyi);
        yingszhengc = (RelativeLayout)findViewById(R.id.yingszhengc);
        hezuoxieyi = (RelativeLayout)findViewById(R.id.hezuoxieyi);
        yinxiaozhengc = (RelativeLayout)findViewById(R.id.yinxiaozhengc);
        face_agreement = findView(R.id.face_agreement);
        mIvBack = findViewById(R.id.iv_back_left);
        mIvBack.setOnClickListener(this);
        yonghuxieyi.setOnClickListener(this);
        yingszhengc.setOnClickListener(this);
        hezuoxieyi.setOnClickListener(this);
        yinxiaozhengc.setOnClickListener(this);
        face_agreement.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // The agreement cases differ only in the title and URL extras they send to
        // ProtocolActivity. A view id not listed here does nothing.
        Intent intent = null;
        switch (view.getId()) {
            case R.id.yonghuxieyi:
                intent = new Intent(AgreementActivity.this, ProtocolActivity.class);

                intent.putExtra("Title", "用户协议");
                // The URL is HOST with the page file name appended, for example HOST followed by
                // userAgreement.html.
                intent.putExtra("Url", HOST + "userAgreement.html");
                startActivity(intent);
                break;
            case R.id.hezuoxieyi:
                intent = new Intent(AgreementActivity.this, ProtocolActivity.class);

                intent.putExtra("Title", "合伙人合作协议");
                intent.putExtra("Url", "file:///android_asset/partnerprotocol.html");
                startActivity(intent);
                break;
            case R.id.yingszhengc:
                intent = new Intent(AgreementActivity.this, ProtocolActivity.class);

                intent.putExtra("Title", "隐私政策");
                intent.putExtra("Url", HOST + "privacyAgreement.html");
                startActivity(intent);
                break;
            case R.id.yinxiaozhengc:
                intent = new Intent(AgreementActivity.this, ProtocolActivity.class);

                intent.putExtra("Title", "营销政策规定");
                intent.putExtra("Url", "file:///android_asset/protocol.html");
                startActivity(intent);
                break;
            case R.id.face_agreement:
                intent = new Intent(AgreementActivity.this, ProtocolActivity.class);
                intent.putExtra("Title", "人脸信息处理协议");
                intent.putExtra("Url", HOST + "facePrivacy.html");
                startActivity(intent);
                break;
            // The layout's own back button closes this screen, because the standard title bar is
            // hidden.
            case R.id.iv_back_left:
                finish();
                break;
        }
    }
}
