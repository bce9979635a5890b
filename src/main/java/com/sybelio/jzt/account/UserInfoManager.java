package com.sybelio.jzt.account;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.sybelio.jzt.api.BaseApiResponse;
import com.sybelio.jzt.api.EmptyParentApiParameter;
import com.sybelio.jzt.api.RequestManager;
import com.sybelio.jzt.api.ResponseCallback;
import com.sybelio.jzt.bean.MyInfoItem;
import com.sybelio.jzt.bean.Student;
import com.sybelio.utils.AppContextHolder;
import com.sybelio.utils.PreferenceUtils;

import java.util.HashSet;
import java.util.List;

/**
 * The signed-in parent and the chosen child. The account (the server's user info, a MyInfoItem)
 * is kept in the preferences, so that it is there again after a restart (loadUserInfo); the
 * chosen child's id and name are the preferences "shared_preferences_select_child_user_id/_name";
 * the session key and user id are "login_session_key" and "login_user_id", which the request
 * signing and the caches read.
 */
public class UserInfoManager {

    /** Hears the end of a user info request (requestMyInfo). */
    public interface AccountCallback {
        void onSuccess(MyInfoItem info);

        void onFailed(int errorCode, String message);
    }

    static final String PREFS = LogoutHelper.PREFS;
    static final String KEY_INFO = "login_user_info";
    static final String KEY_SESSION = "login_session_key";
    static final String KEY_USER_ID = "login_user_id";
    static final String KEY_CHILD_ID = "shared_preferences_select_child_user_id";
    static final String KEY_CHILD_NAME = "shared_preferences_select_child_user_name";

    private static final UserInfoManager INSTANCE = new UserInfoManager();

    private final Gson gson = new Gson();
    private MyInfoItem myInfo;

    public static UserInfoManager getInstance() {
        return INSTANCE;
    }

    // ---- account ----

    /** Reads the account kept by the last saveUserInfo (the splash screen calls it when signed in). */
    public synchronized void loadUserInfo() {
        String json = PreferenceUtils.getString(PREFS, KEY_INFO, "");
        if (json != null && json.length() > 0) {
            try {
                myInfo = gson.fromJson(json, MyInfoItem.class);
            } catch (Exception e) {
                myInfo = null;
            }
        }
    }

    /**
     * Keeps the account, its session key and user id, and chooses a child when none is chosen. An
     * account that comes with its session (a finished login, registration or account sync) is
     * signed in.
     */
    public synchronized void saveUserInfo(MyInfoItem info) {
        myInfo = info;
        if (info == null) {
            return;
        }
        PreferenceUtils.putString(PREFS, KEY_INFO, gson.toJson(info));
        if (info.getSession_key() != null && info.getSession_key().length() > 0) {
            PreferenceUtils.putString(PREFS, KEY_SESSION, info.getSession_key());
            saveLoginInfo();
        }
        if (info.getUser_id() != 0) {
            PreferenceUtils.putString(PREFS, KEY_USER_ID, String.valueOf(info.getUser_id()));
        }
        if (getStudent(getSelectedStudentId()) == null) {
            List<Student> students = info.getStudents();
            if (students != null && !students.isEmpty()) {
                setSelectedStudent(String.valueOf(students.get(0).getStudent_id()), students.get(0).getReal_name());
            } else {
                setSelectedStudent("", "");
            }
        }
    }

    /** Forgets the account and the signed-in state (sign out). */
    public synchronized void clearLoginInfo() {
        myInfo = null;
        PreferenceUtils.putString(PREFS, KEY_INFO, "");
        PreferenceUtils.putString(PREFS, KEY_SESSION, "");
        PreferenceUtils.putString(PREFS, KEY_USER_ID, "");
        PreferenceUtils.putString(PREFS, KEY_CHILD_ID, "");
        PreferenceUtils.putString(PREFS, KEY_CHILD_NAME, "");
        LogoutHelper.setSkinEnabled(false);
    }

    public void clearUserInfo() {
        clearLoginInfo();
    }

    /** Marks the account kept by the login as signed in. */
    public void saveLoginInfo() {
        LogoutHelper.setSkinEnabled(true);
    }

