/*
 * Packs an announcement id, the reply text and an extra value into three form fields.
 * RequestManager routes it to the announcement publish path with BaseApiResponse as the answer
 * class.
 */
package com.sybelio.jzt.api;

import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.ParamMap;
import com.sybelio.network.api.ParamMap.ParamValue;

/** A parent's reply to a class announcement. */
public class PublishRequest implements NetworkRequest {

    private final String announcementId;
    private final String content;
    private final String extra;

    public PublishRequest(String announcementId, String content, String extra) {
        this.announcementId = announcementId;
        this.content = content;
        this.extra = extra;
    }

    @Override
    public ParamMap buildParameter() {
        ParamMap params = new ParamMap();
        // Concatenating with "" turns a null field into the text "null" rather than an empty
        // value, and the same holds for content and extra.
        params.put("announcement_id", new ParamValue("" + announcementId, true));
        params.put("content", new ParamValue("" + content, true));
        params.put("extra", new ParamValue("" + extra, true));
        return params;
    }
}
