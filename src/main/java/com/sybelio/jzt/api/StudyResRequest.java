/*
 * Builds the single user_id parameter of the study-app list request from the id given to the
 * constructor.
 */
package com.sybelio.jzt.api;

import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.ParamMap;

/** Lists all the study apps for a user. */
public class StudyResRequest implements NetworkRequest {
    /**
     * Starts empty, but the constructor always overwrites it with its argument.
     */
    private String userId = "";

    public StudyResRequest(String userId) {
        this.userId = userId;
    }

    @Override
    public ParamMap buildParameter() {
        ParamMap paramMap = new ParamMap();
        paramMap.put("user_id", new ParamMap.ParamValue(userId, true));
        return paramMap;
    }
}
