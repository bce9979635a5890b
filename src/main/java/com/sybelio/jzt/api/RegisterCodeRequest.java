/*
 * Posts RegisterCodeParameter data to the register-code URL and hands replies to the callback
 * given at construction.
 */
package com.sybelio.jzt.api;

import com.sybelio.log.Logger;
import com.sybelio.network.api.NetworkRequest;

public class RegisterCodeRequest extends ApiRequest {
    public static Logger logger = new Logger(RegisterCodeRequest.class);

    @Override
    public void request(NetworkRequest parameters, boolean posttype) {
        // The cast throws ClassCastException for any other NetworkRequest type.
        sendRegisterCode((RegisterCodeParameter) parameters, posttype);
    }

    public RegisterCodeRequest(ResponseCallback callback) {
        super(ApiUrl.API_REQ_POST_REGISTER_CODE, callback);
    }

    public void sendRegisterCode(RegisterCodeParameter parameter, boolean posttype) {
        // Calls the superclass directly, because calling request here would re-enter the override.
        super.request(parameter, posttype);
    }
}
