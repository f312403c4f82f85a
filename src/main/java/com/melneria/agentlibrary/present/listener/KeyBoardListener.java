package com.melneria.agentlibrary.present.listener;

/**
 * Implemented by the activity hosting PayDialogFragment: the confirmed number, and the text left
 * in the field when the keyboard closes.
 */
public interface KeyBoardListener {
    void sendKeyboardValue(String value);

    void sendSellectValue(String value);
}
