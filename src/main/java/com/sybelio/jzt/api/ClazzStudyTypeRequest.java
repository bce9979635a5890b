/*
 * Builds the parameters "clazz_level" and "self_study_type" from constructor values. A preview
 * flag is added when the global AppConfig settings call for it.
 */
package com.sybelio.jzt.api;

import com.sybelio.jzt.AppConfig;
import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.ParamMap;
import com.sybelio.network.api.ParamMap.ParamValue;
import com.sybelio.utils.StringUtils;

public class ClazzStudyTypeRequest implements NetworkRequest {

    private String clazzLevel = "";
    private String selfStudyType = "";

    public ClazzStudyTypeRequest(String clazzLevel, String selfStudyType) {
        this.clazzLevel = clazzLevel;
        this.selfStudyType = selfStudyType;
    }

    @Override
    public ParamMap buildParameter() {
        ParamMap params = new ParamMap();
        params.put("clazz_level", new ParamValue(clazzLevel, true));
        params.put("self_study_type", new ParamValue(selfStudyType, true));

        // is_preview is sent as "1" only when AppConfig.serverType equals "staging" and
        // AppConfig.isPreview is true. Any other server type omits the key even if isPreview is
        // set. Both settings are read at build time, not at construction.
        if (StringUtils.isEquals(AppConfig.serverType, "staging")) {
            if (AppConfig.isPreview) {
                params.put("is_preview", new ParamValue("1", true));
            }
        }
        return params;
    }

}
