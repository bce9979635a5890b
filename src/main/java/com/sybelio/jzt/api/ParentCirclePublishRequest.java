/*
 * Packs the post text and the class id into two form fields; RequestManager routes it to the
 * circle publish path.
 */
package com.sybelio.jzt.api;

import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.ParamMap;

/** A parent's new post in the class's parent circle. */
public class ParentCirclePublishRequest implements NetworkRequest {
    private final String content;
    private final String classId;

    public ParentCirclePublishRequest(String content, String classId) {
        this.content = content;
        this.classId = classId;
    }

    @Override
    public ParamMap buildParameter() {
        ParamMap params = new ParamMap();
        // The content is sent as given, with no trimming or length check here.
        params.put("content", new ParamMap.ParamValue(content, true));
        params.put("clazz_id", new ParamMap.ParamValue(classId, true));
        return params;
    }
}
