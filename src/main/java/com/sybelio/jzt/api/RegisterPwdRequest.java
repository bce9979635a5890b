/*
 * Posts RegisterPwdParameter data to the register-password URL and passes replies to the callback
 * given at construction.
 */
package com.sybelio.jzt.api;

import com.sybelio.log.Logger;
import com.sybelio.network.api.NetworkRequest;

public class RegisterPwdRequest extends ApiRequest {
    public static Logger logger = new Logger(RegisterPwdRequest.class);

    @Override
    public void request(NetworkRequest parameters, boolean posttype) {
        // The cast throws ClassCastException for any other NetworkRequest type.
        sendRegisterPwd((RegisterPwdParameter) parameters, posttype);
    }

    public RegisterPwdRequest(ResponseCallback callback) {
        super(ApiUrl.API_REQ_POST_REGISTER_PWD, callback);
    }

    public void sendRegisterPwd(RegisterPwdParameter parameter, boolean posttype) {
        // Goes straight to the superclass, because calling request here would loop back into the
        // override.
        super.request(parameter, posttype);
    }
}
