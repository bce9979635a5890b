/*
 * Builds the four parameters of a like on a shared card: the child's sid, the share id, the action
 * tag and the class group id, each under its snake_case key.
 */
package com.sybelio.jzt.api;

import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.ParamMap;

/** A parent's like of a card shared in a class group (its share id and kind of action). */
public class ShareLikeRequest implements NetworkRequest {
    /**
     * All four fields are final and set only by the constructor, so every call to buildParameter
     * yields the same keys and values.
     */
    private final String sid;
    private final String shareId;
    private final String actionTag;
    private final String groupId;

    public ShareLikeRequest(String sid, String shareId, String actionTag, String groupId) {
        this.sid = sid;
        this.shareId = shareId;
        this.actionTag = actionTag;
        this.groupId = groupId;
    }

    @Override
    public ParamMap buildParameter() {
        ParamMap params = new ParamMap();
        params.put("sid", new ParamMap.ParamValue(sid, true));
        params.put("share_id", new ParamMap.ParamValue(shareId, true));
        // actionTag is passed through as given; nothing here checks or interprets it.
        params.put("action_tag", new ParamMap.ParamValue(actionTag, true));
        params.put("group_id", new ParamMap.ParamValue(groupId, true));
        return params;
    }
}
