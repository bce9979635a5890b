/*
 * A network request that decides its target URI and cookies. A relative or empty URL is resolved
 * against AppConfig's base URL, while an absolute URL is used as given.
 */
package com.sybelio.app.request;

import android.net.Uri;

import com.sybelio.config.AppConfig;
import com.sybelio.network.NetworkUtils;
import com.sybelio.network.api.BaseNetworkRequest;
import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.RequestListener;
import com.sybelio.utils.StringUtils;

public class ApiRequest<T extends NetworkRequest, S extends ApiResponse> extends BaseNetworkRequest<T, S> {

    private String url = "";

    public ApiRequest(RequestListener callback) {
        super(new ApiResponseParser());
        setParams(new ApiResponseParser(), callback);
    }

    /**
     * url may be a full address or a path relative to the base URL.
     */
    public ApiRequest(String url, RequestListener callback) {
        super(new ApiResponseParser());
        setParams(new ApiResponseParser(), callback);
        this.url = url;
    }

    @Override
    protected String getCookies() {
        // The base URL's cookies go only to the base URL's host, not to an absolute URL on
        // another host.
        String baseUrl = AppConfig.getBaseUrl();
        // Hosts are compared with StringUtils.equals on the parsed hosts of the base URL and the
        // resolved request URI.
        if (!StringUtils.equals(Uri.parse(baseUrl).getHost(), getBaseReqUri().getHost())) {
            return "";
        }
        return NetworkUtils.getCookies(baseUrl);
    }

    @Override
    protected Uri getBaseReqUri() {
        StringBuilder builder;
        // If url is empty or lacks a scheme or host, it is appended to the base URL. For example,
        // a path such as user/info becomes the base URL followed by user/info.
        if (StringUtils.isEmpty(url) || !isValidUrl(url)) {
            builder = new StringBuilder(AppConfig.getBaseUrl());
            builder.append(url);
        } else {
            builder = new StringBuilder(url);
        }
        return Uri.parse(builder.toString());
    }

    /**
     * @Description 判断是否为合法url
     * 1，含有协议头如http/https
     * 2，如http/https:后不含有域名则是非法
     */

    public boolean isValidUrl(String url) {
        try {
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            String host = uri.getHost();
            // Both a scheme and a host are needed. "http:" alone or a bare path returns false.
            if (!StringUtils.isEmpty(scheme) && !StringUtils.isEmpty(host)) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
