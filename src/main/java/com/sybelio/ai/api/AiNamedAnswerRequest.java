/*
 * Request that submits a user's answer together with a name and the lesson, question, unit and
 * book ids, tagged with the user key from AiConstants.
 */
package com.sybelio.ai.api;

import com.sybelio.ai.router.AiConstants;
import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.ParamMap;

public class AiNamedAnswerRequest implements NetworkRequest {


    private String input;//用户输入

    private String lessonId;

    private String qid;

    private String unitId;

    private String bookId;

    private String name;

    /**
     * Note the argument order: name comes second, right after input and before lessonId.
     */
    public AiNamedAnswerRequest( String input,String name, String lessonId, String qid, String unitId, String bookId) {
        this.input = input;
        this.name = name;
        this.lessonId = lessonId;
        this.qid = qid;
        this.unitId = unitId;
        this.bookId = bookId;
    }

    @Override
    public ParamMap buildParameter() {
        ParamMap paramMap = new ParamMap();
        // AiConstants.userCacheKey is read each time parameters are built, not at construction, so
        // the value current at send time goes out under "userid".
        String userCacheKey = AiConstants.userCacheKey;
        paramMap.put("userid", new ParamMap.ParamValue(userCacheKey));
        paramMap.put("input", new ParamMap.ParamValue(input));
        paramMap.put("name", new ParamMap.ParamValue(name));
        paramMap.put("lessonId", new ParamMap.ParamValue(lessonId));
        paramMap.put("qid", new ParamMap.ParamValue(qid));
        paramMap.put("unitId", new ParamMap.ParamValue(unitId));
        paramMap.put("bookId", new ParamMap.ParamValue(bookId));

        return paramMap;
    }
}
