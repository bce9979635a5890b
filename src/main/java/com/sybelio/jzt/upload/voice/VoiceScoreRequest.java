/*
 * Submits a voice upload to the scoring endpoint and supplies the host and cookies that the shared
 * UploadResourceRequest needs. submitVoiceScore passes a new instance of this class as the
 * base-info source and SCORE_PATH as the path. It hands on the params and observer unchanged.
 */
package com.sybelio.jzt.upload.voice;

import com.sybelio.download.GetResourcesObserver;
import com.sybelio.download.UploadResourceRequest;
import com.sybelio.network.CookieHelper;

import com.sybelio.jzt.AppConfig;

public class VoiceScoreRequest implements UploadResourceRequest.BaseInfoRequest {

    public static final String SCORE_PATH = "/v1/student/voice/score.vpage";

    public static void submitVoiceScore(VoiceUploadParams params,
                                        GetResourcesObserver observer) {
        UploadResourceRequest.getInstance().getUploadResource(new VoiceScoreRequest(), SCORE_PATH, observer, params);
    }

    @Override
    public String getSecretKey() {
        return "";
    }

    @Override
    public String getBaseHost() {
        return AppConfig.API_HOST;
    }

    @Override
    public String getCookies() {
        // Cookies for the API host are fetched from CookieHelper on each call rather than cached
        // here.
        return CookieHelper.getCookies(AppConfig.API_HOST);
    }

    @Override
    public boolean ifNeedAnd() {
        return false;
    }
}
