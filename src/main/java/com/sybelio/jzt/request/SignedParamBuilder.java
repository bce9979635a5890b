/*
 * Builds the parameters for a signed API call: one named value, any extra pairs from a JSON
 * object, the app name and the stored session key. It sorts those keys, joins them as key=value
 * pairs with '&', and stores the MD5 of that text as sig. Platform, version, channel and device id
 * are added after signing, so they never enter the signature.
 */
package com.sybelio.jzt.request;

import android.util.Log;

import com.sybelio.utils.DeviceInfo;
import com.sybelio.jzt.AppConfig;
import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.ParamMap;
import com.sybelio.utils.NativeUtil;
import com.sybelio.utils.StringUtils;
import com.sybelio.utils.AppContextHolder;
import com.sybelio.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SignedParamBuilder implements NetworkRequest {
    private String paramName;
    private String paramValue;
    private String extraParamsJson;

    public SignedParamBuilder(String paramName, String paramValue, String extraParamsJson) {
        this.paramValue = paramValue;
        this.extraParamsJson = extraParamsJson;
        this.paramName = paramName;
    }

    @Override
    public ParamMap buildParameter() {
        ParamMap paramMap = new ParamMap();
        paramMap.put(this.paramName, new ParamMap.ParamValue(this.paramValue, true));
        if (!StringUtils.isEmpty(this.extraParamsJson)) {
            try {
                // Every top-level key of the JSON becomes a parameter with its value read as text;
                // malformed JSON is printed and then no extra pair is added.
                JSONObject jsonObject = new JSONObject(this.extraParamsJson);
                Iterator<String> keys = jsonObject.keys();
                while (keys.hasNext()) {
                    String next = keys.next();
                    String optString = jsonObject.optString(next);
                    paramMap.put(next, new ParamMap.ParamValue(optString, true));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Falls back to an empty string when no session key has been stored.
        String sessionKey = PreferenceUtils.getString("shared_preferences_set", "login_session_key", "");
        paramMap.put("app_key", new ParamMap.ParamValue(AppConfig.appName, false));
        paramMap.put("session_key", new ParamMap.ParamValue(sessionKey, false));
        // Keys sort in String natural order, by UTF-16 code unit, so upper-case letters come
        // before lower-case. Example: name=x with extras {"a":"1"} gives
        // a=1&app_key=…&name=x&session_key=….
        List<String> keyList = new ArrayList<>(paramMap.keySet());
        Collections.sort(keyList);
        // Signature source: sorted "key=value" pairs joined with '&'
        String signSource = "";
        for (String key : keyList) {
            signSource = signSource + key + "=" + paramMap.get(key).value + "&";
        }
        if (!StringUtils.isEmpty(signSource)) {
            // Drops the trailing '&' left by the loop.
            signSource = signSource.substring(0, signSource.length() - 1);
        }
        String md5 = NativeUtil.md5(signSource);
        paramMap.put("sig", new ParamMap.ParamValue(md5, false));
        Log.i("MMMM", md5);
        paramMap.put("sys", new ParamMap.ParamValue("android", false));
        paramMap.put("ver", new ParamMap.ParamValue(StringUtils.getVersionName(AppContextHolder.getContext()), false));
        String channel = StringUtils.getMetaData(AppContextHolder.getContext(), "UMENG_CHANNEL");
        // Without that manifest meta-data value, a fixed default channel is sent.
        if (StringUtils.isEmpty(channel)) {
            channel = "100101";
        }
        paramMap.put("channel", new ParamMap.ParamValue(channel, false));
        paramMap.put("uuid", new ParamMap.ParamValue(DeviceInfo.getInstance().getUuid(), false));
        return paramMap;
    }
}
