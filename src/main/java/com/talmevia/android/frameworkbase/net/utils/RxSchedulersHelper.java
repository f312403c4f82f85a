/*
 * Supplies a transformer for compose that subscribes on the io scheduler and delivers results on
 * the Android main thread.
 */
package com.talmevia.android.frameworkbase.net.utils;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 线程切换
 */
public class RxSchedulersHelper {

    /**
     * 在io线程请求，在主线程回调
     */
    public static <T> FlowableTransformer<T, T> io_main() {
        return new FlowableTransformer<T, T>() {
            @Override
            public Flowable<T> apply(Flowable<T> upstream) {
                // subscribeOn moves the request work; observeOn moves only what comes after it.
                return upstream.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
