/*
 * Carries one answer to a question as seven form parameters. The six constructor values are sent
 * under their own names, and usercode is added from AiConstants.userCacheKey at build time.
 */
package com.sybelio.ai.api;

import com.sybelio.ai.router.AiConstants;
import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.ParamMap;

public class QuestionSubmitParams implements NetworkRequest {
    private String qid;
    private String roleName;
    private String lessonId;
    private String bookId;
    private String unitId;
    private String input;

    /**
     * The order is qid, roleName, lessonId, bookId, unitId, input. bookId comes before unitId
     * here, unlike VideoSubmitParams, so check positions when calling.
     */
    public QuestionSubmitParams(String qid, String roleName, String lessonId, String bookId, String unitId, String input) {
        this.qid = qid;
        this.roleName = roleName;
        this.lessonId = lessonId;
        this.bookId = bookId;
        this.unitId = unitId;
        this.input = input;
    }
    @Override
    public ParamMap buildParameter() {
        ParamMap param = new ParamMap();
        String usercode = AiConstants.userCacheKey;
        param.put("qid", new ParamMap.ParamValue(qid));
        param.put("roleName", new ParamMap.ParamValue(roleName));
        param.put("lessonId", new ParamMap.ParamValue(lessonId));
        param.put("bookId", new ParamMap.ParamValue(bookId));
        param.put("unitId", new ParamMap.ParamValue(unitId));
        param.put("usercode", new ParamMap.ParamValue(usercode));
        param.put("input", new ParamMap.ParamValue(input));
        return param;
    }
}
