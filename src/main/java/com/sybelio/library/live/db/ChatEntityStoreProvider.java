/*
 * Keeps one lazily built ChatEntityStore shared by all callers; release drops it so the next get
 * or getStore builds a new, empty one.
 */
package com.sybelio.library.live.db;

/**
 * Holds the one chat store of the room being shown.
 */
public final class ChatEntityStoreProvider {
    private static ChatEntityStore store;

    private ChatEntityStoreProvider() {
    }

    public static synchronized ChatEntityStore get() {
        if (store == null) {
            store = new ChatEntityStore();
        }
        return store;
    }

    public static ChatEntityStore getStore() {
        return get();
    }

    /**
     * Empties the store in place without resetting its id counter, so later inserts keep numbering
     * from where they were rather than restarting at 1.
     */
    public static synchronized void clear() {
        if (store != null) {
            store.clear();
        }
    }

    public static synchronized void release() {
        store = null;
    }
}
