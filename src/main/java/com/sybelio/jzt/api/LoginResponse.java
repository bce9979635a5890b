package com.sybelio.jzt.api;

import com.google.gson.Gson;
import com.sybelio.jzt.bean.MyInfoItem;

import org.json.JSONObject;

/**
 * Answer of the login, registration and phone-binding requests: the whole body is the parent's
 * info. The raw body is kept, for the stores that save it as it came.
 */
public class LoginResponse extends BaseApiResponse {
    private MyInfoItem info;
    private String data;

    /** Null for an empty body; error code 2002 when the body is not the parent's info. */
    public static LoginResponse parseRawData(String rawData) {
        if (rawData == null || rawData.isEmpty()) {
            return null;
        }
        LoginResponse response = new LoginResponse();
        fill(response, rawData);
        return response;
    }

    static void fill(LoginResponse response, String rawData) {
        response.data = rawData;
        try {
            response.info = new Gson().fromJson(rawData, MyInfoItem.class);
            response.setErrorCode(0);
        } catch (Exception e) {
            response.setErrorCode(ERROR_PARSE);
        }
    }

    public MyInfoItem getInfo() {
        return info;
    }

    public String getData() {
        return data;
    }

    /** The "login_settings" part of the answer (JSON text), or "" when it has none. */
    public String getLoginSettings() {
        try {
            return new JSONObject(data).optString("login_settings", "");
        } catch (Exception e) {
            return "";
        }
    }

    public String getUserId() {
        return info == null ? "" : String.valueOf(info.getUser_id());
    }
}
