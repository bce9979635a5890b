package com.sybelio.jzt.api;

import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.ParamMap;
import com.sybelio.network.api.ParamMap.ParamValue;

/**
 * Reports views of an ad (the splash ad after it is shown): the ad's id and how many views.
 */
public class AdReportRequest implements NetworkRequest {

    private final int adId;
    private final int count;

    public AdReportRequest(int adId, int count) {
        this.adId = adId;
        this.count = count;
    }

    @Override
    public ParamMap buildParameter() {
        ParamMap map = new ParamMap();
        map.put("ad_id", new ParamValue(String.valueOf(adId), true));
        map.put("count", new ParamValue(String.valueOf(count), true));
        return map;
    }
}
