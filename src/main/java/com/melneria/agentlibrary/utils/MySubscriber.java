package com.melneria.agentlibrary.utils;

import android.content.Context;

import com.talmevia.android.frameworkbase.net.utils.ProgressSubscriber;

/**
 * Subscriber of the library's search requests (SimCardQueryActivity).
 */
public abstract class MySubscriber<T> extends ProgressSubscriber<T> {

    public MySubscriber(Context context) {
        super(context);
    }
}
