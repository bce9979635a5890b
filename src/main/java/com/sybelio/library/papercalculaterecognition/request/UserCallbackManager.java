package com.sybelio.library.papercalculaterecognition.request;

import android.content.Context;

import com.sybelio.library.papercalculaterecognition.manager.CommonUserCallbackManager;
import com.sybelio.library.papercalculaterecognition.model.ImageInfo;
import com.sybelio.library.papercalculaterecognition.model.StudentInfo;

import java.util.ArrayList;

/**
 * The picture pages' view of the user: the chosen child, the children, the pages' addresses and the
 * way back to the app (its router types). The state is CommonUserCallbackManager's; this class
 * gives it the names the pages call.
 */
public class UserCallbackManager {

    private static final CommonUserCallbackManager.Companion TYPES = CommonUserCallbackManager.Companion;

    /** Router types the app's picture route handler opens (each opens the address it is given). */
    public static final String commonPicTypeExamplePage = TYPES.getCOMMON_PIC_TYPE_EXAMPLE_PAGE();
    public static final String intentCommonPicKeyUrl = TYPES.getCOMMON_PIC_TYPE_WEBVIEW();

    private static final UserCallbackManager INSTANCE = new UserCallbackManager();

    public static UserCallbackManager getInstance() {
        return INSTANCE;
    }

    /** The app's page route: an address and the picture's data handed to the page. */
    public static String getIntentCommonPicKeyUrl() {
        return intentCommonPicKeyUrl;
    }

    public static String getUserShareUrl() {
        return TYPES.getCOMMON_PIC_TYPE_SHARE_PARENT();
    }

    public static String getSupportType() {
        return TYPES.getCOMMON_PIC_TYPE_SUPPORT_TYPE();
    }

    public static String getExamplePageType() {
        return TYPES.getCOMMON_PIC_TYPE_EXAMPLE_PAGE();
    }

    private CommonUserCallbackManager state() {
        return TYPES.getInstance();
    }

    public String getCurrentSid() {
        return state().getCurrentSid();
    }

    public void setCurrentSid(String sid) {
        state().setCurrentSid(sid == null ? "" : sid);
    }

    /** Reads the app's children (a JSON array of student_id, student_name, img_url). */
    public void setInitStudentInfos(String json) {
        state().setInitStudentInfos(json == null ? "" : json);
    }

    public ArrayList<StudentInfo> getStudentInfos() {
        return state().getStudentInfos();
    }

    public void setImageInfo(ImageInfo info) {
        state().setImageInfo(info);
    }

    public String getCurrentUserId() {
        return state().getCurrentUserId();
    }

    /** 1 no user, 2 a user without a chosen child, 3 a user with a child. */
    public int getUserStatusForLog() {
        return state().getUserStatusForLog();
    }

    public String getUserRecordUrl() {
        return state().getUser_record_url();
    }

    public String getAvailableQuestionUrl() {
        return state().getAvailable_question_url();
    }

    public String getBottomLinkUrl() {
        return state().getUser_share_url();
    }

    public String getResultPageUrl() {
        return state().getResult_page_url();
    }

    public String getExamplePageUrl() {
        return state().getExample_url();
    }

    public void sendCallBackActivity(Context context, String type) {
        sendCallBackActivity(context, type, "", "");
    }

    public void sendCallBackActivity(Context context, String type, String url) {
        sendCallBackActivity(context, type, url, "");
    }

    /** Hands the page type, its address and the data to the app's router. */
    public void sendCallBackActivity(Context context, String type, String url, String params) {
        state().sendCallBackActivity(context, type, url, params);
    }

    public void clearUserInfo() {
        state().clearUserInfo();
    }
}
