/*
 * Reads a JSON reply about a judged answer into flat string fields plus a status flag.
 * parseRawData copies each known key only when it is present, so absent keys leave their field
 * null, or false for status. Parse errors are printed and swallowed: the result is still returned
 * with error code 0, holding whatever fields were set before the failure.
 */
package com.sybelio.ai.api;

import com.sybelio.jzt.api.BaseApiResponse;
import com.sybelio.utils.StringUtils;

import org.json.JSONObject;

public class AiFeedbackResult extends BaseApiResponse {

    private String result;

    private String message;


    private String level;//ai评级


    /**
     * Filled from the snake_case key cn_translation. The JSON key also differs from the field name
     * for feedbackCoverPic and roleImage.
     */
    private String cnTranslation;

    private String translation;

    private String video;

    private String feedbackCoverPic;

    private String tip;//提示

    private String roleImage;//角色形象

    private String feedback;//反馈

    /**
     * Stays false both when the reply says false and when the key is absent, so callers cannot
     * tell the two cases apart.
     */
    private boolean status;


    /**
     * Returns null only when StringUtils.isNotEmpty rejects the text; any other input, even text
     * that is not JSON, yields a non-null result.
     */
    public static AiFeedbackResult parseRawData(String responseData) {
        if (StringUtils.isNotEmpty(responseData)) {
            AiFeedbackResult yzAppLoginResult = new AiFeedbackResult();
            try {
                // If the text is not a JSON object this constructor throws, no field is set, and
                // the method still returns an empty result with error code 0.
                JSONObject jsonObject = new JSONObject(responseData);

                // has() guards each copy so a missing key leaves the field untouched; optString
                // turns a number or boolean value into its text form, so 3 becomes "3".
                if (jsonObject.has("result")) {
                    yzAppLoginResult.setResult(jsonObject.optString("result"));
                }

                if (jsonObject.has("message")) {
                    yzAppLoginResult.setMessage(jsonObject.optString("message"));
                }

                if (jsonObject.has("level")) {
                    yzAppLoginResult.setLevel(jsonObject.optString("level"));
                }


                if (jsonObject.has("cn_translation")) {
                    yzAppLoginResult.setCnTranslation(jsonObject.optString("cn_translation"));
                }

                if (jsonObject.has("translation")) {
                    yzAppLoginResult.setTranslation(jsonObject.optString("translation"));
                }

                if (jsonObject.has("video")) {
                    yzAppLoginResult.setVideo(jsonObject.optString("video"));
                }


                if (jsonObject.has("feedback_cover_pic")) {
                    yzAppLoginResult.setFeedbackCoverPic(jsonObject.optString("feedback_cover_pic"));
                }
                if (jsonObject.has("tip")) {
                    yzAppLoginResult.setTip(jsonObject.optString("tip"));
                }

                if (jsonObject.has("role_image")) {
                    yzAppLoginResult.setRoleImage(jsonObject.optString("role_image"));
                }

                if (jsonObject.has("feedback")) {
                    yzAppLoginResult.setFeedback(jsonObject.optString("feedback"));
                }

                if (jsonObject.has("status")) {
                    // optBoolean accepts a JSON boolean or the strings true/false in any case; any
                    // other value reads as false.
                    yzAppLoginResult.setStatus(jsonObject.optBoolean("status"));
                }


            } catch (Exception e) {
                // Catching here, instead of returning null as the Gson-based parsers do, keeps the
                // fields read before the error.
                e.printStackTrace();
            }
            yzAppLoginResult.setErrorCode(0);
            return yzAppLoginResult;
        }

        return null;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }


    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getCnTranslation() {
        return cnTranslation;
    }

    public void setCnTranslation(String cnTranslation) {
        this.cnTranslation = cnTranslation;
    }

    public String getTranslation() {
        return translation;
    }

    public void setTranslation(String translation) {
        this.translation = translation;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getFeedbackCoverPic() {
        return feedbackCoverPic;
    }

    public void setFeedbackCoverPic(String feedbackCoverPic) {
        this.feedbackCoverPic = feedbackCoverPic;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public String getRoleImage() {
        return roleImage;
    }

    public void setRoleImage(String roleImage) {
        this.roleImage = roleImage;
    }

    public String getFeedback() {
        return feedback;
    }

    public void setFeedback(String feedback) {
        this.feedback = feedback;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
