package com.sybelio.library.handwrite.presenter;

import com.sybelio.library.handwrite.view.LinePathView;

/**
 * Contract for the handwriting panel: applying layout config, receiving question data, and
 * recognizing strokes drawn in a LinePathView.
 */
public interface HandwriteController {

    /**
     * In HandwritePresenter, json sets visibility, margins, input delay and the upload flag of the
     * view.
     */
    void applyLayout(String json, LinePathView linePathView);

    /**
     * @param json
     *
     * {
     *   "type": 5, //5表示中文
     *   "answers": "43",
     *   "subject": "math",
     *   "homeworkId": 1,
     *   "questionId": 1,
     *   "isUploadHandWritePoints":boolean
     *   "points": [
     *       {
     *           "status": 1,
     *           "x": 300,
     *           "y": 500,
     *           "time": 10
     *       },
     *       {
     *           "status": 3,
     *           "x": 350,
     *           "y": 510,
     *           "time": 20
     *       }
     *   ]
     *}
     * @param userId
     */
    void setQuestionData(String json, String userId);

    /**
     * @param linePathView
     * @return
     */
    String recognize(LinePathView linePathView);
}
