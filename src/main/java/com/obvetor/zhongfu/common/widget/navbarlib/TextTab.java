package com.obvetor.zhongfu.common.widget.navbarlib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text tab of an FtTabLayout; selection sets its selected state, so a colour state list shows it.
 */
public class TextTab extends AppCompatTextView implements IFtTab {

    public TextTab(Context context) {
        this(context, null);
    }

    public TextTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    @Override
    public void selected() {
        setSelected(true);
    }

    @Override
    public void unselected() {
        setSelected(false);
    }

    @Override
    public void anim() {
    }

    @Override
    public void endanim() {
    }
}
