/*
 * Builds the two parameters of a teacher lookup, teacher_id and sid, from the values given to the
 * constructor.
 */
package com.sybelio.jzt.api;

import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.ParamMap;

/** Looks a teacher up by number to list the teacher's classes. */
public class SearchTeacherRequest implements NetworkRequest {
    private String teacherId = "";
    private String sid = "";

    /**
     * sid is the student id the search is made for; neither value is checked, so empty values are
     * sent as given.
     */
    public SearchTeacherRequest(String teacherId, String sid) {
        this.teacherId = teacherId;
        this.sid = sid;
    }

    @Override
    public ParamMap buildParameter() {
        ParamMap paramMap = new ParamMap();
        paramMap.put("teacher_id", new ParamMap.ParamValue(teacherId, true));
        paramMap.put("sid", new ParamMap.ParamValue(sid, true));
        return paramMap;
    }
}
