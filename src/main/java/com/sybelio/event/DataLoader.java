package com.sybelio.event;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Data messages by id: listeners register for an id and get each DataEvent for it on the main
 * thread. New messages are also kept in the cache store (the app's cache database).
 */
public final class DataLoader {

    public enum MessageType {
        Null, New
    }

    public static class DataEvent extends EventBus.Event {
        public final MessageType messageType;

        public DataEvent(int type, MessageType messageType, Object data) {
            super(type, data);
            this.messageType = messageType;
        }
    }

    public interface DataListener {
        void onDataEvent(DataEvent event);
    }

    /**
     * Keeps the last message text of each id (the app's cache database).
     */
    public interface CacheStore {
        boolean hasCache(int cacheId);

        List<DataEvent> getAllCache();

        long insertCache(int cacheId, String data);

        void clearCache();
    }

    private static final SparseArray<List<DataListener>> LISTENERS = new SparseArray<>();
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static CacheStore provider;

    private DataLoader() {
    }

    public static void setProvider(CacheStore store) {
        provider = store;
    }

    public static void register(int id, DataListener listener) {
        synchronized (LISTENERS) {
            List<DataListener> listeners = LISTENERS.get(id);
            if (listeners == null) {
                listeners = new ArrayList<>();
                LISTENERS.put(id, listeners);
            }
            if (listeners.contains(listener)) {
                return;
            }
            listeners.add(listener);
        }
    }

    public static void unregister(int id, DataListener listener) {
        synchronized (LISTENERS) {
            List<DataListener> listeners = LISTENERS.get(id);
            if (listeners != null) {
                listeners.remove(listener);
            }
        }
    }

    /**
     * Keeps a New message's data in the cache store and delivers the message on the main thread.
     */
    public static void dispatch(final DataEvent event) {
        if (provider != null && event.messageType == MessageType.New && event.data != null) {
            provider.insertCache(event.type, String.valueOf(event.data));
        }
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                List<DataListener> listeners;
                synchronized (LISTENERS) {
                    List<DataListener> registered = LISTENERS.get(event.type);
                    listeners = registered == null ? new ArrayList<DataListener>() : new ArrayList<>(registered);
                }
                for (DataListener listener : listeners) {
                    listener.onDataEvent(event);
                }
            }
        });
    }
}
