package com.sybelio.jzt.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Play state of a lesson video (event 1309): the state name (init, start, playing, paused,
 * ended, error, unload), position and duration in seconds and the video's url; the web page gets
 * it as the detail of its playVideoProgress event.
 */
public class VedioPlayState {

    public String state;
    public int position;
    public int duration;
    public String url;

    public VedioPlayState(String state, int position, int duration) {
        this.state = state;
        this.position = position;
        this.duration = duration;
    }

    public JSONObject toJSONObject() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("state", state);
            obj.put("position", position);
            obj.put("duration", duration);
            obj.put("url", url);
        } catch (JSONException e) {
        }
        return obj;
    }
}