    /** Registers the account's push tags (comma-separated) and alias (the user id) with the push service. */
    public void setJpushTags(String tags, String alias) {
        HashSet<String> set = new HashSet<String>();
        if (tags != null) {
            for (String tag : tags.split(",")) {
                if (tag.trim().length() > 0) {
                    set.add(tag.trim());
                }
            }
        }
        if (AppContextHolder.getContext() != null) {
            JPushInterface.setAliasAndTags(AppContextHolder.getContext(), alias, set, null);
        }
    }

    /**
     * Fetches the signed-in parent's user info from the server, keeps it and hands it to the
     * callback; a failure (network, server error, an answer without "success") goes to onFailed.
     */
    public void requestMyInfo(Context context, final AccountCallback callback) {
        RequestManager.request(new EmptyParentApiParameter(), new ResponseCallback<BaseApiResponse>() {
            @Override
            public void onSuccess(BaseApiResponse response) {
                MyInfoItem info = null;
                try {
                    info = gson.fromJson(response.getRawData(), MyInfoItem.class);
                } catch (Exception ignored) {
                }
                // An answer for a session that has ended meanwhile (a logout) signs nobody in again.
                if (info == null || !"success".equals(info.getResult()) || !getToken().equals(info.getSession_key())) {
                    if (callback != null) {
                        callback.onFailed(info == null ? BaseApiResponse.ERROR_PARSE : info.getErrorCode(),
                                info == null ? null : info.getMessage());
                    }
                    return;
                }
                saveUserInfo(info);
                if (callback != null) {
                    callback.onSuccess(info);
                }
            }

            @Override
            public void onFailure(int errorCode, String message) {
                if (callback != null) {
                    callback.onFailed(errorCode, message);
                }
            }
        });
    }

    /** Fetches the user info again; the answer is only kept. */
    public void refreshUserInfo() {
        requestMyInfo(null, null);
    }

    public synchronized MyInfoItem getMyInfo() {
        return myInfo;
    }

    public MyInfoItem getUserInfo() {
        return getMyInfo();
    }

    public MyInfoItem getParentInfo() {
        return getMyInfo();
    }

    public MyInfoItem getItem() {
        return getMyInfo();
    }

    public MyInfoItem getMyInfoItem() {
        return getMyInfo();
    }

    public boolean isLogin() {
        return LogoutHelper.isLoggedIn() && getToken().length() > 0;
    }

    public boolean isLoggedIn() {
        return isLogin();
    }

    /** The session key of the signed-in parent (the signing sends it as session_key). */
    public String getToken() {
        return PreferenceUtils.getString(PREFS, KEY_SESSION, "");
    }

    public String getUserToken() {
        return getToken();
    }

    /** The parent's user id. */
    public String getUserId() {
        return PreferenceUtils.getString(PREFS, KEY_USER_ID, "");
    }

    public String getUid() {
        return getUserId();
    }

    public String getLoginUserId() {
        return getUserId();
    }

    public String getParentId() {
        return getUserId();
    }

    public String getPid() {
        return getUserId();
    }

    public String getPhone() {
        MyInfoItem info = getMyInfo();
        return info == null || info.getUser_mobile() == null ? "" : info.getUser_mobile();
    }

    public String getServiceUrl() {
        MyInfoItem info = getMyInfo();
        return info == null ? "" : info.getService_url();
    }

    public String getLinkUrl() {
        MyInfoItem info = getMyInfo();
        return info == null ? "" : info.getLink_url();
    }

    public String getUserAgreementAddUrl() {
        MyInfoItem info = getMyInfo();
        return info == null ? "" : info.getUser_agreement_url();
    }

    /** Keeps where the user came from (e.g. "add_child"), for the next account sync. */
    public void setEntrySource(String source) {
        PreferenceUtils.putString(PREFS, "entry_source", source);
    }

    // ---- children ----

    public List<Student> getStudents() {
        MyInfoItem info = getMyInfo();
        return info == null ? null : info.getStudents();
    }

