/*
 * Each public method ends in show, which builds an AlertDialog from the title, message and
 * cancelable flag and adds a button for each non-empty button text. newImgUploadNoticeDialog takes
 * its title and message from string resources. noTitleDialogToShow passes a null title, so no
 * title is shown.
 */
package com.melneria.agentlibrary.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;

import com.melneria.agentlibrary.R;

/**
 * The library's notice dialogs. A button is shown only when its text is not empty; clicks report
 * 1 (cancel) or 2 (confirm) to the listener.
 */
public class DialogUtils {
    /**
     * The class holds no state, so one shared instance serves every caller.
     */
    private static final DialogUtils INSTANCE = new DialogUtils();

    public static DialogUtils getDialogInstance() {
        return INSTANCE;
    }

    public void newNoticeDialog(Context context, String title, String content, String cancel, String confirm,
                                boolean cancelable, IDialogButtonClickListener listener) {
        show(context, title, content, cancel, confirm, cancelable, listener);
    }

    /**
     * The image requirements notice shown before merchant images are uploaded.
     */
    public void newImgUploadNoticeDialog(Context context, String cancel, String confirm, boolean cancelable,
                                         IDialogButtonClickListener listener) {
        show(context, context.getString(R.string.agent_img_upload_notice_title),
                context.getString(R.string.agent_img_upload_notice), cancel, confirm, cancelable, listener);
    }

    public void idCardShow(Context context, String title, String content, String cancel, String confirm,
                           boolean cancelable, IDialogButtonClickListener listener) {
        show(context, title, content, cancel, confirm, cancelable, listener);
    }

    public void netImgTipsShow(Context context, String title, String content, String cancel, String confirm,
                               boolean cancelable, IDialogButtonClickListener listener) {
        show(context, title, content, cancel, confirm, cancelable, listener);
    }

    public void noTitleDialogToShow(Context context, String content, String cancel, String confirm,
                                    boolean cancelable, IDialogButtonClickListener listener) {
        show(context, null, content, cancel, confirm, cancelable, listener);
    }

    private void show(Context context, String title, String content, String cancel, String confirm,
                      boolean cancelable, IDialogButtonClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(content)
                .setCancelable(cancelable);
        // Null or empty text adds no button; with both texts empty, the dialog shows no buttons at
        // all.
        if (!TextUtils.isEmpty(cancel)) {
            // listener is not checked for null, so it must be given whenever a button text is;
            // AlertDialog closes itself after the click.
            builder.setNegativeButton(cancel, (dialog, which) -> listener.onClick(dialog, 1));
        }
        if (!TextUtils.isEmpty(confirm)) {
            builder.setPositiveButton(confirm, (dialog, which) -> listener.onClick(dialog, 2));
        }
        // Needs a context that can host a window, such as an Activity; an application context
        // fails here.
        builder.show();
    }
}
