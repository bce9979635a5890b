/*
 * Builds the group chat notification list request, which sends the student id under "sid".
 */
package com.sybelio.jzt.api;

import com.sybelio.log.Logger;
import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.ParamMap;

/**
 * 群聊消息
 */
public class GroupChatNotifyListApiParameter implements NetworkRequest {
    private Logger logger = new Logger("GroupChatNotifyListApiParameter");

    private String chatGroupId;
    private String sid;

    /**
     * The first argument is the student id and the second the chat group id, the reverse of the
     * order in which the fields are assigned.
     */
    public GroupChatNotifyListApiParameter(String sid, String chatGroupId) {
        this.chatGroupId = chatGroupId;
        this.sid = sid;
    }

    @Override
    public ParamMap buildParameter() {
        // A new map is built on every call.
        ParamMap params = new ParamMap();

        params.put("sid", new ParamMap.ParamValue(sid, true));
        return params;
    }
}
