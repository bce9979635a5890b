/*
 * Sends one sid field built from the current Student held by UserInfoManager, looked up on every
 * buildParameter call.
 */
package com.sybelio.jzt.api;

import com.sybelio.jzt.bean.Student;
import com.sybelio.jzt.account.UserInfoManager;
import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.ParamMap;
import com.sybelio.network.api.ParamMap.ParamValue;

public class StudentIdApiParameter implements NetworkRequest {
    @Override
    public ParamMap buildParameter() {

        ParamMap params = new ParamMap();
        Student student = UserInfoManager.getInstance().getStudent();
        String sid = "";
        // With no student loaded, sid stays an empty string instead of failing. Otherwise the id
        // is concatenated onto an empty string, so it is sent as text whatever its type.
        if (student != null) {
            sid = "" + student.getStudent_id();
        }
        params.put("sid", new ParamValue(sid, true));
        return params;
    }
}
