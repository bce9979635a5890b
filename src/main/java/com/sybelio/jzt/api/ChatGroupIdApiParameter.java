/*
 * Builds a one-entry request map that carries the chat group id given at construction under the
 * key "chatGroupId".
 */
package com.sybelio.jzt.api;

import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.ParamMap;

/**
 * 聊天群组
 */
public class ChatGroupIdApiParameter implements NetworkRequest {
    private String chatGroupId;

    public ChatGroupIdApiParameter(String chatGroupId) {
        this.chatGroupId = chatGroupId;
    }

    @Override
    public ParamMap buildParameter() {
        // A new map is built on each call, so repeated builds share no state.
        ParamMap params = new ParamMap();

        params.put("chatGroupId", new ParamMap.ParamValue(chatGroupId, true));
        return params;
    }
}
