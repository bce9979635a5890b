/*
 * Sends a teacher id and a session id as "teacher_id" and "sid". Both strings go to ParamValue
 * exactly as given, so unlike in TeacherClazzSidRequest, nulls are not turned into text.
 */
package com.sybelio.jzt.api;

import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.ParamMap;
import com.sybelio.network.api.ParamMap.ParamValue;

public class TeacherSidRequest implements NetworkRequest {

    private String teacherId;
    private String sid;

    public TeacherSidRequest(String teacherId, String sid) {
        this.teacherId = teacherId;
        this.sid = sid;
    }

    @Override
    public ParamMap buildParameter() {
        ParamMap map = new ParamMap();
        map.put("teacher_id", new ParamValue(teacherId, true));
        map.put("sid", new ParamValue(sid, true));
        return map;
    }

}
