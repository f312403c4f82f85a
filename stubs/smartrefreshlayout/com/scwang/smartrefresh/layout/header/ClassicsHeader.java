// Stand-in for SmartRefreshLayout 1.x (no registry here serves it): the header that shows the pull and refresh state in words.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class ClassicsHeader extends TextView {
    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        int padding = (int) (18 * getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        setText("下拉可以刷新");
    }
}
