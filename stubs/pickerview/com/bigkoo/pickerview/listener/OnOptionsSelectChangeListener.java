// Stand-in for Android-PickerView 4.1 (no registry here serves it): told each time an option wheel turns.
package com.bigkoo.pickerview.listener;

public interface OnOptionsSelectChangeListener {
    void onOptionsSelectChanged(int options1, int options2, int options3);
}
