/*
 * Keeps the embedded pages' web-core settings in the preferences rather than in memory. init sends
 * a request with no parameters and, on success, stores the response's source string under one key.
 * getConfig reads that string again on every call, parses it as a JSON list and hands back its
 * first entry. A failed request leaves whatever an earlier start stored in place.
 */
package com.sybelio.jzt.kotlin.liveurl;

import com.google.gson.reflect.TypeToken;
import com.sybelio.jzt.api.ParentWebViewConfigResponseData;
import com.sybelio.jzt.api.RequestManager;
import com.sybelio.jzt.api.ResponseCallback;
import com.sybelio.jzt.bean.ParentWebViewConfigBean;
import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.ParamMap;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.PreferenceUtils;
import com.sybelio.utils.StringUtils;

import java.util.List;

/**
 * The web-core settings of the embedded pages: fetched at start (init), kept in the preferences
 * ("webview_config_source") so the next start uses them at once.
 */
public final class WebViewConfigs {

    /**
     * The single shared instance; the private constructor keeps others from being made.
     */
    public static final WebViewConfigs INSTANCE = new WebViewConfigs();

    private static final String PREFS = "shared_preferences_set";
    private static final String KEY = "webview_config_source";

    private WebViewConfigs() {
    }

    public void init() {
        RequestManager.request(new WebViewConfigRequest(), new ResponseCallback<ParentWebViewConfigResponseData>() {
            @Override
            public void onSuccess(ParentWebViewConfigResponseData response) {
                // Overwrites the value an earlier start stored; getConfig sees it from its next
                // call on.
                PreferenceUtils.putString(PREFS, KEY, response.getSource());
            }

            @Override
            public void onFailure(int errorCode, String message) {
            }
        });
    }

    /** The first kept config, or null when none was fetched yet. */
    public ParentWebViewConfigBean getConfig() {
        String source = PreferenceUtils.getString(PREFS, KEY, "");
        // An absent or empty value means no fetch has succeeded yet.
        if (StringUtils.isEmpty(source)) {
            return null;
        }
        try {
            List<ParentWebViewConfigBean> configs = JsonUtils.getGson().fromJson(source,
                    new TypeToken<List<ParentWebViewConfigBean>>() { }.getType());
            // An empty JSON list gives null, the same as no config.
            return configs == null || configs.isEmpty() ? null : configs.get(0);
        } catch (Exception e) {
            // Malformed JSON also gives null rather than an error.
            return null;
        }
    }

    /** No own parameters. */
    public static class WebViewConfigRequest implements NetworkRequest {
        @Override
        public ParamMap buildParameter() {
            return new ParamMap();
        }
    }
}
