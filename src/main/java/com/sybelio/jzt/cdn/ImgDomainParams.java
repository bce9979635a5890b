package com.sybelio.jzt.cdn;

import com.sybelio.network.api.ResponseParseException;
import com.sybelio.network.api.ResponseParser;
import com.sybelio.utils.PreferenceUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the image-domain answer ({"errorCode":0,"imgDomain":..,"cdnList":[..]}) and keeps the
 * domain and the list where CdnSelector reads them ("img_domain_path", "cdn_list_path"). An
 * answer with an error code is no answer (null).
 */
public class ImgDomainParams implements ResponseParser<CdnResponse> {
    @Override
    public CdnResponse parse(String body) throws ResponseParseException {
        try {
            JSONObject json = new JSONObject(body);
            if (json.optInt("errorCode", 0) != 0) {
                return null;
            }
            JSONArray list = json.optJSONArray("cdnList");
            CdnResponse response = new CdnResponse();
            response.setRawData(body);
            response.setImgDomain(json.optString("imgDomain", ""));
            response.setCdnList(list == null ? new JSONArray() : list);
            PreferenceUtils.putString("shared_preferences_set", "img_domain_path", response.getImgDomain());
            PreferenceUtils.putString("shared_preferences_set", "cdn_list_path", response.getCdnList().toString());
            return response;
        } catch (JSONException e) {
            throw new ResponseParseException(e.getMessage());
        }
    }
}
