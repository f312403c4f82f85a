// Stand-in for Android-PickerView 4.1 (no registry here serves it): sets up the caller's own top bar layout once it is inflated.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
