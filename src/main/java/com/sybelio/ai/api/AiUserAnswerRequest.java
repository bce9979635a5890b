/*
 * Request that submits a user's input with lesson, question, unit and book ids, adding the user
 * key from AiConstants under "userid". It matches AiNamedAnswerRequest without the name parameter.
 */
package com.sybelio.ai.api;

import com.sybelio.ai.router.AiConstants;
import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.ParamMap;

public class AiUserAnswerRequest implements NetworkRequest {


    private String input;//用户输入

    private String lessonId;

    private String qid;

    private String unitId;

    private String bookId;

    public AiUserAnswerRequest( String input, String lessonId, String qid, String unitId, String bookId) {
        this.input = input;
        this.lessonId = lessonId;
        this.qid = qid;
        this.unitId = unitId;
        this.bookId = bookId;
    }

    @Override
    public ParamMap buildParameter() {
        ParamMap paramMap = new ParamMap();
        // The key is read from the static AiConstants.userCacheKey field when parameters are
        // built, so a change made after construction is still picked up.
        paramMap.put("userid", new ParamMap.ParamValue(AiConstants.userCacheKey));
        paramMap.put("input", new ParamMap.ParamValue(input));
        paramMap.put("lessonId", new ParamMap.ParamValue(lessonId));
        paramMap.put("qid", new ParamMap.ParamValue(qid));
        paramMap.put("unitId", new ParamMap.ParamValue(unitId));
        paramMap.put("bookId", new ParamMap.ParamValue(bookId));

        return paramMap;
    }
}
