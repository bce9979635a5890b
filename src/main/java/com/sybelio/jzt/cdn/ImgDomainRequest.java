/*
 * Request to the image-domain endpoint under AppConfig.API_BASE_URL. It sends that base URL's
 * cookies and a parameter map that is signed before the device fields are added.
 */
package com.sybelio.jzt.cdn;

import android.net.Uri;

import com.sybelio.utils.DeviceInfo;
import com.sybelio.jzt.AppConfig;
import com.sybelio.network.api.BaseNetworkRequest;
import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.ParamMap;
import com.sybelio.network.api.RequestListener;
import com.sybelio.network.NetworkUtils;
import com.sybelio.utils.NativeUtil;
import com.sybelio.utils.StringUtils;
import com.sybelio.utils.AppContextHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ImgDomainRequest<P extends NetworkRequest, R extends CdnResponse> extends BaseNetworkRequest<P, R> {

	private static final String IMG_DOMAIN_PATH = "/v1/user/imgdomain/get.vpage";

	public ImgDomainRequest(RequestListener requestListener) {
		super(new ImgDomainParams());
		setParams(new ImgDomainParams(), requestListener);
	}

	@Override
	protected String getCookies() {
		return NetworkUtils.getCookie(AppConfig.API_BASE_URL);
	}

	@Override
	protected Uri getBaseReqUri() {
		return Uri.parse(new StringBuilder(AppConfig.API_BASE_URL).append(IMG_DOMAIN_PATH).toString());
	}

	@Override
	protected ParamMap buildParameter(P params) {
		ParamMap map = params.buildParameter();
		// app_key is added, the keys are sorted, and each pair is joined as key=value with &; the
		// MD5 of that string becomes sig. For params b=2 and app_key=K, the signed text is
		// app_key=K&b=2.
		map.put("app_key", new ParamMap.ParamValue(AppConfig.APP_KEY, true));
		List<String> keys = new ArrayList<String>(map.keySet());
		Collections.sort(keys);
		String mapStr = "";
		for (String key : keys) {
			mapStr = new StringBuilder(mapStr).append(key).append("=").append(map.get(key).value).append("&").toString();
		}
		// Drops the trailing ampersand left by the loop. Since app_key is always present, the
		// string is never empty here.
		if (!StringUtils.isEmpty(mapStr)) {
			mapStr = mapStr.substring(0, mapStr.length() - 1);
		}
		String md5 = NativeUtil.md5(mapStr);
		map.put("sig", new ParamMap.ParamValue(md5, true));
		// sys, ver, channel and uuid are added after sig is computed, so the signature does not
		// cover them. channel falls back to a fixed code when the UMENG_CHANNEL meta-data is
		// empty.
		map.put("sys", new ParamMap.ParamValue("android", true));
		map.put("ver",
				new ParamMap.ParamValue(StringUtils.getVersionName(AppContextHolder.getContext()), true));
		String channel = StringUtils.getMetaData(AppContextHolder.getContext(), "UMENG_CHANNEL");
		map.put("channel", new ParamMap.ParamValue(StringUtils.isEmpty(channel) ? "100101" : channel, true));
		map.put("uuid", new ParamMap.ParamValue(DeviceInfo.getInstance().getUuid(), true));
		return map;
	}
}
