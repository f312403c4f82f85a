/*
 * Four-step progress indicator for the certification flow. init inflates the layout and collects
 * the step TextViews in order, tv_step1 first. setStep highlights one of them with the theme color
 * and the blue point drawable, and turns the rest gray with the gray point.
 */
package com.obvetor.zhongfu.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obvetor.zhongfu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 描    述： 认证中心的流程视图
 */
public class CertificationProgressView extends FrameLayout {

    private TextView tvStep1, tvStep2, tvStep3, tvStep4;

    private List<View> viewList = new ArrayList<>();

    public CertificationProgressView(Context context) {
        super(context);
    }

    public CertificationProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CertificationProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.certification_progress_layout,
                this, false);
        tvStep1 = inflate.findViewById(R.id.tv_step1);
        tvStep2 = inflate.findViewById(R.id.tv_step2);
        tvStep3 = inflate.findViewById(R.id.tv_step3);
        tvStep4 = inflate.findViewById(R.id.tv_step4);

        addView(inflate);

        // The order of this list fixes the index setStep uses: 0 is tv_step1, 3 is tv_step4.
        viewList.add(tvStep1);
        viewList.add(tvStep2);
        viewList.add(tvStep3);
        viewList.add(tvStep4);
    }

    //设置当前状态
    public void setStep(int index) {
        // Every call repaints all steps, so only the latest index stays highlighted; an index
        // outside the list leaves them all gray. E.g. setStep(2) highlights tv_step3.
        TextView temp;
        for (int i = 0; i < viewList.size(); i++) {
            temp = (TextView) viewList.get(i);

            if (i == index) {
                temp.setTextColor(getContext().getResources().getColor(R.color.app_theme_color));
                // The drawable goes at the start of the text at its intrinsic size.
                temp.setCompoundDrawablesWithIntrinsicBounds(getContext().getResources().getDrawable(
                        R.drawable.shape_point_blue), null, null, null);
            } else {
                temp.setTextColor(getContext().getResources().getColor(R.color.black_666666));
                temp.setCompoundDrawablesWithIntrinsicBounds(getContext().getResources().getDrawable(
                        R.drawable.shape_point_gray), null, null, null);
            }
        }
    }
}
