/*
 * Request sending a user's input plus unit, lesson, question and book ids; it matches
 * AiQuestionRequest without the questionType parameter.
 */
package com.sybelio.ai.api;

import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.ParamMap;

public class AiSimpleQuestionRequest implements NetworkRequest {


    private String input;//用户输入

    private String unitId;

    private String lessonId;

    private String qid;

    private String bookId;



    /**
     * Order is input, unitId, lessonId, qid, bookId, which differs from the lessonId-first order
     * of AiUserAnswerRequest.
     */
    public AiSimpleQuestionRequest(String input,String unitId,String lessonId,String qid,String bookId) {
        this.input = input;

        this.unitId = unitId;
        this.lessonId = lessonId;
        this.qid = qid;
        this.bookId = bookId;


    }

    /**
     * The no-argument form leaves all fields null, yet all five keys are still added.
     */
    public AiSimpleQuestionRequest() {
    }

    @Override
    public ParamMap buildParameter() {
        ParamMap paramMap = new ParamMap();
        paramMap.put("input", new ParamMap.ParamValue(input));
        paramMap.put("unitId", new ParamMap.ParamValue(unitId));
        paramMap.put("lessonId", new ParamMap.ParamValue(lessonId));
        paramMap.put("qid", new ParamMap.ParamValue(qid));
        paramMap.put("bookId", new ParamMap.ParamValue(bookId));

        return paramMap;
    }
}
