/*
 * Hosts the online customer-service chat screen and reads which kind of conversation to show from
 * the launching intent's data URI. The title bar's left button and the hardware back key both open
 * the same leave-confirmation dialog. The screen closes only when the user confirms in that
 * dialog.
 */
package com.obvetor.zhongfu.module.me.custom;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.obvetor.zhongfu.R;
import com.obvetor.zhongfu.app.TitleActivity;
import com.obvetor.zhongfu.common.widget.dialog.ConfirmDistributionDialog;

import io.rong.imlib.model.Conversation;

import java.util.Locale;

/**
 * 会话页面
 */
public class ConversationActivity extends TitleActivity {

    private Conversation.ConversationType mConversationType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initTitle();
        Intent intent = getIntent();
        if (intent != null && intent.getData() != null) {

            // The segment is upper-cased with Locale.US so the result matches the enum constant
            // names whatever the device locale is. For example, "private" becomes "PRIVATE". The
            // segment must name a constant, or valueOf throws IllegalArgumentException.
            String type = intent.getData().getLastPathSegment().toUpperCase(Locale.US);

            mConversationType = Conversation.ConversationType.valueOf(type);
        }

    }

    private void initTitle() {
        setTitleText("在线客服",null);
        setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialog();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the activity stays open until the dialog's
        // confirm button calls finish().
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showDialog();

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * A new dialog is built on each call. Cancel only dismisses it, while confirm dismisses it and
     * then finishes the activity.
     */
    private void showDialog() {
        final ConfirmDistributionDialog dialog = new ConfirmDistributionDialog(this);
        dialog.setOnBtnOnClickListener(new ConfirmDistributionDialog.OnBtnOnClickListener() {
            @Override
            public void onCancel(View v) {
                dialog.dismiss();
            }

            @Override
            public void onComfirm(View v) {
                dialog.dismiss();
                finish();
            }
        });
        dialog.show("确定要退出客服聊天吗？");
    }

    @Override
    protected void initBodyUI() {

    }

    @Override
    protected int setBodyViewId() {
        return R.layout.conversation;
    }
}
