package com.sybelio.library.framgent.trigger;

import com.sybelio.library.framgent.event.CustomEvent;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A custom event the app fires into a page (window event "_17m.<tag>"), with its detail built from
 * the values given.
 */
public class JsCustomEventMessage {

    private final String eventTag;

    public JsCustomEventMessage(String eventTag) {
        this.eventTag = eventTag;
    }

    public String getEventTag() {
        return eventTag;
    }

    /** The event named tag whose detail holds the values (JSON objects and arrays kept as such). */
    public static CustomEvent createEvent(String tag, Object[] values) {
        JSONArray detail = new JSONArray();
        if (values != null) {
            for (Object value : values) {
                detail.put(value instanceof JSONObject || value instanceof JSONArray ? value : value == null ? JSONObject.NULL : value);
            }
        }
        return new CustomEvent(tag, detail);
    }
}
