package com.sybelio.jzt.api;

import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.ParamMap;

/**
 * A page of a class's parent circle: the posts older than last_id (direction 1), or the newest ones
 * (direction -1, last_id "0"), or those newer than last_id (direction -1 with an id).
 */
public class ParentCircleListRequest implements NetworkRequest {
    private int direction;
    private String lastId;
    private final String classId;

    public ParentCircleListRequest(int direction, String lastId, String classId) {
        this.direction = direction;
        this.lastId = lastId;
        this.classId = classId;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public void setLastId(String lastId) {
        this.lastId = lastId;
    }

    @Override
    public ParamMap buildParameter() {
        ParamMap params = new ParamMap();
        params.put("direction", new ParamMap.ParamValue(String.valueOf(direction), true));
        params.put("last_id", new ParamMap.ParamValue(lastId, true));
        params.put("clazz_id", new ParamMap.ParamValue(classId, true));
        return params;
    }
}
