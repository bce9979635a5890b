/*
 * Parses the whole response body into a ParentStudyPlanBean with Gson and keeps it only when the
 * bean's own result field is success. Empty input returns null. A non-success result gives error
 * code 2001 and no plan, and an exception gives ERROR_PARSE.
 */
package com.sybelio.jzt.api;

import com.sybelio.jzt.bean.ParentStudyPlanBean;
import com.sybelio.log.Logger;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

public class ParentStudyPlanResponse extends BaseApiResponse {

    private ParentStudyPlanBean plan;

    // 解析Response
    public static ParentStudyPlanResponse parseRawData(String rawData){

        ParentStudyPlanResponse response = null;

        // 只有当rawData有数据的时候才做解析
        if(StringUtils.isNotEmpty(rawData)){

            Logger.debug("ParentStudyPlanInfoApiResponseData", rawData);

            response = new ParentStudyPlanResponse();

            try{

                ParentStudyPlanBean plan = JsonUtils.getGson().fromJson(rawData, ParentStudyPlanBean.class);
                // If Gson yields null, or getResult() returns null, this line throws a
                // NullPointerException. The response then ends up with ERROR_PARSE rather than
                // 2001.
                if(plan.getResult().equals("success")){
                    response.setPlan(plan);
                    response.setErrorCode(0);
                }else{
                    response.setErrorCode(2001);
                }

            } catch (Exception e) {
                e.printStackTrace();

                response.setErrorCode(ERROR_PARSE);
            }
        }

        return response;
    }

    public ParentStudyPlanBean getPlan() {
        return plan;
    }

    public void setPlan(ParentStudyPlanBean plan) {
        this.plan = plan;
    }
}
