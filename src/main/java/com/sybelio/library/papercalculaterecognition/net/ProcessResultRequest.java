/*
 * Posts processed homework results to the batch process-result endpoint, and parses the reply with
 * ProcessResultParser. buildParameter starts from the caller's parameter map and adds the app key,
 * plus the stored session key when one exists. It then signs every field present at that point.
 * After that it appends platform, version, channel, device and product fields, which are not part
 * of the signature. Cookies and the base URL both come from AppConfig, so changing the configured
 * host moves both together.
 */
package com.sybelio.library.papercalculaterecognition.net;

import android.net.Uri;

import com.sybelio.config.AppConfig;
import com.sybelio.utils.DeviceInfo;
import com.sybelio.network.NetworkUtils;
import com.sybelio.network.core.BaseApiRequest;
import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.ParamMap;
import com.sybelio.network.api.ParamMap.ParamValue;
import com.sybelio.network.core.RequestListener;
import com.sybelio.utils.AppContextHolder;
import com.sybelio.utils.NativeUtil;
import com.sybelio.utils.PreferenceUtils;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ProcessResultRequest<P extends NetworkRequest, R extends ProcessResultResponse> extends BaseApiRequest<P, R> {
    private static final String PROCESS_RESULT_PATH = "/v1/newhomework/batch/processresult.api";

    public ProcessResultRequest(RequestListener requestListener) {
        // A parser is passed to the base constructor and a second instance to setParams, along
        // with the listener that receives the result.
        super(new ProcessResultParser());
        setParams(new ProcessResultParser(), requestListener);
    }

    @Override
    protected String getCookies() {
        return NetworkUtils.getCookies(AppConfig.getBaseUrl());
    }

    @Override
    protected Uri getBaseReqUri() {
        // The fixed API path is appended to the configured base URL, so a trailing slash on the
        // base would give a double slash.
        return Uri.parse(new StringBuilder(AppConfig.getBaseUrl()).append(PROCESS_RESULT_PATH).toString());
    }

    @Override
    protected ParamMap buildParameter(P param) {
        ParamMap params = param.buildParameter();
        params.put("app_key", new ParamValue(AppConfig.getAppKey(), true));
        // The session key is read from the shared "shared_preferences_set" store and is left out
        // entirely when empty, so signed-out requests carry no session_key field.
        String sessionKey = PreferenceUtils.getString("shared_preferences_set", "login_session_key", "");
        if (!StringUtils.isEmpty(sessionKey)) {
            params.put("session_key", new ParamValue(sessionKey, true));
        }

        // Signature is the md5 of all parameters sorted by key, joined as key=value&...
        List<String> keys = new ArrayList<String>(params.keySet());
        // Sorting makes the signature independent of map iteration order. For example, {sid=a,
        // app_key=k} always yields "app_key=k&sid=a".
        Collections.sort(keys);
        StringBuilder paramString = new StringBuilder();
        for (String key : keys) {
            paramString.append(key).append("=").append(params.get(key).value).append("&");
        }
        String waitSig = paramString.toString();
        if (!StringUtils.isEmpty(waitSig)) {
            // Drops the trailing '&' added by the loop. The empty check keeps substring from
            // running on an empty string.
            waitSig = waitSig.substring(0, waitSig.length() - 1);
        }
        String sig = NativeUtil.md5(waitSig);
        params.put("sig", new ParamValue(sig, true));
        // sys, ver, channel, uuid and app_product_id are added after sig is computed, so they are
        // sent but not signed.
        params.put("sys", new ParamValue("android", true));
        params.put("ver", new ParamValue(StringUtils.getVersionName(AppContextHolder.getContext()), true));
        String channel = StringUtils.getMetaData(AppContextHolder.getContext(), "UMENG_CHANNEL");
        if (StringUtils.isEmpty(channel)) {
            // Falls back to a fixed channel when the manifest metadata is absent or empty.
            channel = "100101";
        }
        params.put("channel", new ParamValue(channel, true));
        params.put("uuid", new ParamValue(DeviceInfo.getInstance().getDeviceId(), true));
        params.put("app_product_id", new ParamValue("100", true));
        return params;
    }
}
