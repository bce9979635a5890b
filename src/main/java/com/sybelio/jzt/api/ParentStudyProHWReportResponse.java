/*
 * Parses a response whose message_list field holds a JSON list of report entries. Empty input
 * returns null. When result equals success and message_list is non-empty, the list text is
 * converted by Gson into an ArrayList of ParentStudyProHWReportBean with code 0; otherwise the
 * code is 2004. Missing fields or malformed JSON throw and give ERROR_PARSE.
 */
package com.sybelio.jzt.api;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sybelio.jzt.bean.ParentStudyProHWReportBean;
import com.sybelio.log.Logger;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ParentStudyProHWReportResponse extends BaseApiResponse {

    private List<ParentStudyProHWReportBean> reportList;

    public List<ParentStudyProHWReportBean> getReportList() {
        return reportList;
    }

    public void setReportList(List<ParentStudyProHWReportBean> reportList) {
        this.reportList = reportList;
    }

    // 解析Response
    public static ParentStudyProHWReportResponse parseRawData(String rawData){

        ParentStudyProHWReportResponse response = null;

        // 只有当rawData有数据的时候才做解析
        if(StringUtils.isNotEmpty(rawData)){

            Logger.debug("ParentStudyProHWReportInfoApiResponseData", rawData);

            response = new ParentStudyProHWReportResponse();

            try{
                final Gson gson = JsonUtils.getGson();
                final JSONObject dataObj = new JSONObject(rawData);
                // message_list is read before result is checked, so a failure response without
                // that key throws and gets ERROR_PARSE, not 2004.
                final String messageList = dataObj.getString("message_list");
                if (StringUtils.isEqual("success", dataObj.getString("result")) && !StringUtils.isEmpty(messageList)) {
                    // The anonymous TypeToken subclass keeps the generic element type at runtime.
                    // Gson needs it to build ParentStudyProHWReportBean items rather than generic
                    // maps.
                    response.setReportList(gson.fromJson(messageList, new TypeToken<ArrayList<ParentStudyProHWReportBean>>() {}.getType()));
                    response.setErrorCode(0);
                }else{
                    response.setErrorCode(2004);
                }

            } catch (Exception e) {
                e.printStackTrace();

                response.setErrorCode(ERROR_PARSE);
            }
        }

        return response;
    }
}
