/*
 * Launches the picture-recognition SDK through an ACTION_VIEW intent. The intent's a17pic URI
 * carries a JSON parameter object with a from_type, the current student id and a JSON string
 * listing the family's students. The three open methods differ only in the from_type value, and
 * openPicAgain also finishes the calling Activity. The process-wide singleton also holds a payload
 * string that PicRouteHandler stores for the page it opens next. Failures are caught and printed
 * rather than thrown.
 */
package com.sybelio.jzt.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.sybelio.jzt.account.UserInfoManager;
import com.sybelio.jzt.bean.MyInfoItem;
import com.sybelio.jzt.bean.Student;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 图片识别sdk router管理
 */
public class PicRouter {
    /**
     * The JSON text of the parameters is appended directly after params= to form the launch URI.
     */
    private static final String uriPrefix = "a17pic://platform.open.api/pic/router?params=";
    public static final String fromTypeKey = "from_type";           //router的from_type指定的key
    public static final String currentSidKey = "key_current_sid";   //router的current_sid指定的key
    public static final String userInfoKey = "key_user_info";       //router的userInfo指定的key

    public static final String openPicActivity = "open_pic_activity";           //router的openPicActivity指定的from_type的值
    public static final String openPicAgainActivity = "open_pic_again_activity";//router的openPicAgainActivity指定的from_type的值
    public static final String fromTypeRefreshUserInfo = "from_type_refresh_user_info"; //refreshUserInfo from type 刷新用户信息

    /**
     * Lazily created, process-wide instance. The payload held in it is shared by every caller.
     */
    public static PicRouter instance;
    /**
     * Set by PicRouteHandler before opening a URL and read back through getPayload. It stays null
     * until set.
     */
    public String payload;//走router时携带的配置参数

    /**
     * 单例模式
     *
     * @return PicRouter
     */
    public static synchronized PicRouter getInstance() {
        // The method is synchronized, so concurrent first calls create only one instance.
        if (instance == null) {
            instance = new PicRouter();
        }
        return instance;
    }

    /**
     * 拍照搜题功能
     */
    public void openPicActivity(Context context) {
        // Builds the parameters {from_type: open_pic_activity, key_current_sid, key_user_info} and
        // starts whatever activity handles the URI. If no handler is installed, the exception is
        // caught and printed, and nothing opens.
        try {
            String userInfo = buildStudentsJson();
            JSONObject params = new JSONObject();
            String current_sid = UserInfoManager.getInstance().getCurrentSid();

            params.put(fromTypeKey, openPicActivity);
            params.put(currentSidKey, current_sid);
            params.put(userInfoKey, userInfo);

            Uri uri = Uri.parse(uriPrefix + params.toString());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 识别后再来一题
     */
    public void openPicAgain(Context context) {
        // Same launch as openPicActivity, but with the "again" from_type, and the caller's screen
        // is then closed.
        try {
            String userInfo = buildStudentsJson();
            JSONObject params = new JSONObject();
            String current_sid = UserInfoManager.getInstance().getCurrentSid();

            params.put(fromTypeKey, openPicAgainActivity);
            params.put(currentSidKey, current_sid);
            params.put(userInfoKey, userInfo);

            Uri uri = Uri.parse(uriPrefix + params.toString());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(intent);
            ((Activity) context).finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新用户信息
     */
    public void refreshUserInfo(Context context) {
        // Sends the current student list and sid with the refresh from_type, so the SDK can update
        // its copy of the user info.
        try {
            String userInfo = buildStudentsJson();
            JSONObject params = new JSONObject();
            String current_sid = UserInfoManager.getInstance().getCurrentSid();

            params.put(fromTypeKey, fromTypeRefreshUserInfo);
            params.put(currentSidKey, current_sid);
            params.put(userInfoKey, userInfo);

            Uri uri = Uri.parse(uriPrefix + params.toString());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 构建用户信息
     */
    public String buildStudentsJson() {
        // Returns "[]" when there is no user info or no student list. If an error occurs partway
        // through, the students added so far are still returned. For example, two students give
        // [{"student_name":…,"img_url":…,"student_id":…},{…}].
        JSONArray array = new JSONArray();
        try {
            MyInfoItem myInfoItem = UserInfoManager.getInstance().getMyInfoItem();
            if (null != myInfoItem) {
                List<Student> studentsList = myInfoItem.getStudents();
                if (null != studentsList) {
                    for (Student student : studentsList) {
                        JSONObject object = new JSONObject();
                        // On Android, putting a null value removes the key, so a student with no
                        // image URL produces an object without "img_url".
                        object.put("student_name", student.getReal_name());
                        object.put("img_url", student.getImg_url());
                        object.put("student_id", student.getStudent_id());
                        array.put(object);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return array.toString();
    }

    /**
     * Holds the parameter that PicRouteHandler passes through, overwriting any earlier value.
     */
    public void setPayload(String payload) {
        this.payload = payload;
    }

    public String getPayload() {
        return payload;
    }

}
