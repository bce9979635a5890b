/*
 * Submits the videos recorded for a question. It sends the current sid, the question, lesson, book
 * and unit ids, and the video list joined into one comma-separated parameter.
 */
package com.sybelio.ai.api;

import com.sybelio.jzt.account.UserInfoManager;
import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.ParamMap;

import java.util.List;

public class VideoSubmitParams implements NetworkRequest {
    private String qid;
    private String lessonId;
    private String bookId;
    private String unitId;
    private List<String> videos;

    /**
     * The order is qid, lessonId, unitId, bookId, videos. This differs from QuestionSubmitParams,
     * which takes bookId before unitId.
     */
    public VideoSubmitParams(String qid, String lessonId, String unitId, String bookId, List<String> videos) {
        this.qid = qid;
        this.lessonId = lessonId;
        this.videos = videos;
        this.bookId = bookId;
        this.unitId = unitId;
    }

    @Override
    public ParamMap buildParameter() {
        ParamMap param = new ParamMap();
        // The sid is read from UserInfoManager when the request is built, not stored at
        // construction.
        param.put("sid", new ParamMap.ParamValue(UserInfoManager.getInstance().getSid()));
        param.put("qid", new ParamMap.ParamValue(qid));
        param.put("lessonId", new ParamMap.ParamValue(lessonId));
        param.put("bookId", new ParamMap.ParamValue(bookId));
        param.put("unitId", new ParamMap.ParamValue(unitId));
        // A null or empty list leaves out the video key entirely.
        if (videos != null && videos.size() > 0) {
            StringBuffer videoStr = new StringBuffer();
            int size = videos.size();
            // A comma goes only between items. For example, ["a","b","c"] gives "a,b,c", and a
            // null element is written as "null".
            for (int i = 0; i < size; i++) {
                videoStr.append("" + videos.get(i));
                if (i < size - 1) {
                    videoStr.append(",");
                }
            }
            param.put("video", new ParamMap.ParamValue(videoStr.toString()));
        }
        return param;
    }
}
