/*
 * Builds the request parameters for a lesson role: bookId, lessonId, unitId and roleName, plus
 * usercode.
 */
package com.sybelio.ai.api;

import com.sybelio.ai.router.AiConstants;
import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.ParamMap;

public class LessonRoleParams implements NetworkRequest {
    private String placeholder;
    private String bookId;
    private String lessonId;
    private String unitId;
    private String roleName;

    /**
     * The argument order is bookId, lessonId, unitId; other params classes here take unitId before
     * bookId.
     */
    public LessonRoleParams(String bookId, String lessonId, String unitId,String roleName) {
        this.bookId = bookId;
        this.lessonId = lessonId;
        this.unitId = unitId;
        this.roleName=roleName;
    }

    @Override
    public ParamMap buildParameter() {
        ParamMap param = new ParamMap();
        // Read at build time from the static AiConstants field, so it follows any change made
        // after construction.
        String usercode = AiConstants.userCacheKey;
        param.put("usercode", new ParamMap.ParamValue(usercode));
        param.put("roleName", new ParamMap.ParamValue(roleName));
        param.put("lessonId", new ParamMap.ParamValue(lessonId));
        param.put("unitId", new ParamMap.ParamValue(unitId));
        param.put("bookId", new ParamMap.ParamValue(bookId));
        return param;
    }
}
