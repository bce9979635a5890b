/*
 * Logs the hot-message reply, converts it into a ParentHotMessageInfo and also keeps the raw reply
 * text on the response.
 */
package com.sybelio.jzt.api;

import com.sybelio.log.Logger;
import com.sybelio.jzt.bean.ParentHotMessageInfo;
import com.sybelio.utils.JsonUtils;

/**
 * 
 * 热点消息接口
 * 
 */
public class HotMessageResponse extends BaseApiResponse {

    /**
     * One static logger is shared by every parse call.
     */
    private static Logger LOGGER = new Logger("ParentHotMessageApiResponseData");
    private ParentHotMessageInfo hotMessageInfo;

    /**
     * Unlike the other parsers in this package, there is no empty-input check, so a response
     * object is always returned.
     */
    public static HotMessageResponse parseRawData(String response) {
        LOGGER.info(response);
        HotMessageResponse hotMessageResponse = new HotMessageResponse();
        try {
            ParentHotMessageInfo hotMessageInfo = JsonUtils.getGson().fromJson(response, ParentHotMessageInfo.class);
            hotMessageResponse.setHotMessageInfo(hotMessageInfo);
            // The raw text is stored only on success; a failed parse leaves it unset.
            hotMessageResponse.setRawData(response);
            hotMessageResponse.setErrorCode(0);
        } catch (Exception e) {
            e.printStackTrace();
            hotMessageResponse.setErrorCode(ERROR_PARSE);
            return hotMessageResponse;

        }
        return hotMessageResponse;
    }

    public ParentHotMessageInfo getHotMessageInfo() {
        return hotMessageInfo;
    }

    public void setHotMessageInfo(ParentHotMessageInfo hotMessageInfo) {
        this.hotMessageInfo = hotMessageInfo;
    }

}
