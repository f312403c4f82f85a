/*
 * Presents a titled prompt with content, an optional description and two buttons, built once in
 * the constructor and reused. The three show overloads differ in which views they rewrite. The
 * shorter ones hide the description and keep earlier title and button labels, while the
 * five-argument one sets every text and makes the description visible. Button taps go through
 * onClick to OnBtnOnClickListener, and the dialog stays open until dismiss is called.
 */
package com.obvetor.zhongfu.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.obvetor.base.utils.DeviceUtil;
import com.obvetor.zhongfu.R;

public class HintDialog implements View.OnClickListener {
    private Dialog dialog;
    private Context context;
    TextView mTvTitle;
    /**
     * Final because it is assigned once in the constructor; only its visibility changes between
     * show calls.
     */
    private final TextView mTvDesc;
    TextView mTvContent;
    Button mBtnCancel;
    Button mBtnOk;

    public HintDialog(Context context) {
        this.context = context;
        dialog = new Dialog(context, R.style.DialogBgTran);


        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_hint);

        WindowManager.LayoutParams params = window.getAttributes();
        params.width = (int)(DeviceUtil.getScreenWidth(context) * 0.65f);
        window.setAttributes(params);

        mTvTitle = (TextView)window.findViewById(R.id.tv_title);
        mTvDesc = (TextView)window.findViewById(R.id.tv_desc);
        mTvContent = (TextView)window.findViewById(R.id.tv_content);
        mBtnCancel = (Button)window.findViewById(R.id.btn_cancel);
        mBtnOk = (Button)window.findViewById(R.id.btn_ok);

        mBtnCancel.setOnClickListener(this);
        mBtnOk.setOnClickListener(this);
    }

    /**
     * Title and button labels keep whatever earlier calls or the layout set.
     */
    public void show(String content){
        mTvContent.setText(content);
        // Desc is hidden here; only the five-argument overload makes it VISIBLE again.
        mTvDesc.setVisibility(View.GONE);
        dialog.show();
    }

    /**
     * Button labels are not touched, so labels from a previous five-argument call stay in place.
     */
    public void show(String title, String content){
        mTvTitle.setText(title);
        mTvContent.setText(content);
        mTvDesc.setVisibility(View.GONE);
        dialog.show();
    }

    public void show(String title, String desc, String content, String leftText, String rightText){
        mTvTitle.setText(title);
        mTvDesc.setText(desc);
        mTvDesc.setVisibility(View.VISIBLE);
        mTvContent.setText(content);

        // Button labels set here persist into later calls of the shorter overloads.
        mBtnCancel.setText(leftText);
        mBtnOk.setText(rightText);
        dialog.show();
    }

    public void dismiss(){
        dialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        // Cancel maps to onCancel and ok to onComfirm; with no listener set, both taps do nothing.
        switch (v.getId()){
            case R.id.btn_cancel:
                if (onBtnOnClickListener!=null) {
                    onBtnOnClickListener.onCancel(v);
                }
                break;
            case R.id.btn_ok:
                if (onBtnOnClickListener!=null) {
                    onBtnOnClickListener.onComfirm(v);
                }
                break;
        }
    }


    private OnBtnOnClickListener onBtnOnClickListener;

    public void setOnBtnOnClickListener(OnBtnOnClickListener onBtnOnClickListener) {
        this.onBtnOnClickListener = onBtnOnClickListener;
    }

    public interface OnBtnOnClickListener{
        void onComfirm(View view);
        void onCancel(View view);
    }
}
