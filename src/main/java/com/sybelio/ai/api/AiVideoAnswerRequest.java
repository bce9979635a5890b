/*
 * Request that sends a user's answer along with a user code, the lesson, question, unit and book
 * ids, and a userVideo value, all as plain ParamValue entries.
 */
package com.sybelio.ai.api;

import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.ParamMap;

public class AiVideoAnswerRequest implements NetworkRequest {


    private String input;//用户输入

    private String usercode;

    private String lessonId;

    private String qid;

    private String unitId;

    private String bookId;

    private String userVideo;


    /**
     * Unlike the other answer requests, the user code is passed in by the caller instead of being
     * read from AiConstants. The argument order follows the order of the keys in buildParameter.
     */
    public AiVideoAnswerRequest(String input, String usercode, String lessonId, String qid, String unitId, String bookId,
                                String userVideo) {
        this.input = input;
        this.usercode = usercode;
        this.lessonId = lessonId;
        this.qid = qid;
        this.unitId = unitId;
        this.bookId = bookId;
        this.userVideo = userVideo;
    }

    @Override
    public ParamMap buildParameter() {
        ParamMap paramMap = new ParamMap();
        // All seven keys are added even when their values are null.
        paramMap.put("input", new ParamMap.ParamValue(input));
        paramMap.put("usercode", new ParamMap.ParamValue(usercode));
        paramMap.put("lessonId", new ParamMap.ParamValue(lessonId));
        paramMap.put("qid", new ParamMap.ParamValue(qid));
        paramMap.put("unitId", new ParamMap.ParamValue(unitId));
        paramMap.put("bookId", new ParamMap.ParamValue(bookId));
        paramMap.put("userVideo", new ParamMap.ParamValue(userVideo));


        return paramMap;
    }
}
