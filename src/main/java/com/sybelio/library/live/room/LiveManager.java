/*
 * A shared dispatcher that keeps room and permission listeners and pushes presenter data to them.
 * Attaching a presenter binds every matching listener already registered, and a listener added
 * later is bound at once, so the call order doesn't matter. Removing or releasing a listener sends
 * it onPermissionsDenied or onStop. reset keeps this instance with fresh consumers, while release
 * nulls everything, including the singleton.
 */
package com.sybelio.library.live.room;

import com.sybelio.library.live.room.callback.RoomListener;
import com.sybelio.library.live.room.callback.RoomPresenter;
import com.sybelio.library.live.room.callback.StopCallback;
import com.sybelio.library.live.room.core.Consumer;
import com.sybelio.library.live.room.core.Dispatcher;
import com.sybelio.library.live.room.core.Event;
import com.sybelio.library.live.room.core.Presenter;
import com.sybelio.library.live.room.permission.RoomPermissionListener;
import com.sybelio.library.live.room.permission.PermissionPresenter;
import com.sybelio.library.live.room.permission.PermissionTrigger;

import java.util.ArrayList;
import java.util.List;

public class LiveManager implements Dispatcher {

    private static LiveManager instance;

    /**
     * Creates the instance lazily; release() sets it back to null, so the next call builds a new,
     * empty manager.
     */
    public static LiveManager getInstance() {
        if (instance == null) {
            synchronized (LiveManager.class) {
                instance = new LiveManager();
            }
        }
        return instance;
    }

    /**
     * Holds both kinds of listener in insertion order. Duplicates are allowed, so a listener added
     * twice is notified twice.
     */
    private List<Event> listeners = new ArrayList<>();

    private PermissionTrigger permissionTrigger = new PermissionTrigger();
    private StopCallback stopCallback = new StopCallback();

    protected RoomPresenter roomPresenter;
    private PermissionPresenter permissionPresenter;

    /**
     * Clears listeners without notifying them, and replaces the trigger and stop callback instead
     * of nulling them.
     */
    public void reset() {
        if (roomPresenter != null) {
            roomPresenter.clear();
            roomPresenter = null;
        }

        if (permissionPresenter != null) {
            permissionPresenter.clear();
            permissionPresenter = null;
        }

        listeners.clear();
        permissionTrigger = new PermissionTrigger();
        stopCallback = new StopCallback();
    }

    @Override
    public void attach(Presenter presenter) {
        if (presenter instanceof RoomPresenter) {
            this.roomPresenter = (RoomPresenter) presenter;
        } else if (presenter instanceof PermissionPresenter) {
            this.permissionPresenter = (PermissionPresenter) presenter;
        } else {
            return;
        }
        dispatchTo(presenter);
    }

    @Override
    public int addListener(Event listener) {
        listeners.add(listener);
        if (listener instanceof RoomPermissionListener) {
            if (permissionPresenter != null) {
                permissionPresenter.accept((RoomPermissionListener) listener);
            }
        }
        if (listener instanceof RoomListener) {
            if (roomPresenter != null) {
                roomPresenter.accept((RoomListener) listener);
            }
        }
        return listeners.size();
    }

    @Override
    public boolean removeListener(Event listener) {
        if (listener instanceof RoomPermissionListener) {
            if (permissionTrigger != null) {
                permissionTrigger.accept((RoomPermissionListener) listener);
            }
        }
        if (listener instanceof RoomListener) {
            if (stopCallback != null) {
                stopCallback.accept((RoomListener) listener);
            }
        }
        return listeners.remove(listener);
    }

    @Override
    public void dispatchTo(Consumer consumer) {
        // The condition reads (presenter or trigger) ? permission test : room test, so every other
        // consumer reaches only room listeners.
        for (Event listener : listeners) {
            // Permission consumers take only permission listeners; the others only room listeners.
            if (consumer instanceof PermissionPresenter || consumer instanceof PermissionTrigger
                    ? listener instanceof RoomPermissionListener : listener instanceof RoomListener) {
                consumer.accept(listener);
            }
        }
    }

    @Override
    public void release() {
        for (Event listener : listeners) {
            if (listener instanceof RoomPermissionListener) {
                if (permissionTrigger != null) {
                    permissionTrigger.accept((RoomPermissionListener) listener);
                }
            }
            if (listener instanceof RoomListener) {
                if (stopCallback != null) {
                    stopCallback.accept((RoomListener) listener);
                }
            }
        }
        listeners.clear();
        permissionTrigger = null;
        stopCallback = null;

        if (roomPresenter != null) {
            roomPresenter.clear();
            roomPresenter = null;
        }

        if (permissionPresenter != null) {
            permissionPresenter.clear();
            permissionPresenter = null;
        }
        instance = null;
    }
}
