/*
 * Wraps a bottom-anchored, full-width Dialog that asks for a quantity and reports it through
 * OnCommitListener. The constructor inflates the layout and caches its views once, so each show
 * overload only rewrites text and the quantity view's base before displaying the same Dialog.
 * Tapping the commit view reads the current value and hands it to the listener. The dialog stays
 * open until the caller calls dismiss.
 */
package com.obvetor.zhongfu.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.obvetor.base.utils.DeviceUtil;
import com.obvetor.zhongfu.R;
import com.obvetor.zhongfu.common.widget.AddMomodityView;

public class AddCommodityDialog implements View.OnClickListener {
    private Dialog dialog;
    private Context context;
    private TextView mTvTitle;
    private TextView mTvDesc;
    private AddMomodityView mAmvNum;
    private TextView mTvCommit;

    public AddCommodityDialog(Context context) {
        this.context = context;
        dialog = new Dialog(context, R.style.DialogBgTran);

        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_add_commodity);

        WindowManager.LayoutParams params = window.getAttributes();
        // Width equals the full screen width and gravity is bottom, so the dialog spans the screen
        // along its lower edge.
        params.width = DeviceUtil.getScreenWidth(context);
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);

        mTvTitle = (TextView)dialog.findViewById(R.id.tv_title);
        mTvDesc = (TextView)dialog.findViewById(R.id.tv_desc);
        mAmvNum = (AddMomodityView)dialog.findViewById(R.id.amv_num);
        mTvCommit = (TextView)dialog.findViewById(R.id.tv_commit);

        mTvCommit.setOnClickListener(this);
    }

    /**
     * Leaves the commit label as it was: either the layout's text or what the four-argument
     * overload last set.
     */
    public void show(String title, String desc, int min){
        mTvTitle.setText(title);
        mTvDesc.setText(desc);
        mAmvNum.setIncrementalBase(min);
        dialog.show();
    }

    public void show(String title, String desc, String commitText, int min){
        mTvTitle.setText(title);
        mTvDesc.setText(desc);
        mTvCommit.setText(commitText);
        mAmvNum.setIncrementalBase(min);
        dialog.show();
    }

    /**
     * Redisplays with whatever title, description, label and base the last show call set.
     */
    public void show(){
        dialog.show();
    }

    public void dismiss(){
        dialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_commit:
                // The value is read at click time, so it reflects any changes the user made in the
                // quantity view. A null listener makes the tap do nothing, and the dialog does not
                // close on its own.
                int num = mAmvNum.getValue();
                if (onCommitListener!=null){
                    onCommitListener.onCommit(num);
                }

                break;
        }
    }

    private  OnCommitListener onCommitListener;

    public void setOnCommitListener(OnCommitListener onCommitListener) {
        this.onCommitListener = onCommitListener;
    }

    public interface OnCommitListener{
        void onCommit(int num);
    }
}
