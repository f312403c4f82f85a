/*
 * Receives a stream's subscription handle, each item, an error as plain text, and completion.
 */
package com.obvetor.zhongfu.common.retrofit.interfaces;

import io.reactivex.disposables.Disposable;

public interface ISubscriber<T> {

    void doOnSubscribe(Disposable disposable);

    void doOnNext(T t);

    void doOnError(String errorMsg);

    void doOnCompleted();
}
