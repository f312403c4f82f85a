package com.obvetor.zhongfu.common.retrofit;

import com.blankj.utilcode.util.NetworkUtils;

import java.net.ConnectException;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RxComposerFactory {

    /**
     * The request runs on an io thread and its result arrives on the main thread.
     */
    public static <T> ObservableTransformer<T, T> switchSchedulers() {
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Like switchSchedulers, but fails at once with a ConnectException when the device has no
     * connection.
     */
    public static <T> ObservableTransformer<T, T> network() {
        return upstream -> Observable.defer(() -> NetworkUtils.isConnected()
                ? upstream : Observable.<T>error(new ConnectException("no network")))
                .compose(switchSchedulers());
    }
}
