/*
 * Shows the final progress step and, after a three-second countdown, forwards the submission
 * result to CertificationResultActivity. result and reason come from step 3's intent, and both are
 * passed on unchanged. Only the back control takes clicks, and it simply finishes the screen.
 */
package com.obvetor.zhongfu.module.home.certification;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvetor.base.utils.downtime.DownTimer;
import com.obvetor.base.utils.downtime.DownTimerListener;
import com.obvetor.zhongfu.R;
import com.obvetor.zhongfu.app.TitleActivity;
import com.obvetor.zhongfu.common.utils.ActivityControl;
import com.obvetor.zhongfu.common.widget.CertificationProgressView;

public class CertificationStep4Activity extends TitleActivity implements View.OnClickListener {
    private LinearLayout mLlBack;
    private CertificationProgressView mCpvProgress;
    private ImageView mIvImg;
    private TextView mTvDesc;
    private TextView mTvWait;
    private int result;
    private String reason;

    @Override
    protected void initBodyUI() {
        initTitle();
        mCpvProgress = findViewById(R.id.cpv_progress);
        mIvImg = findViewById(R.id.iv_img);
        mTvDesc = findViewById(R.id.tv_desc);
        mTvWait = findViewById(R.id.tv_wait);
        mLlBack = findViewById(R.id.iv_back_left);
        mLlBack.setOnClickListener(this);
        mCpvProgress.setStep(3);
        // Without a "result" extra the value is -1, which is neither of the 0/1 codes step 3
        // sends.
        result = getIntent().getIntExtra("result", -1);
        reason = getIntent().getStringExtra("reason");
        ActivityControl.addAcitivity(this);
    }

    private void initTitle() {
        setTitleLayoutVisiable(View.GONE);
    }

    @Override
    protected void initData() {
        // The timer lives only in this method and runs for 3000 ms, counting down on mTvWait in
        // whole seconds.
        DownTimer downTimer = new DownTimer();
        downTimer.setListener(new DownTimerListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                mTvWait.setText("倒计时" + millisUntilFinished/1000 +"秒...");
            }

            @Override
            public void onFinish() {
                // This screen finishes once the result screen has been started, so the result
                // screen replaces it.
                Intent intent = new Intent(CertificationStep4Activity.this, CertificationResultActivity.class);
                intent.putExtra("result", result);
                intent.putExtra("reason", reason);
                startActivity(intent);
                finish();
            }
        });
        downTimer.startDown(3000L);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back_left:
                finish();
                break;
            default:
                break;
        }
    }
    @Override
    protected int setBodyViewId() {
        return R.layout.certification_step4_activity;
    }
}
