// Stand-in for AndroidEventBus (not served here): calls, on the main thread, the registered @Subscriber methods whose tag and parameter type match a posted event.
package org.simple.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class EventBus {

    private static final EventBus DEFAULT = new EventBus();

    private final List<Registration> registrations = new CopyOnWriteArrayList<>();

    public static EventBus getDefault() {
        return DEFAULT;
    }

    public void register(Object subscriber) {
        for (Method method : subscriber.getClass().getMethods()) {
            Subscriber annotation = method.getAnnotation(Subscriber.class);
            if (annotation != null && method.getParameterTypes().length == 1) {
                registrations.add(new Registration(subscriber, method, annotation.tag()));
            }
        }
    }

    public void unregister(Object subscriber) {
        for (Registration r : registrations) {
            if (r.subscriber == subscriber) {
                registrations.remove(r);
            }
        }
    }

    public void post(final Object event, String tag) {
        for (final Registration r : registrations) {
            if (r.tag.equals(tag) && r.type.isInstance(event)) {
                // Every match is queued on the main looper, even when post is called there.
                // AndroidEventBus instead follows each @Subscriber's ThreadMode, which can run the
                // method on the posting thread or on a background thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (!registrations.contains(r)) {
                            return;
                        }
                        try {
                            r.method.invoke(r.subscriber, event);
                        } catch (Exception e) {
                            throw new RuntimeException(e);
                        }
                    }
                });
            }
        }
    }

    private static final class Registration {
        final Object subscriber;
        final Method method;
        final String tag;
        final Class<?> type;

        Registration(Object subscriber, Method method, String tag) {
            this.subscriber = subscriber;
            this.method = method;
            this.tag = tag;
            Class<?> p = method.getParameterTypes()[0];
            // a primitive parameter takes its boxed events: the class of an element of a one-item primitive array
            type = p.isPrimitive() ? Array.get(Array.newInstance(p, 1), 0).getClass() : p;
        }
    }
}
