package com.sybelio.library.live.api.update;

import java.util.HashMap;
import java.util.Map;

/** Reports that the user took an update. */
public class ClickRequest {
    private final String userId;
    private final String updateId;
    private final String appType;

    public ClickRequest(String userId, String updateId, String appType) {
        this.userId = userId;
        this.updateId = updateId;
        this.appType = appType;
    }

    Map<String, String> params() {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", userId);
        map.put("update_id", updateId);
        map.put("app_type", appType);
        return map;
    }
}
