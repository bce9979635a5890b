/*
 * Sends the constructor's type together with the current student id from UserInfoManager. The sid
 * is read anew on each buildParameter call.
 */
package com.sybelio.jzt.api;

import com.sybelio.jzt.account.UserInfoManager;
import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.ParamMap;
import com.sybelio.network.api.ParamMap.ParamValue;

public class StudyTypeApiParameter implements NetworkRequest {

    /**
     * The 0 default is always overwritten by the only constructor, so a null type is sent as null.
     */
    private String type = "0";

    public StudyTypeApiParameter(String type) {
        this.type = type;
    }

    @Override
    public ParamMap buildParameter() {
        ParamMap params = new ParamMap();
        String sid = UserInfoManager.getInstance().getStudentId();
        params.put("type", new ParamValue(type, true));
        params.put("sid", new ParamValue(sid, true));
        return params;
    }
}
