package com.sybelio.jzt.api;

import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.ParamMap;

/**
 * Logs in on another screen (the web page showing a QR code) with the secret of the scanned code,
 * as the signed-in parent.
 */
public class QrLoginApiParameter implements NetworkRequest {

    private final String secret;

    public QrLoginApiParameter(String secret) {
        this.secret = secret;
    }

    @Override
    public ParamMap buildParameter() {
        ParamMap params = new ParamMap();
        params.put("secret", new ParamMap.ParamValue(secret));
        return params;
    }
}
