/*
 * Builds the request that turns a per-student setting on or off. The flag is sent as "1" or "0"
 * under "allow", next to the current student's id taken from UserInfoManager at build time.
 */
package com.sybelio.jzt.api;

import com.sybelio.jzt.bean.Student;
import com.sybelio.jzt.account.UserInfoManager;
import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.ParamMap;

public class FairlandCloseUpdateApiParameter implements NetworkRequest {

    private boolean allow;

    public FairlandCloseUpdateApiParameter(boolean allow) {
        this.allow = allow;
    }

    @Override
    public ParamMap buildParameter() {

        ParamMap params = new ParamMap();
        // Looked up on every build; the "sid" line throws if no student is set.
        Student student = UserInfoManager.getInstance().getStudent();
        // The starting value never survives: true becomes 1 and false becomes 0.
        int allowState = 1;
        if (allow) {
            allowState = 1;
        } else {
            allowState = 0;
        }

        params.put("allow", new ParamMap.ParamValue(allowState + "", true));
        params.put("sid", new ParamMap.ParamValue(student.getStudent_id() + "", true));
        return params;
    }
}
