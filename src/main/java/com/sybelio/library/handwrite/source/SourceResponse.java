/*
 * Holds the parsed config reply: the CDN URL and md5 of the resource zip. It also carries a result
 * code and message, which SourceResponseParser fills in for replies whose result is not "success".
 */
package com.sybelio.library.handwrite.source;

import com.sybelio.network.api.BaseResponse;
import com.sybelio.utils.StringUtils;

import org.json.JSONObject;

public class SourceResponse extends BaseResponse {

    /**
     * Stays empty unless the parser sets it for a non-success reply.
     */
    private String errorMessage = "";
    /**
     * -1 means no numeric result code was parsed; the success path leaves it unchanged.
     */
    private int resultCode = -1;

    /**
     * Both default to empty; an empty URL makes requestSource clear the stored resource state.
     */
    private String cdnUrl = "";
    private String md5 = "";

    /**
     * Returns null for null or empty input. Invalid JSON yields a response with error code 2002. A
     * reply with no "data" object still gets error code 0, with empty URL and md5, because
     * optString returns "" for missing keys.
     */
    public static SourceResponse parseRawData(String string) {
        if (!StringUtils.isNotEmpty(string)) {
            return null;
        }
        SourceResponse response = new SourceResponse();
        String cdnUrl, md5;
        try {
            JSONObject jsonObject = new JSONObject(string);
            JSONObject dataObject = jsonObject.optJSONObject("data");
            if (dataObject != null) {
                cdnUrl = dataObject.optString("cdnUrl");
                md5 = dataObject.optString("md5");
                response.setCdnUrl(cdnUrl);
                response.setMd5(md5);
            }
            // Set to 0 whether or not "data" was present, so callers tell an empty configuration
            // apart by the empty URL.
            response.setErrorCode(0);
        } catch (Exception ex) {
            response.setErrorCode(2002);
        }
        return response;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public void setMd5(String md5){
        this.md5 = md5;
    }

    public void setCdnUrl(String cdnUrl){
        this.cdnUrl = cdnUrl;
    }

    public String getCdnUrl(){
        return cdnUrl;
    }

    public String getMd5(){
        return md5;
    }
}
