/*
 * Holds a route's host, its path list, extra params, and timing and cell-size numbers. readJson
 * fills them from JSON and clear empties them.
 */
package com.sybelio.library.live.session.vote;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class RouteConfig {
    public String host;
    public List<String> path = new ArrayList<>();
    public Map<String, String> params = new HashMap<>();
    public int interval;
    public int startTime;
    public int cellWidth;
    public int cellHeight;
    
    
    /**
     * Needs a non-null object. A missing host reads as an empty string and missing numbers read as
     * 0. The path list is emptied before it is refilled, and params is not touched here.
     */
    public void readJson(JSONObject joResult) {
        host = joResult.optString("host");
        path.clear();
        JSONArray pathJson = joResult.optJSONArray("path");
        if (pathJson != null) {
            for (int j = 0; j < pathJson.length(); j++) {
                String item = pathJson.optString(j);
                path.add(item);
            }
        }
        interval = joResult.optInt("interval");
        startTime = joResult.optInt("start_time");
        cellWidth = joResult.optInt("cell_width");
        cellHeight = joResult.optInt("cell_height");
    }
    
    /**
     * Keeps the same path and params instances, only emptying them.
     */
    public void clear() {
        host = null;
        path.clear();
        params.clear();
        interval = 0;
        startTime = 0;
        cellWidth = 0;
        cellHeight = 0;
    }
}
