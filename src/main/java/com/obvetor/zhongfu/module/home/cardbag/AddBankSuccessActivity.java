/*
 * Last screen of the card-binding flow, with one button. Any click that reaches onClick opens
 * CardBagActivity and closes this screen.
 */
package com.obvetor.zhongfu.module.home.cardbag;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.obvetor.zhongfu.R;
import com.obvetor.zhongfu.app.TitleActivity;

public class AddBankSuccessActivity extends TitleActivity implements View.OnClickListener {

    private Button btn_next;
    @Override
    protected void initBodyUI() {
        initTitle();
        btn_next = findViewById(R.id.btn_next);
        btn_next.setOnClickListener(this);
    }

    private void initTitle() {
        setTitleText("添加银行卡", null);
    }

    @Override
    protected int setBodyViewId() {
        return R.layout.add_bank_success_activity;
    }

    @Override
    public void onClick(View view) {
        // The view id is not checked; btn_next is the only view given this listener, so it is the
        // only trigger.
        startActivity(new Intent(this, CardBagActivity.class));
        finish();
    }
}
