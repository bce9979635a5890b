/*
 * Reads a star count, an end flag and a tip from a JSON reply into a response with error code 0.
 * The fields are boxed so that a missing key leaves them null, letting callers tell an absent
 * value from 0 or false. Parse errors are printed and swallowed, and the result, possibly empty,
 * is still returned.
 */
package com.sybelio.ai.api;

import com.sybelio.jzt.api.BaseApiResponse;
import com.sybelio.utils.StringUtils;

import org.json.JSONObject;

public class AiStarTipResult extends BaseApiResponse {
    private Integer star;
    private Boolean end;
    private String tip;//提示

    public static AiStarTipResult parseRawData(String responseData) {
        if (StringUtils.isNotEmpty(responseData)) {
            AiStarTipResult yzAppLoginResult = new AiStarTipResult();
            try {
                JSONObject jsonObject = new JSONObject(responseData);
                if (jsonObject.has("star")) {
                    // optInt converts numeric strings and decimals, so "3" and 3.7 both give 3,
                    // and falls back to 0 for anything else.
                    yzAppLoginResult.setStar(jsonObject.optInt("star"));
                }

                if (jsonObject.has("end")) {
                    yzAppLoginResult.setEnd(jsonObject.optBoolean("end"));
                }

                if (jsonObject.has("tip")) {
                    yzAppLoginResult.setTip(jsonObject.optString("tip"));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            yzAppLoginResult.setErrorCode(0);
            return yzAppLoginResult;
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