    public boolean hasChild() {
        List<Student> students = getStudents();
        return students != null && !students.isEmpty();
    }

    public boolean hasStudents() {
        return hasChild();
    }

    public boolean hasStudentInfo() {
        return hasChild();
    }

    public boolean isStudentLinked() {
        return hasChild();
    }

    /** Whether the child with this id belongs to the signed-in parent. */
    public boolean isChildBound(String studentId) {
        return getStudent(studentId) != null;
    }

    /** Whether the chosen child has joined a class. */
    public boolean hasClass() {
        Student student = getCurrentStudent();
        return student != null && student.isStudent_had_clazz();
    }

    public Student getStudent(String studentId) {
        List<Student> students = getStudents();
        if (students == null || studentId == null) {
            return null;
        }
        for (Student student : students) {
            if (studentId.equals(String.valueOf(student.getStudent_id()))) {
                return student;
            }
        }
        return null;
    }

    /** The chosen child, else the first child, else null. */
    public Student getCurrentStudent() {
        Student student = getStudent(getSelectedStudentId());
        if (student == null && hasChild()) {
            student = getStudents().get(0);
        }
        return student;
    }

    public Student getStudent() {
        return getCurrentStudent();
    }

    public Student getCurrentChild() {
        return getCurrentStudent();
    }

    public Student getSelectedChild() {
        return getCurrentStudent();
    }

    public Student getCurrentChildInfo() {
        return getCurrentStudent();
    }

    public String getSelectedStudentId() {
        return PreferenceUtils.getString(PREFS, KEY_CHILD_ID, "");
    }

    /** The chosen child's id (the "sid" of the requests), else the first child's, else "". */
    public String getSid() {
        Student student = getCurrentStudent();
        return student == null ? getSelectedStudentId() : String.valueOf(student.getStudent_id());
    }

    public String getCurrentSid() {
        return getSid();
    }

    /** The chosen child's id, as the requests keyed by child send it ("sid"). */
    public String getSessionId() {
        return getSid();
    }

    public String getCurrentStudentId() {
        return getSid();
    }

    public String getStudentId() {
        return getSid();
    }

    public String getChildId() {
        return getSid();
    }

    public String getSelectedChildId() {
        return getSid();
    }

    public String getSelectedChildSid() {
        return getSid();
    }

    public String getCurrentStudentName() {
        Student student = getCurrentStudent();
        return student == null ? PreferenceUtils.getString(PREFS, KEY_CHILD_NAME, "") : student.getReal_name();
    }

    public String getName() {
        return getCurrentStudentName();
    }

    public String getShowName() {
        return getCurrentStudentName();
    }

    /** The "的家长"-style suffix shown after a child's name: the parent's call name, or "". */
    public String getCallnameSuffix(String callname) {
        return callname == null || callname.length() == 0 ? "" : callname;
    }

    public boolean hasSelectedStudent() {
        return getSelectedStudentId().length() > 0;
    }

    public boolean hasSelectedChild() {
        return hasSelectedStudent();
    }

    public void setSelectedStudent(String studentId, String studentName) {
        PreferenceUtils.putString(PREFS, KEY_CHILD_ID, studentId == null ? "" : studentId);
        PreferenceUtils.putString(PREFS, KEY_CHILD_NAME, studentName == null ? "" : studentName);
    }

    public void saveSelectedChild(String studentId, String studentName) {
        setSelectedStudent(studentId, studentName);
    }

    public void switchChild(String studentId, String studentName) {
        setSelectedStudent(studentId, studentName);
    }

    public void setStudentInfo(String studentId, String studentName) {
        setSelectedStudent(studentId, studentName);
    }

    // ---- A/B page style ----

    public boolean isStyleA() {
        return isStyleA(true);
    }

    public boolean isStyleA(boolean defaultValue) {
        return PreferenceUtils.getBoolean(PREFS, "ab_style_a", defaultValue);
    }

    public void setStyleA(boolean styleA) {
        PreferenceUtils.putBoolean(PREFS, "ab_style_a", styleA);
    }

    public boolean isPlanStyleA() {
        return isStyleA();
    }
}
