/*
 * Parses the body into a ParentStudyEditInfoList with Gson. Empty input returns null. A successful
 * conversion gives code 0 without checking any result field, and an exception gives 2002. A body
 * consisting of the JSON literal null converts to a null list while still reporting 0.
 */
package com.sybelio.jzt.api;

import com.sybelio.jzt.bean.ParentStudyEditInfoList;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

public class StudyEditInfoResponse extends BaseApiResponse {

    private ParentStudyEditInfoList editInfoList;

    // 解析Response
    public static StudyEditInfoResponse parseRawData(String rawData) {
        StudyEditInfoResponse response = null;

        // 只有当rawData有数据的时候才做解析
        if (StringUtils.isNotEmpty(rawData)) {

            response = new StudyEditInfoResponse();

            try {

                ParentStudyEditInfoList editInfoList = JsonUtils.getGson().fromJson(rawData,
                        ParentStudyEditInfoList.class);
                response.setEditInfoList(editInfoList);
                response.setErrorCode(0);

            } catch (Exception e) {

                e.printStackTrace();
                response.setErrorCode(2002);
            }
        }

        return response;
    }

    public ParentStudyEditInfoList getEditInfoList() {
        return editInfoList;
    }

    public void setEditInfoList(ParentStudyEditInfoList editInfoList) {
        this.editInfoList = editInfoList;
    }
}
