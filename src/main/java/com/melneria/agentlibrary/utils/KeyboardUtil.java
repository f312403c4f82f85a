package com.melneria.agentlibrary.utils;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Used while the number keyboard of PayDialogFragment is up: keeps the system keyboard of the
 * activity hidden.
 */
public class KeyboardUtil {

    public KeyboardUtil(Activity activity) {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }
}
