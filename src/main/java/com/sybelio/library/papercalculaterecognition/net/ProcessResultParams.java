/*
 * Holds a session id and a homework result payload, and turns them into the request's base
 * parameter map. ProcessResultRequest then adds the signing and device fields to that map.
 */
package com.sybelio.library.papercalculaterecognition.net;

import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.ParamMap;

public class ProcessResultParams implements NetworkRequest {

    private String sessionId;
    private String homeworkResultData;

    public ProcessResultParams(String sessionId, String homeworkResultData) {
        this.sessionId = sessionId;
        this.homeworkResultData = homeworkResultData;
    }

    @Override
    public ParamMap buildParameter() {
        ParamMap params = new ParamMap();
        // Both values are added under fixed wire names, so they take part in the request's sorted
        // signature string.
        params.put("sid", new ParamMap.ParamValue(sessionId, true));
        params.put("homework_result_data", new ParamMap.ParamValue(homeworkResultData, true));
        return params;
    }
}
