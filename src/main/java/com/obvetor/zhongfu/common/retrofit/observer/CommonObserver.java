package com.obvetor.zhongfu.common.retrofit.observer;

import com.blankj.rxbus.RxBus;
import com.obvetor.zhongfu.common.retrofit.ApiException;
import com.obvetor.zhongfu.common.retrofit.interfaces.ISubscriber;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Hands a reply to onSuccess and a failure's message to onError. An HTTP 401 whose body is "sso"
 * (signed in elsewhere) or "tokenTimeOut" (session expired) is also posted on the "token" tag.
 */
public abstract class CommonObserver<T> implements Observer<T>, ISubscriber<T> {

    @Override
    public void onSubscribe(Disposable d) {
        doOnSubscribe(d);
    }

    @Override
    public void onNext(T t) {
        doOnNext(t);
    }

    @Override
    public void onError(Throwable e) {
        ApiException exception = ApiException.handleException(e);
        String message = exception.getMessage();
        if (exception.getCode() == 401 && ("sso".equals(message) || "tokenTimeOut".equals(message))) {
            RxBus.getDefault().post(message, "token");
        }
        doOnError(message);
    }

    @Override
    public void onComplete() {
        doOnCompleted();
    }

    @Override
    public void doOnSubscribe(Disposable disposable) {
    }

    @Override
    public void doOnNext(T t) {
        onSuccess(t);
    }

    @Override
    public void doOnError(String errorMsg) {
        onError(errorMsg);
    }

    @Override
    public void doOnCompleted() {
    }

    protected abstract void onSuccess(T t);

    protected void onError(String errorMsg) {
    }
}
