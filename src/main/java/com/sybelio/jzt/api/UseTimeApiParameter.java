/*
 * Builds the request that uploads a usage-time value together with the current student's id from
 * UserInfoManager.
 */
package com.sybelio.jzt.api;

import com.sybelio.jzt.bean.Student;
import com.sybelio.jzt.account.UserInfoManager;
import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.ParamMap;

public class UseTimeApiParameter implements NetworkRequest {

    private String useTime;

    public UseTimeApiParameter(String useTime) {
        this.useTime = useTime;
    }

    @Override
    public ParamMap buildParameter() {

        ParamMap params = new ParamMap();
        // Fetched at build time; if no student is set, the "sid" line throws.
        Student student = UserInfoManager.getInstance().getStudent();

        // The value is passed through unchanged as a string; its format is not checked here.
        params.put("use_time", new ParamMap.ParamValue(useTime, true));
        params.put("sid", new ParamMap.ParamValue(student.getStudent_id() + "", true));
        return params;
    }
}
