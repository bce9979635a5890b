/*
 * Builds the scoring-settings request against the configured API base URL, with
 * ScoreSettingResponseData's parser turning the answer into settings for the listener.
 */
package com.sybelio.library.recordengine.request;

import android.net.Uri;

import com.sybelio.config.AppConfig;
import com.sybelio.network.NetworkUtils;
import com.sybelio.network.api.BaseNetworkRequest;
import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.RequestListener;

/**
 * Fetches the scoring settings (/v1/voice/setting.vpage) for RecordManager.fetchScoreSetting.
 */
public class ScoreSettingApiRequest<P extends NetworkRequest> extends BaseNetworkRequest<P, ScoreSettingResponseData> {

    public ScoreSettingApiRequest(RequestListener listener) {
        super(new ScoreSettingResponseData.Parser());
        setParams(new ScoreSettingResponseData.Parser(), listener);
    }

    @Override
    protected String getCookies() {
        // Cookies are read for the base API URL, so the request carries that host's session.
        return NetworkUtils.getCookies(AppConfig.getBaseApiUrl());
    }

    @Override
    protected Uri getBaseReqUri() {
        // The endpoint path is appended directly to the base URL.
        return Uri.parse(AppConfig.getBaseApiUrl() + "/v1/voice/setting.vpage");
    }
}
