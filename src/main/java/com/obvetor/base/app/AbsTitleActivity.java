/*
 * Base activity that wraps a subclass's body layout in a shared screen with a title bar.
 * setContentViewId always returns abs_title_activity, and beforeOnCreate applies a no-action-bar
 * theme before the platform's onCreate. initUI looks up the title-bar views, calls updateTitleUI,
 * inflates setBodyViewId into the body FrameLayout and then calls initBodyUI. The icon and text
 * setters show a slot for a positive resource id or non-null text, hide it otherwise, and always
 * set its click listener. Every setter uses views found in initUI, so none may be called before
 * it.
 */
package com.obvetor.base.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvetor.base.R;

public abstract class AbsTitleActivity extends AbsBaseActivity {
    /**
     * Body view placed in fl_body; a subclass may assign it before initUI to supply its own view,
     * and it stays null when setBodyViewId returns 0.
     */
    private ViewGroup mBodyView;

    protected abstract int setBodyViewId();

    @Override
    protected int setContentViewId() {
        return R.layout.abs_title_activity;
    }

    private LinearLayout mRoot;
    private RelativeLayout mRlTitle;
    private ImageView mIvTitleIcon;
    private TextView mTvTitleText;
    private ImageView mIvLeftIcon;
    private TextView mTvLeftText;
    private ImageView mIvRightIcon;
    private TextView mTvRightText;
    private View mVShadow;
    private FrameLayout mFlBody;



    @Override
    protected void beforeOnCreate(Bundle savedInstanceState) {
        super.beforeOnCreate(savedInstanceState);
        // The theme is set here because beforeOnCreate runs before super.onCreate creates the
        // window.
        setTheme(R.style.NoActionBarTheme);
    }

    @Override
    public void initUI() {
        mRoot= (LinearLayout) findViewById(R.id.abs_root);
        mRlTitle = (RelativeLayout) findViewById(R.id.rl_title);
        mIvTitleIcon = (ImageView) findViewById(R.id.iv_title_icon);
        mTvTitleText = (TextView) findViewById(R.id.tv_title_text);
        mIvLeftIcon = (ImageView) findViewById(R.id.iv_left_icon);
        mTvLeftText = (TextView) findViewById(R.id.tv_left_text);
        mIvRightIcon = (ImageView) findViewById(R.id.iv_right_icon);
        mTvRightText = (TextView) findViewById(R.id.tv_right_text);
        mVShadow = findViewById(R.id.v_shadow);
        mFlBody = (FrameLayout) findViewById(R.id.fl_body);
        // Runs after the title views are found but before the body is added and initBodyUI runs,
        // so an override can use the title bar but not the body.
        updateTitleUI();
        if (mBodyView == null){
            int id = setBodyViewId();
            // An id of 0 means no body layout, and fl_body stays empty unless mBodyView was set
            // beforehand.
            if (id != 0){
                // Inflated with fl_body as parent but not attached, so FrameLayout params from the
                // XML apply before the explicit addView below.
                mBodyView = (ViewGroup) LayoutInflater.from(this).inflate(id,mFlBody,false);
            }
        }
        if (mBodyView != null){
            mFlBody.addView(mBodyView);
        }
        initBodyUI();
    }

    public void setRightTextSize(int size){
        // TextView.setTextSize(float) treats the value as scaled pixels (sp).
        mTvRightText.setTextSize(size);
    }

    protected abstract void initBodyUI();

    /**
     * Hook for subclasses to set up the title bar; the default does nothing.
     */
    public void updateTitleUI(){}

    protected void setTitleLayoutVisiable(int visiable){
        mRlTitle.setVisibility(visiable);
    }
    protected void setTitleBackground(int colorId){
        // The value goes straight to setBackgroundColor, which takes a packed ARGB color rather
        // than a resource id.
        mRlTitle.setBackgroundColor(colorId);
    }

    /**
     * 设置左图标
     * @param resId
     * @param onClickListener
     */
    protected void setLeftIcon(int resId, View.OnClickListener onClickListener){
        // A resId of 0 or less hides the icon. The listener is set either way, so passing null
        // removes an earlier listener.
        if (resId > 0){
            mIvLeftIcon.setImageResource(resId);
            mIvLeftIcon.setVisibility(View.VISIBLE);
        }else{
            mIvLeftIcon.setVisibility(View.GONE);
        }
        mIvLeftIcon.setOnClickListener(onClickListener);
    }

    /**
     * 设置阴影显隐
     * @param visiable
     */
    protected void setShadowVisiable(int visiable){
        mVShadow.setVisibility(visiable);
    }

    /**
     * Changes only the left icon's listener and leaves its image and visibility as they are.
     */
    protected void setLeftClickListener(View.OnClickListener listener){
        mIvLeftIcon.setOnClickListener(listener);
    }

    /**
     * 设置左文字
     * @param text
     * @param onClickListener
     */
    protected void setLeftText(String text,View.OnClickListener onClickListener){
        // Null text hides the view, while an empty string leaves it visible with no text.
        if (text != null){
            mTvLeftText.setVisibility(View.VISIBLE);
            mTvLeftText.setText(text);
        }else {
            mTvLeftText.setVisibility(View.GONE);
        }
        mTvLeftText.setOnClickListener(onClickListener);
    }

    /**
     * 设置右文字
     * @param text
     * @param onClickListener
     */
    protected void setRightText(String text,View.OnClickListener onClickListener){
        if (text != null){
            mTvRightText.setVisibility(View.VISIBLE);
            mTvRightText.setText(text);
        }else {
            mTvRightText.setVisibility(View.GONE);
        }
        mTvRightText.setOnClickListener(onClickListener);
    }

    /**
     * 设置右图标
     * @param resId
     * @param onClickListener
     */
    protected void setRightIcon(int resId,View.OnClickListener onClickListener){
        if (resId > 0){
            mIvRightIcon.setImageResource(resId);
            mIvRightIcon.setVisibility(View.VISIBLE);
        }else{
            mIvRightIcon.setVisibility(View.GONE);
        }
        mIvRightIcon.setOnClickListener(onClickListener);
    }

    /**
     * 设置标题图标
     * @param resId
     * @param onClickListener
     */
    protected void setTitleIcon(int resId,View.OnClickListener onClickListener){
        if (resId > 0){
            mIvTitleIcon.setImageResource(resId);
            mIvTitleIcon.setVisibility(View.VISIBLE);
        }else{
            mIvTitleIcon.setVisibility(View.GONE);
        }
        mIvTitleIcon.setOnClickListener(onClickListener);
    }

    /**
     * 设置标题文字
     * @param title
     * @param onClickListener
     */
    protected void setTitleText(String title,View.OnClickListener onClickListener){
        if (title != null){
            mTvTitleText.setVisibility(View.VISIBLE);
            mTvTitleText.setText(title);
        }else {
            mTvTitleText.setVisibility(View.GONE);
        }
        mTvTitleText.setOnClickListener(onClickListener);
    }

    /**
     * Exposes the right text view so callers can change it beyond what the setters cover.
     */
    public TextView getTvRightText() {
        return mTvRightText;
    }

    public void setRootBackgroundColor(int color){
        mRoot.setBackgroundColor(color);
    }

    public void setBodyBackgroundColor(int color){
        mFlBody.setBackgroundColor(color);
    }
}
