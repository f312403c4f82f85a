/*
 * A picture with two captions, taken from the ipImg, ipDesc and ipDesc2 attributes. The
 * three-argument constructor reads them, init inflates the layout and hooks the image's click, and
 * reset writes only the attributes that were given, otherwise keeping the layout's own content.
 * Taps on the image go to OnPictureClickListener with both this view and the image.
 */
package com.obvetor.zhongfu.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvetor.zhongfu.R;

/**
 * 描    述： 用处是界面上一张图片一个描述
 */
public class IdPictrueView extends FrameLayout implements View.OnClickListener {

    private TextView mTvDesc;
    private ImageView mIvImg;
    private ImageView mIvLayer;
    private String desc;    //描述

    private String desc2;   //描述

    private int imgResId;


    private TextView mTvDesc2;
    private OnPictureClickListener onPictureClickListener;

    public IdPictrueView(Context context) {
        super(context);
    }

    public IdPictrueView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IdPictrueView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.IdPictrueView, defStyleAttr, 0);
        desc = typedArray.getString(R.styleable.IdPictrueView_ipDesc);

        desc2 = typedArray.getString(R.styleable.IdPictrueView_ipDesc2);

        // 0 means no image attribute; reset then keeps the layout's image.
        imgResId = typedArray.getResourceId(R.styleable.IdPictrueView_ipImg, 0);
        typedArray.recycle();

        // init must come first, since reset writes into the views it looks up.
        init();
        reset();
    }

    private void reset() {
        if (desc != null) {
            mTvDesc.setText(desc);
        }

        if (desc2 != null) {
            mTvDesc2.setText(desc2);
        }

        if (imgResId != 0) {
            mIvImg.setImageResource(imgResId);
        }
    }

    private void init() {
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.id_picture_layout, this, false);
        mIvImg = inflate.findViewById(R.id.iv_img);
        mIvLayer = inflate.findViewById(R.id.iv_layer);
        mTvDesc = inflate.findViewById(R.id.tv_desc);
        mTvDesc2 = inflate.findViewById(R.id.tv_desc2);

        mIvImg.setOnClickListener(this);
        addView(inflate);
    }

    /**
     * Exposes the image so callers can load a picture into it directly.
     */
    public ImageView getIvImg() {
        return mIvImg;
    }

    /**
     * ---------------------------------- 响应事件区域 -------------------------------------------------
     */

    @Override
    public void onClick(View v) {
        // Only the image has this click listener, so iv_img is the one case handled.
        switch (v.getId()) {
            case R.id.iv_img:
                if (onPictureClickListener != null) {
                    onPictureClickListener.onPictureClicked(this, v);
                }
                break;
        }
    }


    /**
     * 添加图片点击事件
     */
    public void setOnPictureClickListener(OnPictureClickListener onPictureClickListener) {
        this.onPictureClickListener = onPictureClickListener;
    }


    //图片点击事件
    public interface OnPictureClickListener {
        /**
         * view is the IdPictrueView itself, which lets one listener tell several instances apart;
         * imageView is the tapped image.
         */
        void onPictureClicked(View view, View imageView);
    }

}
