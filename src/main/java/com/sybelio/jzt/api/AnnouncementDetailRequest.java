/*
 * Builds the parameters of an announcement detail call: the announcement id and the last_id paging
 * cursor, both fixed at construction.
 */
package com.sybelio.jzt.api;

import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.ParamMap;
import com.sybelio.network.api.ParamMap.ParamValue;

/** One announcement and a page of its replies after last_id ("0": from the first). */
public class AnnouncementDetailRequest implements NetworkRequest {

    private final String lastId;
    private final String announcementId;

    public AnnouncementDetailRequest(String lastId, String announcementId) {
        this.lastId = lastId;
        this.announcementId = announcementId;
    }

    @Override
    public ParamMap buildParameter() {
        ParamMap params = new ParamMap();
        // Concatenating with "" turns a null value into the text "null" instead of throwing, so a
        // null cursor or id is sent as that string.
        params.put("last_id", new ParamValue("" + lastId, true));
        params.put("announcement_id", new ParamValue("" + announcementId, true));
        return params;
    }
}
