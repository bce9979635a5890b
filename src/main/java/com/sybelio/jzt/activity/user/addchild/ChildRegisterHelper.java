/*
 * Sends one registration request with the child's JSON, phone number and SMS code, and hands the
 * server's answer straight to the caller; the helper keeps no state between calls.
 */
package com.sybelio.jzt.activity.user.addchild;

import android.app.Activity;

import com.sybelio.app.request.RequestManager;

import java.util.HashMap;

/**
 * Creates the child's account from the child's details (JSON, from the add-child page) and the
 * child's phone number checked by its SMS code.
 */
public class ChildRegisterHelper {
    private static final String REGISTER_PATH = "/v2/parent/register_channel_c_student.vpage";
    private static final ChildRegisterHelper INSTANCE = new ChildRegisterHelper();

    public static ChildRegisterHelper getInstance() {
        return INSTANCE;
    }

    public void register(Activity activity, String registerJson, String mobile, String verifyCode,
                         final RegisterCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        // A null JSON is sent as an empty string, while mobile and verify_code are put exactly as
        // given.
        params.put("register_json", registerJson == null ? "" : registerJson);
        params.put("mobile", mobile);
        params.put("verify_code", verifyCode);
        RequestManager.getInstance().request2(REGISTER_PATH, params, new RequestManager.ResultCallback() {
            @Override
            public void onResult(boolean success, String data, int errCode) {
                // The third argument is the numeric error code turned into text (a code of 401
                // becomes "401"), not a header, and data is passed on whether or not the call
                // succeeded.
                callback.onResult(success, data, String.valueOf(errCode));
            }
        });
    }

    public interface RegisterCallback {
        void onResult(boolean isSuccess, String responseString, String responseHeaderString);
    }
}
