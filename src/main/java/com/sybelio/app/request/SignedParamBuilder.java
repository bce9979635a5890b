/*
 * Builds signed request parameters. It first copies the caller's pairs and adds app_key, plus
 * session_key when one is stored and needSession holds. It then sorts all keys, joins them as
 * key=value pairs separated by &, and puts the NativeUtil.md5 digest of that string under sig.
 * After signing it appends sys, app_product_id, ver, channel and uuid, so those fields are not
 * covered by the signature.
 */
package com.sybelio.app.request;

import com.sybelio.utils.DeviceInfo;
import com.sybelio.config.AppConfig;
import com.sybelio.download.update.config.AppBaseLayoutConfig;
import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.ParamMap;
import com.sybelio.utils.AppContextHolder;
import com.sybelio.utils.NativeUtil;
import com.sybelio.utils.PreferenceUtils;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SignedParamBuilder implements NetworkRequest {

    private Map<String, String> params = new HashMap<String, String>();

    private boolean needSession = true;

    /**
     * This constructor leaves needSession at its default of true.
     */
    public SignedParamBuilder(HashMap<String, String> params) {
        this.params = params;
        this.needSession = needSession;
    }

    public SignedParamBuilder(boolean needSession, HashMap<String, String> params) {
        this.params = params;
        this.needSession = needSession;

    }

    @Override
    public ParamMap buildParameter() {
        ParamMap param = new ParamMap();
        if (params != null && !params.isEmpty()) {
            List<String> keys = new ArrayList<String>(params.keySet());
            for (String key : keys) {
                param.put(key, new ParamMap.ParamValue(params.get(key), true));
            }
        }
        // An empty stored key means no session_key is added, even when needSession is true.
        final String session_key = PreferenceUtils.getString("shared_preferences_set", "login_session_key", "");
        param.put("app_key", new ParamMap.ParamValue(AppConfig.getAppKey(), true));
        if (!StringUtils.isEmpty(session_key) && needSession) {
            param.put("session_key", new ParamMap.ParamValue(session_key, true));
        }
        List<String> sorts = new ArrayList<String>(param.keySet());
        // Keys are sorted in natural String order, which is case-sensitive. For example, caller
        // params {b=2, a=1} with app_key K and no session give the string a=1&app_key=K&b=2 to
        // sign.
        Collections.sort(sorts);
        String sig = "";
        for (String item : sorts) {
            sig += item + "=" + param.get(item).value + "&";
        }
        // Strips the trailing & left by the loop.
        if (!StringUtils.isEmpty(sig)) {
            int lastEndIndex = sig.length() - 1;
            sig = sig.substring(0, lastEndIndex);
        }
        sig = NativeUtil.md5(sig);
        param.put("sig", new ParamMap.ParamValue(sig, true));
        // Every parameter put after this point is left out of the signed string.
        param.put("sys", new ParamMap.ParamValue("android", true));
        param.put("app_product_id", new ParamMap.ParamValue(AppBaseLayoutConfig.getProductId() + "", true));
        param.put("ver", new ParamMap.ParamValue(StringUtils.getVersionName(AppContextHolder.getContext()), true));
        String channelId = StringUtils.getMetaData(AppContextHolder.getContext(), "UMENG_CHANNEL");
        // The fixed channel value is used when the UMENG_CHANNEL meta-data is missing or empty.
        if (StringUtils.isEmpty(channelId)) {
            channelId = "100101";
        }
        param.put("channel", new ParamMap.ParamValue(channelId, true));
        param.put("uuid", new ParamMap.ParamValue(DeviceInfo.getInstance().getUuid(), true));
        return param;
    }

}
