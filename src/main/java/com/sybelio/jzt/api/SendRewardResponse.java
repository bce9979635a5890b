/*
 * Parses a response body into a ParentSendRewardResult with Gson. Empty input returns null. A
 * successful conversion gives code 0 without looking at any result field in the body, and code
 * 2002 is set when Gson throws.
 */
package com.sybelio.jzt.api;

import com.sybelio.jzt.bean.ParentSendRewardResult;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

public class SendRewardResponse extends BaseApiResponse {

    private ParentSendRewardResult sendRewardResult;

    public static SendRewardResponse parseRawData(String rawData){

        SendRewardResponse response = null;

        // 只有当rawData有数据的时候才做解析
        if(StringUtils.isNotEmpty(rawData)){

            response = new SendRewardResponse();

            try{

                response.setSendRewardResult(JsonUtils.getGson().fromJson(rawData, ParentSendRewardResult.class));
                response.setErrorCode(0);

            } catch (Exception e) {
                e.printStackTrace();

                response.setErrorCode(2002);
            }
        }

        return response;
    }

    public ParentSendRewardResult getSendRewardResult() {
        return sendRewardResult;
    }

    public void setSendRewardResult(ParentSendRewardResult sendRewardResult) {
        this.sendRewardResult = sendRewardResult;
    }
}
