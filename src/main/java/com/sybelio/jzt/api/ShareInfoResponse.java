package com.sybelio.jzt.api;

import com.sybelio.jzt.bean.ShareInfo;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

/**
 * The body's share_* fields make one ShareInfo. Empty input gives null; error code 0 after a
 * parse, 2002 when Gson throws.
 */
public class ShareInfoResponse extends BaseApiResponse {
    private ShareInfo shareInfo;

    public static ShareInfoResponse parseRawData(String rawData) {
        if (!StringUtils.isNotEmpty(rawData)) {
            return null;
        }
        ShareInfoResponse response = new ShareInfoResponse();
        try {
            response.shareInfo = JsonUtils.getGson().fromJson(rawData, ShareInfo.class);
            response.setErrorCode(0);
        } catch (Exception e) {
            e.printStackTrace();
            response.setErrorCode(ERROR_PARSE);
        }
        return response;
    }

    public ShareInfo getShareInfo() {
        return shareInfo;
    }
}
