/*
 * Drives handwriting recognition for a LinePathView. applyLayout reads JSON to show, position and
 * configure the view. setQuestionData stores the question context and, for type 5, at once
 * recognizes the supplied points with the Chinese model. recognize classifies the strokes drawn in
 * the view with the general model. Each result goes to the HandwriteResultListener, and when
 * uploading is on, uploadDrawData sends the strokes, question fields and result through LogSender.
 * Fields stored by setQuestionData are read later by recognize and uploadDrawData.
 */
package com.sybelio.library.handwrite.presenter;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.sybelio.library.handwrite.logupload.LogSender;
import com.sybelio.library.handwrite.model.TrackPoint;
import com.sybelio.library.handwrite.ncnn.NcnnImageChineseClassifier;
import com.sybelio.library.handwrite.ncnn.NcnnImageClassifier;
import com.sybelio.library.handwrite.view.LinePathView;
import com.sybelio.utils.AppContextHolder;
import com.sybelio.utils.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HandwritePresenter implements HandwriteController{

    private HandwriteResultListener resultListener;
    /**
     * Passed to both classifiers. It stays 0 until setQuestionData runs.
     */
    private int subjectType;
    private String answers;
    private String subject;
    private String homeworkId;
    private String questionId;
    /**
     * Raw JSON array text of preset points, parsed only by recognizeFromPoints.
     */
    private String points;
    private String userId;
    private static final String drawVersion = "1.1.0";
    /**
     * Written by both applyLayout and setQuestionData, so whichever ran last decides whether
     * results are uploaded.
     */
    private boolean uploadPoints;

    public HandwritePresenter(HandwriteResultListener resultListener) {
        this.resultListener = resultListener;
    }

    @Override
    public void applyLayout(String json, LinePathView linePathView) {
        try {
            // Loads the general model on every call, even when the view is then hidden.
            NcnnImageClassifier.getInstance().loadModel(AppContextHolder.getContext());
            JSONObject jsonObject = new JSONObject(json);
            boolean showOrHide = jsonObject.optBoolean("showOrHide");
            // A missing showOrHide reads as false, which hides the view and skips every other
            // setting, including the upload flag.
            if (!showOrHide) {
                linePathView.setVisibility(View.GONE);
                return;
            }
            int marginTop = jsonObject.optInt("marginTop");
            int marginBottom = jsonObject.optInt("marginBottom");
            boolean isUploadPoints = jsonObject.optBoolean("isUploadHandWritePoints");
            int handWriteTime = jsonObject.optInt("handWriteTime");
            linePathView.setVisibility(View.VISIBLE);
            linePathView.setDelay(handWriteTime);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Margins arrive in dp and are converted to pixels. Example: marginTop 16 becomes
            // StringUtils.dpToPx(16).
            params.topMargin = StringUtils.dpToPx(marginTop);
            params.bottomMargin = StringUtils.dpToPx(marginBottom);
            linePathView.setLayoutParams(params);
            this.uploadPoints = isUploadPoints;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setQuestionData(String json, String userId) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            int type = jsonObject.optInt("type");
            String answers = jsonObject.optString("answers");
            String subject = jsonObject.optString("subject");
            String homeworkId = jsonObject.optString("homeworkId");
            String questionId = jsonObject.optString("questionId");
            // Kept as unparsed text. A missing key gives an empty string, which
            // recognizeFromPoints fails to parse, so the result is "".
            String points = jsonObject.optString("points");
            boolean isUpload = jsonObject.optBoolean("isUploadHandWritePoints");
            this.subjectType = type;
            this.answers = answers;
            this.subject = subject;
            this.homeworkId = homeworkId;
            this.questionId = questionId;
            this.points = points;
            this.userId = userId;
            this.uploadPoints = isUpload;

            // Type 5 means Chinese, per the HandwriteController contract. Only this type is
            // recognized here; other types wait for recognize.
            if (subjectType == 5) {
                NcnnImageChineseClassifier.getInstance().loadModel(AppContextHolder.getContext());
                String result = recognizeFromPoints(); //中文
                Log.d("ChineseRusult: ", result);
                resultListener.onHandwriteResult(result);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the points before clearing the view, because clear would discard them. The result is
     * reported and uploaded before the view is reset.
     */
    @Override
    public String recognize(LinePathView linePathView) {
        List<TrackPoint> trackPoints = linePathView.getPoints();
        String result = NcnnImageClassifier.getInstance().recognize(trackPoints, subjectType);
        resultListener.onHandwriteResult(result);
        if(uploadPoints) {
            uploadDrawData(result, trackPoints);
        }
        linePathView.clear();
        return result;
    }

    /**
     * 用中文模型识别 points 中的笔迹点，格式为
     *  [
     *    {
     *        "status": 1,
     *        "x": 300,
     *        "y": 500,
     *        "time": 10
     *    },
     *    {
     *        "status": 3,
     *        "x": 350,
     *        "y": 510,
     *        "time": 20
     *    }
     *  ]
     * @return 识别结果，解析失败时为空串
     */
    public String recognizeFromPoints() {
        List<TrackPoint> trackPoints = new ArrayList<>();
        String result = "";
        try {
            JSONArray jsonArray = new JSONArray(points);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject point = (JSONObject) jsonArray.get(i);
                int status = point.optInt("status");
                int x = point.optInt("x");
                int y = point.optInt("y");
                int time = point.optInt("time");
                TrackPoint trackPoint = new TrackPoint(status, x, y, time);
                trackPoints.add(trackPoint);
            }
            result = NcnnImageChineseClassifier.getInstance().recognize(trackPoints, subjectType);
            // Upload happens only after a successful parse, so a JSON error skips it along with
            // recognition.
            if(uploadPoints) {
                uploadDrawData(result, trackPoints);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * 把笔迹点、题目信息和识别结果组装成 JSON 并发送日志
     */
    public void uploadDrawData(String uploadText, List<TrackPoint> trackPoints) {
        try {
            JSONArray jsonArray = new JSONArray();
            for (TrackPoint p : trackPoints){
                jsonArray.put(p.toJson());
            }
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("drawPoints", jsonArray);
            jsonObject.put("drawSubject", subject);
            // drawText carries the expected answers, and drawUserResultText carries the recognized
            // text.
            jsonObject.put("drawText", answers);
            jsonObject.put("drawVersion", drawVersion);
            jsonObject.put("drawPlatform", "android");
            jsonObject.put("drawUserResultText", uploadText);
            jsonObject.put("drawHomeworkID", homeworkId);
            jsonObject.put("drawQuestionID", questionId);
            jsonObject.put("drawUserID", userId);
            long time = System.currentTimeMillis();
            // The time is formatted in the device's default locale and time zone.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            jsonObject.put("drawTime", format.format(new Date(time)));
            LogSender.sendLog(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void release() {
        // Releases both classifier singletons, including the Chinese one even if it was never
        // loaded here.
        NcnnImageClassifier.getInstance().release();
        NcnnImageChineseClassifier.getInstance().release();
    }
}
