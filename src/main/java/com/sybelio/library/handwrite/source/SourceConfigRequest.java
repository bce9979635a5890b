/*
 * Builds the network request for the handwriting resource config and supplies the
 * SourceResponseParser that turns the reply into a SourceResponse. The URL is the base API URL
 * followed by a fixed path, and cookies are looked up for the base API URL. The caller's parameter
 * map is extended with system, app version, channel, device id and product id before sending.
 */
package com.sybelio.library.handwrite.source;

import android.net.Uri;

import com.sybelio.config.AppConfig;
import com.sybelio.utils.DeviceInfo;
import com.sybelio.download.update.config.AppBaseLayoutConfig;
import com.sybelio.network.NetworkUtils;
import com.sybelio.network.api.BaseNetworkRequest;
import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.ParamMap;
import com.sybelio.network.api.RequestListener;
import com.sybelio.utils.AppContextHolder;
import com.sybelio.utils.StringUtils;

public class SourceConfigRequest<P extends NetworkRequest, R extends SourceResponse>
        extends BaseNetworkRequest<P, R> {

    /**
     * Appended to the base API URL with no separator, so that URL has to end with a slash for the
     * path to form correctly.
     */
    private static final String REQUEST_PATH = "mentalarithmeticconfig.vpage";

    public SourceConfigRequest(RequestListener requestCallback) {
        super(new SourceResponseParser());
        setParams(new SourceResponseParser(), requestCallback);

    }

    /**
     * Cookies stored for the base API host are sent with this request.
     */
    @Override
    protected String getCookies() {
        return NetworkUtils.getCookies(AppConfig.getBaseApiUrl());
    }

    @Override
    protected Uri getBaseReqUri() {
        StringBuilder sb = new StringBuilder(AppConfig.getBaseApiUrl()).append(
                REQUEST_PATH);
        return Uri.parse(sb.toString());
    }

    /**
     * Starts from the map the request object builds, which is empty for DefaultParamBuilder, and
     * adds the common client fields to it.
     */
    @Override
    protected ParamMap buildParameter(P request) {
        ParamMap paramMap = request.buildParameter();
        paramMap.put("sys", new ParamMap.ParamValue("android", true));
        paramMap.put("ver", new ParamMap.ParamValue(StringUtils.getVersionName(AppContextHolder.getContext()), true));
        // The channel is read from the application's manifest metadata.
        String channel = StringUtils.getMetaData(AppContextHolder.getContext(), "UMENG_CHANNEL");
        // Falls back to a fixed channel value when the metadata is missing or empty.
        channel = StringUtils.isEmpty(channel) ? "100101" : channel;
        paramMap.put("channel", new ParamMap.ParamValue(channel, true));
        paramMap.put("uuid", new ParamMap.ParamValue(DeviceInfo.getInstance().getUuid(), true));
        paramMap.put("app_product_id", new ParamMap.ParamValue(AppBaseLayoutConfig.getProductId(), true));
        return paramMap;
    }

}
