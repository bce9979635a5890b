package com.sybelio.library.live.api.update;

import java.util.HashMap;
import java.util.Map;

/** Asks whether the live SDK of this app type must or may be updated. */
public class QueryRequest {
    private final String appType;

    public QueryRequest(String appType) {
        this.appType = appType;
    }

    Map<String, String> params() {
        Map<String, String> map = new HashMap<>();
        map.put("app_type", appType);
        map.put("system_type", "1");
        map.put("version", "2.4.0.16");
        return map;
    }
}
