package com.sybelio.jzt.api;

import com.sybelio.utils.StringUtils;

/** The answer to a like; the caller reads its raw data (vote_result_content). */
public class ShareLikeResponse extends BaseApiResponse {

    public static ShareLikeResponse parseRawData(String rawData) {
        if (!StringUtils.isNotEmpty(rawData)) {
            return null;
        }
        ShareLikeResponse response = new ShareLikeResponse();
        response.setErrorCode(0);
        return response;
    }
}
