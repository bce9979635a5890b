/*
 * Keeps a set of listener ids for each event type and passes each dispatched event to a callback
 * supplied by the caller, once for every id registered under that type. The registry stores only
 * id strings, so the callback given to dispatch decides what each id means. Every read and write
 * of the map holds the map's own lock.
 */
package com.sybelio.library.framgent.event;

import com.google.gson.annotations.SerializedName;
import com.sybelio.utils.StringUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class EventRegistry {
    public static final String pauseActivityEvent = "pauseActivity";
    public static final String playcallBackEvent = "playcallBack";
    public static final String shareResultCallBackEvent = "shareResultCallBack";
    public static final String uploadPhotoCallbackEvent = "uploadPhotoCallback";
    public static final String uploadVoiceCallbackEvent = "uploadVoiceCallback";
    public static final String refreshDataEvent = "refreshData";
    public static final String onScoreCompleteEvent = "onScoreComplete";
    public static final String onPlaybackCompleteEvent = "onPlaybackComplete";
    public static final String onVolumeEvent = "onVolume";
    public static final String onRecordStartEvent = "onRecordStart";
    /**
     * Gson maps the JSON keys "type" and "name" to these fields. As a non-static inner class, it
     * needs an enclosing EventRegistry instance.
     */
    public class EventParam {
        @SerializedName("type")
        public String type;
        @SerializedName("name")
        public String name;
    }

    /**
     * Maps an event type to its registered ids. A HashSet stores an id once per type however often
     * it is added and gives no ordering.
     */
    private Map<String, Set<String>> listeners = new HashMap<String, Set<String>>();

    public void addListener(String type, String id) {
        // An empty type or id is ignored.
        if (StringUtils.isEmpty(type) || StringUtils.isEmpty(id)) {
            return;
        }
        synchronized (listeners) {
            Set<String> set = listeners.get(type);
            if (set == null) {
                set = new HashSet<String>();
                listeners.put(type, set);
            }
            set.add(id);
        }
    }

    /**
     * Unlike addListener, this does no empty check. An emptied set stays in the map until clear.
     */
    public void removeListener(String type, String id) {
        synchronized (listeners) {
            Set<String> set = listeners.get(type);
            if (set != null) {
                set.remove(id);
            }
        }
    }

    /**
     * Calls listener.onEvent once for each id under type, with the same params each time, while
     * holding the lock. With no ids for that type, or a null listener, nothing is called.
     */
    public void dispatch(String type, Object[] params, EventListener listener) {
        synchronized (listeners) {
            Set<String> set = listeners.get(type);
            if (set != null) {
                for (String id : set) {
                    if (listener != null) {
                        listener.onEvent(type, id, params);
                    }
                }
            }
        }
    }

    public void clear() {
        synchronized (listeners) {
            listeners.clear();
        }
    }

    public interface EventListener {
        void onEvent(String type, String id, Object[] params);
    }
}
