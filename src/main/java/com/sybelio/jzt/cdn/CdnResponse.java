/*
 * BaseResponse subclass that adds the image domain string and the CDN host list as a raw org.json
 * JSONArray. ImgDomainParams fills it, storing an empty JSONArray rather than null when the answer
 * has no cdnList.
 */
package com.sybelio.jzt.cdn;

import com.sybelio.network.api.BaseResponse;

import org.json.JSONArray;

/**
 * The image domain and the CDN hosts the server offers.
 */
public class CdnResponse extends BaseResponse {
    private String imgDomain;
    private JSONArray cdnList;

    public String getImgDomain() {
        return imgDomain;
    }

    public void setImgDomain(String imgDomain) {
        this.imgDomain = imgDomain;
    }

    public JSONArray getCdnList() {
        return cdnList;
    }

    public void setCdnList(JSONArray cdnList) {
        this.cdnList = cdnList;
    }
}
