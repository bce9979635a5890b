/*
 * Reports a use-time value together with the current student's id.
 */
package com.sybelio.jzt.api;

import com.sybelio.jzt.bean.Student;
import com.sybelio.jzt.account.UserInfoManager;
import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.ParamMap;
import com.sybelio.network.api.ParamMap.ParamValue;

public class StudentUseTimeRequest implements NetworkRequest {

    private String useTime = "0";

    public StudentUseTimeRequest(String useTime) {
        this.useTime = useTime;
    }

    @Override
    public ParamMap buildParameter() {
        ParamMap params = new ParamMap();
        Student student = UserInfoManager.getInstance().getStudent();
        // The "sid" key carries the student id from UserInfoManager, read at build time. If
        // getStudent returns null, this call throws NullPointerException.
        params.put("sid", new ParamValue(String.valueOf(student.getStudent_id()), true));
        params.put("use_time", new ParamValue(useTime, true));

        return params;
    }

}
