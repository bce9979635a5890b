/*
 * Parses the school class list into GradeDetailInfo entries from "clazz_level_list". Along the way
 * it gives every class whose id is "0" an id built from its level and name, so each class can be
 * told apart. The result list replaces the field's initial empty list only after every grade has
 * parsed.
 */
package com.sybelio.jzt.api;

import com.sybelio.log.Logger;
import com.sybelio.jzt.bean.GradeDetailInfo;
import com.sybelio.jzt.bean.TeacherClassDetail;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 班级列表
 *
 */
public class SchoolClassListResponse extends BaseApiResponse {

    private static Logger LOGGER = new Logger("ParentGetSchoolClassListApiResponseData");

    /**
     * Starts as an empty list, so callers see an empty list rather than null when the parse fails.
     */
    private List<GradeDetailInfo> gradeDetailList = new ArrayList<GradeDetailInfo>();

    public static SchoolClassListResponse parseRawData(String response) {
        // The raw reply is logged at error level before the empty check, so even empty replies are
        // logged.
        LOGGER.error(response);
        if (!StringUtils.isNotEmpty(response)) {
            return null;
        }
        SchoolClassListResponse schoolClassListResponse = new SchoolClassListResponse();
        try {
            JSONObject temp = new JSONObject(response);
            // optJSONArray returns null when the key is missing, so the result is an empty list
            // with code 0.
            JSONArray gradelist = temp.optJSONArray("clazz_level_list");
            List<GradeDetailInfo> tempGrades = new ArrayList<GradeDetailInfo>();
            if (gradelist != null) {
                for (int i = 0; i < gradelist.length(); i++) {
                    GradeDetailInfo grade = JsonUtils.getGson().fromJson(gradelist.optString(i), GradeDetailInfo.class);
                    // Grades with a null class list are added unchanged.
                    if (grade.getClazz_list() != null) {
                        for (int j = 0; j < grade.getClazz_list().size(); j++) {
                            // classes without an id get "<level>_<name>" as id
                            if (StringUtils.isEquals(grade.getClazz_list().get(j).getClazz_id(), "0")) {
                                // For example, a class with level 3 and name "A" gets the id
                                // "3_A".
                                grade.getClazz_list().get(j).setClazz_id(grade.getClazz_list().get(j).getClazz_level() + "_"
                                        + grade.getClazz_list().get(j).getClazz_name());
                            }
                        }
                    }
                    tempGrades.add(grade);
                }
            }
            schoolClassListResponse.setGradeDetailList(tempGrades);
            schoolClassListResponse.setErrorCode(0);

        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, such as a null grade from Gson, discards the partial list and sets
            // code 2002.
            schoolClassListResponse.setErrorCode(2002);
            return schoolClassListResponse;
        }

        return schoolClassListResponse;
    }

    public List<GradeDetailInfo> getGradeDetailList() {
        return gradeDetailList;
    }

    public void setGradeDetailList(List<GradeDetailInfo> gradeDetailList) {
        this.gradeDetailList = gradeDetailList;
    }

    public static Logger getLogger() {
        return LOGGER;
    }

    /**
     * Replaces the static logger that every later parse call will use.
     */
    public static void setLogger(Logger lOGGER) {
        LOGGER = lOGGER;
    }

}
