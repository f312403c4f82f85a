/*
 * Callback that a status view runs when its clickable element is tapped.
 */
package com.obvetor.zhongfu.common.widget.statusview.i;

import android.view.View;

public interface IStatusView {
    void onElementClick(View view);
}
