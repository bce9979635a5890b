package com.sybelio.event;

import android.content.Context;

/**
 * Sets up the app's event delivery (the event bus's main-thread handler) at start.
 */
public final class EventManager {

    private static final EventManager INSTANCE = new EventManager();

    private EventManager() {
    }

    public static EventManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        EventBus.init();
    }
}
