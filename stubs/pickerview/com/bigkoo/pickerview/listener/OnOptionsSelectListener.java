// Stand-in for Android-PickerView 4.1 (no registry here serves it): receives the confirmed positions of the option wheels.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
