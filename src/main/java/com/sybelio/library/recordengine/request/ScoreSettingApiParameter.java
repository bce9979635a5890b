package com.sybelio.library.recordengine.request;

import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.ParamMap;

/**
 * Asks for the scoring settings (no parameters of its own; the request adds the client fields).
 */
public class ScoreSettingApiParameter implements NetworkRequest {

    @Override
    public ParamMap buildParameter() {
        return new ParamMap();
    }
}
