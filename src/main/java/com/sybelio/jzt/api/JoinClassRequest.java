/*
 * Holds the teacher, class and child ids and sends them as three form fields; RequestManager
 * routes it to the class-join path and reads the answer as ParentResultResponse.
 */
package com.sybelio.jzt.api;

import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.ParamMap;

/** Joins the child to a teacher's class. */
public class JoinClassRequest implements NetworkRequest {
    /**
     * The "" defaults never reach buildParameter, because the only constructor overwrites all
     * three fields.
     */
    private String teacherId = "";
    private String clazzId = "";
    private String sid = "";

    public JoinClassRequest(String teacherId, String clazzId, String sid) {
        this.teacherId = teacherId;
        this.clazzId = clazzId;
        this.sid = sid;
    }

    @Override
    public ParamMap buildParameter() {
        ParamMap paramMap = new ParamMap();
        paramMap.put("teacher_id", new ParamMap.ParamValue(teacherId, true));
        paramMap.put("clazz_id", new ParamMap.ParamValue(clazzId, true));
        paramMap.put("sid", new ParamMap.ParamValue(sid, true));
        return paramMap;
    }
}
