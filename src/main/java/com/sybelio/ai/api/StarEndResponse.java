/*
 * Reads an optional star count and an optional end flag from a JSON response body.
 */
package com.sybelio.ai.api;

import com.sybelio.jzt.api.BaseApiResponse;
import com.sybelio.utils.StringUtils;

import org.json.JSONObject;

public class StarEndResponse extends BaseApiResponse {
    private Integer star;

    private Boolean end;

    /**
     * Missing keys leave star and end null, which lets callers tell "not sent" apart from 0 or
     * false. optInt and optBoolean fall back to 0 and false for values they cannot convert. A
     * parse error still returns a response with error code 0.
     */
    public static StarEndResponse parseRawData(String responseString) {
        if (!StringUtils.isValid(responseString)) {
            return null;
        }
        StarEndResponse response = new StarEndResponse();
        try {
            JSONObject jsonObject = new JSONObject(responseString);
            if (jsonObject.has("star")) {
                response.setStar(jsonObject.optInt("star"));
            }

            if (jsonObject.has("end")) {
                response.setEnd(jsonObject.optBoolean("end"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        response.setErrorCode(0);
        return response;
    }

    public Integer getStar() {
        return star;
    }

    public void setStar(Integer star) {
        this.star = star;
    }

    public void setEnd(Boolean end) {
        this.end = end;
    }

    public Boolean getEnd() {
        return end;
    }
}
