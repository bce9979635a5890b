/*
 * Parses a reply describing class levels. The "clazz_level_list" array becomes ParentBookClazzInfo
 * objects, mapped element by element with Gson, and the plain strings "student_clazz_level" and
 * "current_term" are copied alongside. The setters run only after every element has been parsed,
 * so a failure leaves ERROR_PARSE and no partial list.
 */
package com.sybelio.jzt.api;

import com.sybelio.jzt.pointread.bean.ParentBookClazzInfo;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ParentBookClazzResponse extends BaseApiResponse {

    // 年级列表
    private List<ParentBookClazzInfo> clazzLevelList;
    // 当前年级
    private String studentClazzLevel;
    // 学期
    private String currentTerm;

    public static ParentBookClazzResponse parseRawData(String rawData) {
        ParentBookClazzResponse response = null;
        // Empty input returns null instead of a response.
        if (!StringUtils.isNotEmpty(rawData)) {
            return null;
        }
        response = new ParentBookClazzResponse();
        try {
            JsonUtils.getGson();
            final JSONObject jsonObject = new JSONObject(rawData);
            // The list is read with optString and parsed again. A missing key gives an empty
            // string, and new JSONArray("") throws. Unlike the series and category parsers, an
            // absent list therefore ends in ERROR_PARSE rather than an empty list.
            JSONArray clazzRawList = new JSONArray(jsonObject.optString("clazz_level_list"));
            List<ParentBookClazzInfo> clazzLevelList = new ArrayList<ParentBookClazzInfo>();
            if (clazzRawList != null) {
                for (int i = 0; i < clazzRawList.length(); i++) {
                    clazzLevelList.add(JsonUtils.getGson().fromJson(clazzRawList.optString(i), ParentBookClazzInfo.class));
                }
            }
            // optString returns an empty string when either key is missing, so after a successful
            // parse these two values are never null.
            String studentClazzLevel = jsonObject.optString("student_clazz_level");
            String currentTerm = jsonObject.optString("current_term");

            response.setStudentClazzLevel(studentClazzLevel);
            response.setCurrentTerm(currentTerm);
            response.setClazzLevelList(clazzLevelList);
            response.setErrorCode(0);
        } catch (Exception e) {
            e.printStackTrace();
            response.setErrorCode(ERROR_PARSE);
        }
        return response;
    }

    /**
     * @return the clazzLevelList
     */
    public List<ParentBookClazzInfo> getClazzLevelList() {
        return clazzLevelList;
    }

    /**
     * @param clazzLevelList
     *            the clazzLevelList to set
     */
    public void setClazzLevelList(List<ParentBookClazzInfo> clazzLevelList) {
        this.clazzLevelList = clazzLevelList;
    }

    /**
     * @return the studentClazzLevel
     */
    public String getStudentClazzLevel() {
        return studentClazzLevel;
    }

    /**
     * @param studentClazzLevel
     *            the studentClazzLevel to set
     */
    public void setStudentClazzLevel(String studentClazzLevel) {
        this.studentClazzLevel = studentClazzLevel;
    }

    /**
     * @return the currentTerm
     */
    public String getCurrentTerm() {
        return currentTerm;
    }

    /**
     * @param currentTerm
     *            the currentTerm to set
     */
    public void setCurrentTerm(String currentTerm) {
        this.currentTerm = currentTerm;
    }

}
