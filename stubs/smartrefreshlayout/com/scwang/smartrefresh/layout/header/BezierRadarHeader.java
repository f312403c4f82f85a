// Stand-in for SmartRefreshLayout 1.x (no registry here serves it): a coloured header that shows the pull and refresh state in words.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

public class BezierRadarHeader extends ClassicsHeader {
    public BezierRadarHeader(Context context) {
        this(context, null);
    }

    public BezierRadarHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(47, 115, 255));
        setTextColor(Color.WHITE);
    }

    /** The header spans the width and does not follow the finger sideways, so there is nothing to switch. */
    public BezierRadarHeader setEnableHorizontalDrag(boolean enable) {
        return this;
    }
}
