// Stand-in for SmartRefreshLayout 1.x (no registry here serves it): an empty footer: the content can be pulled up over it, and nothing loads.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class FalsifyFooter extends View {
    public FalsifyFooter(Context context) {
        this(context, null);
    }

    public FalsifyFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMinimumHeight((int) (60 * getResources().getDisplayMetrics().density));
    }
}
