package com.melneria.agentlibrary.utils;

import android.content.DialogInterface;

/**
 * Button clicks of the DialogUtils dialogs: which is 1 for the cancel button, 2 for the confirm
 * button.
 */
public interface IDialogButtonClickListener {
    void onClick(DialogInterface dialog, int which);
}
