package com.sybelio.jzt.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A video player's state change (play, pause, error, unload, ...) with its position and length in
 * seconds, as the web pages receive it (playVideoProgress).
 */
public class VedioPlayState {

    private final String state;
    private final int position;
    private final int duration;

    public VedioPlayState(String state, int position, int duration) {
        this.state = state;
        this.position = position;
        this.duration = duration;
    }

    public JSONObject toJSONObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("state", state);
            json.put("position", position);
            json.put("duration", duration);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
