/*
 * Sends teacher, class and session ids as "teacher_id", "clazz_id" and "sid".
 */
package com.sybelio.jzt.api;

import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.ParamMap;
import com.sybelio.network.api.ParamMap.ParamValue;

public class TeacherClazzSidRequest implements NetworkRequest {

    private String teacherId;
    private String clazzId;
    private String sid;

    public TeacherClazzSidRequest(String teacherId, String clazzId, String sid) {
        this.teacherId = teacherId;
        this.clazzId = clazzId;
        this.sid = sid;
    }

    @Override
    public ParamMap buildParameter() {
        ParamMap map = new ParamMap();
        // Each value is concatenated with "", so a null id is sent as the text "null" instead of
        // being passed through as null.
        map.put("teacher_id", new ParamValue("" + teacherId, true));
        map.put("clazz_id", new ParamValue("" + clazzId, true));
        map.put("sid", new ParamValue("" + sid, true));
        return map;
    }

}
