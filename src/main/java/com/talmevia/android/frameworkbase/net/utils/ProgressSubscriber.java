/*
 * Shows a blocking progress dialog from onStart until onError or onComplete. Each value goes to
 * _onNext, and each error becomes a display message for _onError.
 */
package com.talmevia.android.frameworkbase.net.utils;

import android.app.Activity;
import android.content.Context;

import java.io.IOException;

import io.reactivex.subscribers.DisposableSubscriber;
import retrofit2.HttpException;

/**
 * 请求订阅者: 请求期间可显示加载框，结果交给 _onNext，错误信息交给 _onError
 */
@SuppressWarnings("deprecation")
public abstract class ProgressSubscriber<T> extends DisposableSubscriber<T> {
    /**
     * 网络请求失败（连不上、超时、服务器出错）时的提示；调用方据此切换服务地址
     */
    private static final String MSG_REQUEST_FAILED = "请求失败，请稍后再试...";

    private final Context mContext;
    private final boolean mShowDialog;
    private android.app.ProgressDialog mDialog;

    public ProgressSubscriber(Context context) {
        this(context, true);
    }

    public ProgressSubscriber(Context context, boolean showDialog) {
        mContext = context;
        mShowDialog = showDialog;
    }

    @Override
    protected void onStart() {
        // The dialog is made only for an Activity that is not finishing. With any other context
        // mDialog stays null.
        if (mShowDialog && mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
            // The last argument is false, so the dialog can't be cancelled while the request runs.
            mDialog = android.app.ProgressDialog.show(mContext, null, "加载中...", true, false);
        }
        super.onStart();
    }

    @Override
    public void onNext(T t) {
        _onNext(t);
    }

    @Override
    public void onError(Throwable e) {
        dismissDialog();
        String message;
        // Network failures, HTTP error codes and errors without a message all become the fixed
        // text. For example, a 500 response yields MSG_REQUEST_FAILED, not its body.
        if (e instanceof IOException || e instanceof HttpException || e.getMessage() == null) {
            message = MSG_REQUEST_FAILED;
        } else {
            message = e.getMessage();
        }
        _onError(message);
    }

    @Override
    public void onComplete() {
        dismissDialog();
    }

    private void dismissDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = null;
    }

    protected abstract void _onNext(T t);

    protected abstract void _onError(String message);
}
