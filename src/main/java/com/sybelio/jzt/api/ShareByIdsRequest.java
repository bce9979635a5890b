package com.sybelio.jzt.api;

import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.ParamMap;

/**
 * Asks for the share content of a video of a homework, by their ids.
 */
public class ShareByIdsRequest implements NetworkRequest {
    private final String videoId;
    private final String homeworkId;

    public ShareByIdsRequest(String videoId, String homeworkId) {
        this.videoId = videoId;
        this.homeworkId = homeworkId;
    }

    @Override
    public ParamMap buildParameter() {
        ParamMap params = new ParamMap();
        params.put("video_id", new ParamMap.ParamValue(videoId, true));
        params.put("homework_id", new ParamMap.ParamValue(homeworkId, true));
        return params;
    }
}
