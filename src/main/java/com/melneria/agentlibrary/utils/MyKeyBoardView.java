/*
 * Exposes KeyboardView unchanged; the two-argument constructor is the one layout inflation calls,
 * so the view can be declared in XML.
 */
package com.melneria.agentlibrary.utils;

import android.content.Context;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;

/**
 * The number keyboard of PayDialogFragment (layout keyboard_number).
 */
public class MyKeyBoardView extends KeyboardView {

    public MyKeyBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
