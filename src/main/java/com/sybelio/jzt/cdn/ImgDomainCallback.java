package com.sybelio.jzt.cdn;

import com.sybelio.network.api.BaseNetworkRequest;
import com.sybelio.utils.PreferenceUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads the image-domain answer ({"errorCode":0,"imgDomain":..,"cdnList":[..]}) and keeps the
 * domain and the list where CdnSelector reads them ("img_domain_path", "cdn_list_path").
 */
public class ImgDomainCallback implements BaseNetworkRequest.ResponseParser<CdnResponse> {
    @Override
    public CdnResponse parse(String body) throws Exception {
        JSONObject json = new JSONObject(body);
        CdnResponse response = new CdnResponse();
        response.setRawData(body);
        response.setErrorCode(json.optInt("errorCode", 0));
        response.setMessage(json.optString("message", null));
        if (response.getErrorCode() == 0) {
            JSONArray list = json.optJSONArray("cdnList");
            response.setImgDomain(json.optString("imgDomain", ""));
            response.setCdnList(list == null ? new JSONArray() : list);
            PreferenceUtils.putString("shared_preferences_set", "img_domain_path", response.getImgDomain());
            PreferenceUtils.putString("shared_preferences_set", "cdn_list_path", response.getCdnList().toString());
        }
        return response;
    }
}
