// Stand-in for blankj RxBus (not served here): delivers each posted event, on the main thread, to the callbacks subscribed for its type and tag.
package com.blankj.rxbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Delivers each post through a main-thread Handler to every subscription whose tag and callback
 * type match, and skips it if it is unregistered before it runs; unlike blankj RxBus, which has
 * postSticky and subscribeSticky, there are no sticky events here.
 */
public final class RxBus {

    private static final RxBus DEFAULT = new RxBus();

    private final List<Subscription> subscriptions = new CopyOnWriteArrayList<>();

    public static RxBus getDefault() {
        return DEFAULT;
    }

    public <T> void subscribe(Object subscriber, Callback<T> callback) {
        subscribe(subscriber, "", callback);
    }

    public <T> void subscribe(Object subscriber, String tag, Callback<T> callback) {
        subscriptions.add(new Subscription(subscriber, tag, callback));
    }

    public void post(Object event) {
        post(event, "");
    }

    public void post(final Object event, String tag) {
        for (final Subscription s : subscriptions) {
            if (s.tag.equals(tag) && s.type.isInstance(event)) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (subscriptions.contains(s)) {
                            s.callback.onEvent(event);
                        }
                    }
                });
            }
        }
    }

    public void unregister(Object subscriber) {
        for (Subscription s : subscriptions) {
            if (s.subscriber == subscriber) {
                subscriptions.remove(s);
            }
        }
    }

    public abstract static class Callback<T> {
        public abstract void onEvent(T t);
    }

    private static final class Subscription {
        final Object subscriber;
        final String tag;
        final Class<?> type;
        final Callback<Object> callback;

        @SuppressWarnings("unchecked")
        Subscription(Object subscriber, String tag, Callback<?> callback) {
            this.subscriber = subscriber;
            this.tag = tag;
            this.callback = (Callback<Object>) callback;
            // the event type is the type argument of the callback's Callback<T> superclass
            Type t = ((ParameterizedType) callback.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
            type = (Class<?>) (t instanceof ParameterizedType ? ((ParameterizedType) t).getRawType() : t);
        }
    }
}
