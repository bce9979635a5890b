/*
 * Keeps a listener list for each int type in a SparseArray, guarded by a lock on that array. The
 * many add, remove and register names all lead to register and unregister. Every post alias queues
 * through a single main-thread handler that init creates lazily. Delivery copies the list under
 * the lock and calls the listeners outside it, so a listener may register or unregister while an
 * event is being delivered without changing the current round.
 */
package com.sybelio.event;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's event bus: listeners register for an int event type and get each event of that type
 * on the main thread. post (and its other names) delivers later on the main thread;
 * sendEventNow delivers at once on the caller's thread.
 */
public final class EventBus {

    public static class Event {
        public final int type;
        /**
         * data is not final, so a listener can change it for the listeners called after it.
         */
        public Object data;

        public Event(int type) {
            this(type, null);
        }

        public Event(int type, Object data) {
            this.type = type;
            this.data = data;
        }
    }

    public interface EventListener {
        void onEvent(Event event);
    }

    private static final SparseArray<List<EventListener>> LISTENERS = new SparseArray<>();
    private static Handler handler;

    private EventBus() {
    }

    /**
     * Synchronized so that two first posts on different threads still create only one handler.
     */
    public static synchronized void init() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
    }

    public static void register(int type, EventListener listener) {
        synchronized (LISTENERS) {
            List<EventListener> listeners = LISTENERS.get(type);
            if (listeners == null) {
                listeners = new ArrayList<>();
                // The list is created even when the listener is null, so the type then keeps an
                // empty list.
                LISTENERS.put(type, listeners);
            }
            if (listener != null && !listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    public static void unregister(int type, EventListener listener) {
        synchronized (LISTENERS) {
            List<EventListener> listeners = LISTENERS.get(type);
            if (listeners != null) {
                // Removing the last listener leaves an empty list, which sendEventNow treats the
                // same as no listeners.
                listeners.remove(listener);
            }
        }
    }

    public static void addEventListener(int type, EventListener listener) {
        register(type, listener);
    }

    public static void removeEventListener(int type, EventListener listener) {
        unregister(type, listener);
    }

    public static void registerListener(int type, EventListener listener) {
        register(type, listener);
    }

    public static void unregisterListener(int type, EventListener listener) {
        unregister(type, listener);
    }

    public static void addListener(int type, EventListener listener) {
        register(type, listener);
    }

    public static void removeListener(int type, EventListener listener) {
        unregister(type, listener);
    }

    public static void post(final Event event) {
        // Calling init here lets post work without any earlier setup.
        init();
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Listeners are looked up when the runnable runs, not when post is called. A
                // listener registered in between still gets the event, and one removed in between
                // does not.
                sendEventNow(event);
            }
        });
    }

    public static void sendEvent(Event event) {
        post(event);
    }

    public static void postEvent(Event event) {
        post(event);
    }

    public static void send(Event event) {
        post(event);
    }

    public static void dispatch(Event event) {
        post(event);
    }

    /**
     * Delivers to the listeners registered now, on the caller's thread.
     */
    public static void sendEventNow(Event event) {
        // post(null) is queued as well and ends here.
        if (event == null) {
            return;
        }
        List<EventListener> listeners;
        synchronized (LISTENERS) {
            List<EventListener> registered = LISTENERS.get(event.type);
            if (registered == null || registered.isEmpty()) {
                return;
            }
            // The copy lets listeners change the registry while the loop below runs.
            listeners = new ArrayList<>(registered);
        }
        for (EventListener listener : listeners) {
            listener.onEvent(event);
        }
    }
}
