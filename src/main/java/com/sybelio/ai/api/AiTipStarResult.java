/*
 * Reads star, end and tip from a JSON reply into a response with error code 0, in the same way as
 * AiStarTipResult. Each field is set only when its key is present, so absent values stay null. Any
 * exception is printed, and the partly filled result is still returned.
 */
package com.sybelio.ai.api;

import com.sybelio.jzt.api.BaseApiResponse;
import com.sybelio.utils.StringUtils;

import org.json.JSONObject;

public class AiTipStarResult extends BaseApiResponse {
    private Integer star;
    private Boolean end;
    private String tip;//提示

    public static AiTipStarResult parseRawData(String responseData) {
        if (StringUtils.isNotEmpty(responseData)) {
            AiTipStarResult result = new AiTipStarResult();
            try {
                JSONObject jsonObject = new JSONObject(responseData);
                if (jsonObject.has("star")) {
                    result.setStar(jsonObject.optInt("star"));
                }

                // optBoolean reads true from a JSON true or the string "true" in any case, and
                // false otherwise, so end is never null once the key exists.
                if (jsonObject.has("end")) {
                    result.setEnd(jsonObject.optBoolean("end"));
                }

                if (jsonObject.has("tip")) {
                    result.setTip(jsonObject.optString("tip"));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            result.setErrorCode(0);
            return result;
        }

        return null;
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

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }
}
