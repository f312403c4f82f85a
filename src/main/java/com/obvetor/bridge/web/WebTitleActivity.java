/*
 * Base activity that frames a subclass-supplied body under a shared title bar. onCreate runs a
 * fixed sequence: beforeOnCreate, the platform onCreate, inflating the title layout and binding
 * its views, inflating the body from setBodyViewId into the body frame, then initView, then
 * initData. The ITitle setters forward directly to the bound views. They therefore work only once
 * onCreate has bound them, which is why subclasses call them from initView or initData.
 */
package com.obvetor.bridge.web;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zft.bridge.R;

public abstract class WebTitleActivity extends AppCompatActivity implements ITitle {
   /**
    * All view fields are null until onCreate binds them.
    */
   private ConstraintLayout  mClRoot;
    private FrameLayout mFlBody;
    private ImageView mIvTitleIcon;
    private TextView mTvTitleText;
    private LinearLayout mLlCenter;
    private ImageView mIvLeftIcon;
    private ImageView mIvLeftIcon2;
    private TextView mTvLeftText;
    private ConstraintLayout mLlLeft;
    private FrameLayout mFlRightCustom;
    private ImageView mIvRightIcon;
    private TextView mTvRightText;
    private ConstraintLayout mLlRight;
    private ConstraintLayout mRlTitle;
    private ViewGroup mBodyView;
    /**
     * Runs before super.onCreate, so a subclass can read its intent and set fields, but no views
     * exist yet.
     */
    protected abstract void beforeOnCreate(Bundle savedInstanceState);




    /**
     * Returns the body layout resource; 0 means no body is added.
     */
    protected abstract int setBodyViewId();
    protected abstract void initView();
    protected abstract void initData();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        beforeOnCreate(savedInstanceState);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_brige_web_title);
        mClRoot = (ConstraintLayout)findViewById(R.id.cl_root);
        mFlBody = (FrameLayout)findViewById(R.id.fl_body);
        mIvTitleIcon = (ImageView)findViewById(R.id.iv_title_icon);
        mTvTitleText = (TextView)findViewById(R.id.tv_title_text);
        mLlCenter = (LinearLayout)findViewById(R.id.ll_center);
        mIvLeftIcon = (ImageView)findViewById(R.id.iv_left_icon);
        mIvLeftIcon2 = (ImageView)findViewById(R.id.iv_left_icon2);
        mTvLeftText = (TextView)findViewById(R.id.tv_left_text);
        mLlLeft = (ConstraintLayout)findViewById(R.id.ll_left);
        mFlRightCustom = (FrameLayout)findViewById(R.id.fl_right_custom);
        mIvRightIcon = (ImageView)findViewById(R.id.iv_right_icon);
        mTvRightText = (TextView)findViewById(R.id.tv_right_text);
        mLlRight = (ConstraintLayout)findViewById(R.id.ll_right);
        mRlTitle = (ConstraintLayout)findViewById(R.id.rl_title);
     if(mBodyView==null){
         int i=setBodyViewId();
         if(i!=0){
             // Inflating with mFlBody as parent but not attaching gives the body FrameLayout
             // params, and the view is then added once below. The layout's root must be a
             // ViewGroup because of the cast.
             mBodyView= (ViewGroup)LayoutInflater.from(this).inflate(i,mFlBody,false);
         }
     }
     if(mBodyView!=null){
         mFlBody.addView(mBodyView);
     }

        // initView runs only after the body is attached, so findViewById can reach body children.
        // initData follows so it can use views initView set up.
        initView();
        initData();
    }

    @Override
    public void setTitleText(String title) {
        mTvTitleText.setText(title);
    }

    @Override
    public void setTitleTextSize(int typedValue, float size) {
        // typedValue is a TypedValue unit such as COMPLEX_UNIT_SP; the size is read in that unit.
        mTvTitleText.setTextSize(typedValue,size);
    }

    @Override
    public void setTitleTextColor(int color) {
        mTvTitleText.setTextColor(color);

    }

    @Override
    public void setLeftText(String leftText) {
        mTvLeftText.setText(leftText);

    }

    @Override
    public void setLeftTextColor(int color) {

        mTvLeftText.setTextColor(color);
    }

    @Override
    public void setLeftIconListener(View.OnClickListener listener) {
        mIvLeftIcon.setOnClickListener(listener);

    }

    @Override
    public void setLeftTextListener(View.OnClickListener listener) {
        mTvLeftText.setOnClickListener(listener);

    }

    @Override
    public void setLeftIcon2Listener(View.OnClickListener listener) {
        mIvLeftIcon2.setOnClickListener(listener);

    }

    @Override
    public void setLeftTextSize(int typedValue, int size) {
        mTvLeftText.setTextSize(typedValue,size);
    }

    @Override
    public void setLeftIcon(int backIconId) {
        // An id above 0 sets and shows the icon. An id of 0 or less hides it but keeps the
        // previous image.
        if(backIconId>0){
            mIvLeftIcon.setImageResource(backIconId);
            mIvLeftIcon.setVisibility(View.VISIBLE);
        }else {
            mIvLeftIcon.setVisibility(View.GONE);

        }

    }

    @Override
    public void setLeftIcon2(int iconId) {
        // Same rule as setLeftIcon, applied to the second left icon.
        if(iconId>0){
            mIvLeftIcon2.setVisibility(View.VISIBLE);
            mIvLeftIcon2.setImageResource(iconId);
        }else {
            mIvLeftIcon2.setVisibility(View.GONE);

        }

    }

    @Override
    public void setTitleVisibility(int visibility) {
        // Takes a View visibility constant and applies it to the whole title bar.
        mRlTitle.setVisibility(visibility);
    }
    @Override
    public int getTitleVisibility() {
        return mRlTitle.getVisibility();
    }
    @Override
    public void setTitleContentView(View titleContentView) {
        // A null view is ignored and leaves the current centre content. Otherwise the new view
        // replaces everything in the centre area.
        if (titleContentView != null) {
            mLlCenter.removeAllViews();
            mLlCenter.addView(titleContentView);
        }
    }
    @Override
    public void setRootBgColor(int color) {
    mClRoot.setBackgroundColor(color);
    }

    @Override
    public void setBarBgColor(int color) {
    mRlTitle.setBackgroundColor(color);
    }

    @Override
    public void setBodyBgColor(int color) {
        mFlBody.setBackgroundColor(color);
    }
}
