/*
 * After each edit, the attached TextWatcher strips every space and puts one back before each
 * fourth character.
 */
package com.melneria.agentlibrary.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Shows a card number in groups of four digits ("6222 0212 3456").
 */
public class ContentWithSpaceEditTextUtils {

    public static void bind(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String digits = s.toString().replace(" ", "");
                StringBuilder grouped = new StringBuilder();
                for (int i = 0; i < digits.length(); i++) {
                    // A space goes before indexes 4, 8, 12 and so on, so "6222021234" becomes
                    // "6222 0212 34".
                    if (i > 0 && i % 4 == 0) {
                        grouped.append(' ');
                    }
                    grouped.append(digits.charAt(i));
                }
                // replace fires afterTextChanged again; that second pass finds the text already
                // grouped and stops here, which ends the loop.
                if (!grouped.toString().equals(s.toString())) {
                    s.replace(0, s.length(), grouped);
                }
            }
        });
    }
}
