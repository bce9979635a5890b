/*
 * Request that sends a user's input with unit, lesson, question and book ids and a question type,
 * as six named parameters.
 */
package com.sybelio.ai.api;

import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.ParamMap;

public class AiQuestionRequest implements NetworkRequest {


    private String input;//用户输入

    private String unitId;

    private String lessonId;

    private String qid;

    private String bookId;

    private String questionType;



    /**
     * Argument order is input, unitId, lessonId, qid, bookId, questionType. All are strings, so
     * swapped arguments still compile but send the wrong values.
     */
    public AiQuestionRequest(String input,String unitId,String lessonId,String qid,String bookId,String questionType) {
        this.input = input;

        this.unitId = unitId;
        this.lessonId = lessonId;
        this.qid = qid;
        this.bookId = bookId;
        this.questionType = questionType;

    }

    /**
     * Leaves every field null; buildParameter then still puts all six keys, each holding a null
     * value.
     */
    public AiQuestionRequest() {
    }

    @Override
    public ParamMap buildParameter() {
        ParamMap paramMap = new ParamMap();
        paramMap.put("input", new ParamMap.ParamValue(input));
        paramMap.put("unitId", new ParamMap.ParamValue(unitId));
        paramMap.put("lessonId", new ParamMap.ParamValue(lessonId));
        paramMap.put("qid", new ParamMap.ParamValue(qid));
        paramMap.put("bookId", new ParamMap.ParamValue(bookId));
        paramMap.put("questionType", new ParamMap.ParamValue(questionType));

        return paramMap;
    }
}
