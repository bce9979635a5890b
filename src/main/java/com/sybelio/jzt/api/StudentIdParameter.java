/*
 * Builds the sid parameter from the student currently held by UserInfoManager, read each time
 * buildParameter runs.
 */
package com.sybelio.jzt.api;

import com.sybelio.jzt.account.UserInfoManager;
import com.sybelio.jzt.bean.Student;
import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.ParamMap;

/**
 * 获取学生ID参数
 * 
 */
public class StudentIdParameter implements NetworkRequest {

    @Override
    public ParamMap buildParameter() {
        ParamMap params = new ParamMap();
        Student student = UserInfoManager.getInstance().getStudent();
        // With no current student the map comes back empty and no sid is sent.
        if (student != null) {
            params.put("sid",new ParamMap.ParamValue(student.getStudent_id()+"",true));
        }
        return params;
    }
}
