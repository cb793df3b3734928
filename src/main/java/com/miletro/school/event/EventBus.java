package com.miletro.school.event;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 全局事件总线. Every registered listener gets every event, by name; delivery is on the main
 * thread: at once when posted there, otherwise through the main looper.
 */
public class EventBus {

    /**
     * Register and unregister may come from any thread while dispatch on the main thread walks a
     * snapshot.
     */
    private final List<EventListener> listeners = new CopyOnWriteArrayList<>();

    private EventBus() {
    }

    public static EventBus getInstance() {
        return EventBusHolder.instance;
    }

    public void register(EventListener listener) {
        // The check stops a listener from being added twice, so each event reaches it only once.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregister(EventListener listener) {
        listeners.remove(listener);
    }

    public void post(String eventName) {
        post(eventName, null);
    }

    public void post(final String eventName, final Object eventData) {
        // On the main thread listeners run before post returns; from any other thread post returns
        // first and delivery comes later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            dispatch(eventName, eventData);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    dispatch(eventName, eventData);
                }
            });
        }
    }

    private void dispatch(String eventName, Object eventData) {
        // The list is copied on write, so a listener may unregister itself while handling an event.
        for (EventListener listener : listeners) {
            listener.onEvent(eventName, eventData);
        }
    }

    /**
     * The holder class is initialised on the first getInstance, so exactly one bus is created,
     * without locking.
     */
    private static class EventBusHolder {
        private static EventBus instance = new EventBus();
    }
}
