/*
 * Parses a reply into a ParentOrganGroupMemList with Gson. The raw text is first printed through a
 * static logger. For non-empty input it is then kept on the response with setRawData before
 * parsing, so callers can read it even when mapping fails.
 */
package com.sybelio.jzt.api;

import com.sybelio.jzt.bean.ParentOrganGroupMemList;
import com.sybelio.utils.JsonUtils;
import com.sybelio.log.Logger;
import com.sybelio.utils.StringUtils;

public class ParentOrganGroupMemResponse extends BaseApiResponse {
    private static Logger logger = new Logger("ParentChatOrganGroupMemListApiResponseData");

    private ParentOrganGroupMemList memberList;

    public static ParentOrganGroupMemResponse parseRawData(String rawData){
        logger.print(rawData);
        ParentOrganGroupMemResponse response=null;
        if(!StringUtils.isNotEmpty(rawData)){
            // Empty input is still logged above but yields null.
            return response;
        }
        response=new ParentOrganGroupMemResponse();
        response.setRawData(rawData);
        try{
            ParentOrganGroupMemList memberList= JsonUtils.getGson().fromJson(rawData,ParentOrganGroupMemList.class);

            response.setMemberList(memberList);
            response.setErrorCode(0);
        }catch (Exception e){
            // On failure memberList stays null, while the raw text set earlier remains on the
            // response.
            response.setErrorCode(ERROR_PARSE);
            e.printStackTrace();
        }
        return response;
    }

    public ParentOrganGroupMemList getMemberList() {
        return memberList;
    }

    public void setMemberList(ParentOrganGroupMemList memberList) {
        this.memberList = memberList;
    }
}
