/*
 * Avatar upload request that takes its cookies and base URI from AppConfig.apiBaseUrl and hands
 * response parsing to AvatarUploadParser.
 */
package com.sybelio.jzt.request;

import android.net.Uri;

import com.sybelio.jzt.AppConfig;
import com.sybelio.network.NetworkUtils;
import com.sybelio.network.api.ApiRequest;
import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.RequestListener;

public class AvatarUploadRequest<P extends NetworkRequest, R extends BaseResponseData> extends ApiRequest<P, R> {
    /**
     * Public and not final, so a change affects every later request; it has no leading slash, so
     * apiBaseUrl must end with one.
     */
    public static String uploadAvatarPath = "v2/parent/uploadavatar.vpage";

    public AvatarUploadRequest(RequestListener listener) {
        super(new AvatarUploadParser());
        setParams(new AvatarUploadParser(), listener);
    }

    @Override
    protected String getCookies() {
        return NetworkUtils.getCookies(AppConfig.apiBaseUrl);
    }

    @Override
    protected Uri getBaseReqUri() {
        return Uri.parse(AppConfig.apiBaseUrl + uploadAvatarPath);
    }
}
