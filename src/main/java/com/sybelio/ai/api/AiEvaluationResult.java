/*
 * Parses a JSON string into a result with optional star, end and tip values. Each value stays null
 * when its key is absent.
 */
package com.sybelio.ai.api;

import com.sybelio.jzt.api.BaseApiResponse;

import org.json.JSONObject;

import com.sybelio.utils.StringUtils;

public class AiEvaluationResult extends BaseApiResponse {

    private Integer star;
    private Boolean end;
    private String tip;

    public static AiEvaluationResult parseRawData(String rawData) {
        AiEvaluationResult aiEvaluationResult=null;
        // Null or empty input returns null. Any other input yields an object with error code 0,
        // even when the JSON fails to parse.
        if (StringUtils.isNotEmpty(rawData)) {
            aiEvaluationResult=new AiEvaluationResult();

            try {
                JSONObject object = new JSONObject(rawData);
                // Checking has before optInt keeps a missing key null instead of the opt default.
                // For example, {"star":3} gives star 3, end null and tip null.
                if (object.has("star")) {
                    aiEvaluationResult.setStar(object.optInt("star"));
                }
                if (object.has("end")) {
                    aiEvaluationResult.setEnd(object.optBoolean("end"));
                }
                if (object.has("tip")) {
                    aiEvaluationResult.setTip(object.optString("tip"));
                }
            } catch (Exception e) {
                // A parse error stops reading the remaining keys. Values set before the error are
                // kept.
                e.printStackTrace();
            }
            aiEvaluationResult.setErrorCode(0);
        }

       return aiEvaluationResult;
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
