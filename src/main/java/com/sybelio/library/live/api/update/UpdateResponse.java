package com.sybelio.library.live.api.update;

import com.google.gson.annotations.SerializedName;

/** The update query's answer. */
public class UpdateResponse {
    private final UpdateInfo info;

    public UpdateResponse(UpdateInfo info) {
        this.info = info;
    }

    public UpdateInfo getInfo() {
        return info;
    }

    /** type: 0 none, 1 forced, 2 optional. */
    public static class UpdateInfo {
        @SerializedName("mode")
        public int type;
        @SerializedName("update_text")
        public String content;
        @SerializedName("version_url")
        public String url;
        @SerializedName("update_id")
        public String updateId;
    }
}
