/*
 * Keeps one shared registry of ServerErrorListener objects; add ignores null. The copy-on-write
 * list lets listeners be added or removed while another thread walks it.
 */
package com.sybelio.jzt.helper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the listeners that show the server-error banner of the home tab.
 */
public class ServerErrorNotifier {

    public interface ServerErrorListener {
        void onError(boolean visible, String title, String text);
    }

    private static final ServerErrorNotifier INSTANCE = new ServerErrorNotifier();

    /**
     * Duplicates are allowed: adding the same listener twice stores it twice, and each remove
     * drops one copy.
     */
    private final List<ServerErrorListener> listeners = new CopyOnWriteArrayList<ServerErrorListener>();

    public static ServerErrorNotifier getInstance() {
        return INSTANCE;
    }

    public void addListener(ServerErrorListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void removeListener(ServerErrorListener listener) {
        listeners.remove(listener);
    }
}
