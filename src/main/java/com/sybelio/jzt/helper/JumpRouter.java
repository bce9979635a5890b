/*
 * Handles two kinds of in-app jumps. jumpFromJson reads a JSON description of a target app and
 * reports its statistics log with an installed flag added. It then either launches that app
 * through its main URI, carrying type, params and url in the jump extras, or opens its download
 * page in the common web view when the app is missing. jumpFromIntent is the receiving side: it
 * reads the same extras and routes to a main tab, a web view, the order settings page or
 * ParentNavigator's openHwThreeActivity page.
 */
package com.sybelio.jzt.helper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.sybelio.jzt.MyApplication;
import com.sybelio.jzt.account.ParentNavigator;
import com.sybelio.jzt.account.UserInfoManager;
import com.sybelio.jzt.activity.MainActivity;
import com.sybelio.jzt.activity.ParentCommonWebViewActivity;
import com.sybelio.jzt.activity.settings.SettingWebViewActivity;
import com.sybelio.jzt.activity.user.ParentLoginCodeActivity;
import com.sybelio.jzt.fragment.ParentFragment;
import com.sybelio.jzt.fragment.ParentLiveFragment;
import com.sybelio.jzt.fragment.ParentStudySelfFragment;
import com.sybelio.jzt.fragment.StudyProgressFragment;
import com.sybelio.jzt.fragment.UserFragment;
import com.sybelio.jzt.view.ToastUtils;
import com.sybelio.utils.AppContextHolder;
import com.sybelio.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 站内跳转路由
 */
public class JumpRouter {

    public static final String WEBVIEW_TYPE = "";

    private static final String TEACHER_APP_NAME = "";

    private static final String PARENT_APP_NAME = "";

    private static final String STUDENT_APP_NAME = "";

    private static final String TEACHER_PACKAGE = "";

    private static final String PARENT_PACKAGE = "";

    private static final String TEACHER_DOWNLOAD_URL = "";

    private static final String PARENT_DOWNLOAD_URL = "";

    private static final String STUDENT_DOWNLOAD_URL = "";

    private static final String LOG_DATA_KEY = "";

    private static final String LOG_INSTALLED_KEY = "";

    private static final String PARAM_STUDENT_ID = "";

    private static final String TRENDS_DEFAULT_PARAM = "";

    public static final String TAB_TYPE = "tab";

    public static final String PARENT_ORDER_TYPE = "parentOrder";

    public static final String PARENT_TRENDS_TYPE = "parentTrends";

    /**
     * These three extra keys are shared by the sender, jumpFromJson, and the receiver,
     * jumpFromIntent; renaming one breaks the link between them.
     */
    public static final String EXTRA_JUMP_TYPE = "intent_jump_type";

    public static final String EXTRA_JUMP_PARAMS = "intent_jump_params";

    public static final String EXTRA_JUMP_URL = "intent_jump_url";

    private static final String TEACHER_MAIN_URI = "a17teacher://platform.open.api/teacher/main/";

    private static final String PARENT_MAIN_URI = "a17parent://platform.open.api/parent_main";

    private static final String STUDENT_MAIN_URI = "a17zuoye://platform.open.api/student/primary/main/";

    private static final String HOMEWORK_PACKAGE = "com.A17zuoye.mobile.homework";

    /**
     * 通过json打开外部应用，未安装时打开下载页
     */
    public static void jumpFromJson(Activity activity, String jsonContent) {
        try {
            // optString returns an empty string for any missing key, so absent fields fall through
            // to the defaults below instead of failing.
            JSONObject jsonObject = new JSONObject(jsonContent);
            String name = jsonObject.optString("name");
            String type = jsonObject.optString("type");
            String params = jsonObject.optString("params");
            String log = jsonObject.optString("log");
            String url = jsonObject.optString("url");
            String downloadUrl = jsonObject.optString("downloadUrl");
            boolean isInstalled = false;

            Uri uri = null;
            // Only a matching name sets uri. With no match nothing is launched, though the log is
            // still reported.
            if (StringUtils.isEqual(name, TEACHER_APP_NAME)) {
                uri = Uri.parse(TEACHER_MAIN_URI);
                isInstalled = StringUtils.isAppInstalled(AppContextHolder.getContext(), TEACHER_PACKAGE);
                // A downloadUrl supplied in the JSON overrides the built-in default.
                if (StringUtils.isEmpty(downloadUrl)) {
                    downloadUrl = TEACHER_DOWNLOAD_URL;
                }
            } else if (StringUtils.isEqual(name, PARENT_APP_NAME)) {
                uri = Uri.parse(PARENT_MAIN_URI);
                isInstalled = StringUtils.isAppInstalled(AppContextHolder.getContext(), PARENT_PACKAGE);
                if (StringUtils.isEmpty(downloadUrl)) {
                    downloadUrl = PARENT_DOWNLOAD_URL;
                }
            } else if (StringUtils.isEqual(name, STUDENT_APP_NAME)) {
                uri = Uri.parse(STUDENT_MAIN_URI);
                isInstalled = StringUtils.isAppInstalled(AppContextHolder.getContext(), HOMEWORK_PACKAGE);
                if (StringUtils.isEmpty(downloadUrl)) {
                    downloadUrl = STUDENT_DOWNLOAD_URL;
                }
            }
            // Reported before the launch decision, so both the installed and the missing case are
            // recorded.
            reportJumpLog(log, isInstalled);

            if (uri != null && activity != null && isInstalled) {
                // The intent carries only data and extras, with no component, so the system
                // resolves it to whichever app handles that URI.
                Intent intent = new Intent();
                intent.setData(uri);
                intent.putExtra(EXTRA_JUMP_TYPE, type);
                intent.putExtra(EXTRA_JUMP_PARAMS, params);
                intent.putExtra(EXTRA_JUMP_URL, url);
                activity.startActivity(intent);
            } else if (uri != null && activity != null && !isInstalled && !StringUtils.isEmpty(downloadUrl)) {
                Intent intent = new Intent(activity, ParentCommonWebViewActivity.class);
                intent.putExtra("load_url", downloadUrl);
                activity.startActivity(intent);
            }
        } catch (Exception e) {
            // Reached on malformed jsonContent and also on any exception thrown while starting the
            // activity.
            ToastUtils.makeCustomToast("结构不正确,无法打开").show();
        }
    }

    private static void reportJumpLog(String log, boolean isInstall) {
        try {
            // If the log holds the data object, the installed flag is added inside it; otherwise
            // the log is reported unchanged. Any parse or report failure is ignored, so logging
            // never stops the jump.
            JSONObject jsonObject = new JSONObject(log);
            if (jsonObject.has(LOG_DATA_KEY)) {
                JSONObject logObj = jsonObject.optJSONObject(LOG_DATA_KEY);
                logObj.put(LOG_INSTALLED_KEY, isInstall);
                jsonObject.put(LOG_DATA_KEY, logObj);
            }
            StatisticsLogger.report(jsonObject.toString());
        } catch (Exception e) {
        }
    }

    /**
     * 跳转页面路由
     */
    public static void jumpFromIntent(Activity context, Intent intent) {
        if (context == null || intent == null) {
            return;
        }
        String type = intent.getStringExtra(EXTRA_JUMP_TYPE);
        String params = intent.getStringExtra(EXTRA_JUMP_PARAMS);
        String url = intent.getStringExtra(EXTRA_JUMP_URL);

        Intent actionIntent = null;
        String studentId = "";
        String tabIndex = "";
        try {
            // A non-empty type while isSkinEnabled is false sends the user to the login code page,
            // and no other routing happens.
            if (!StringUtils.isEmpty(type) && !MyApplication.getInstance().isSkinEnabled()) {
                context.startActivity(new Intent(context, ParentLoginCodeActivity.class));
                return;
            }
            // Params must be a JSON object; a malformed one throws JSONException, which is caught
            // at the end, so nothing is launched.
            if (!StringUtils.isEmpty(params)) {
                JSONObject jsonObject = new JSONObject(params);
                studentId = jsonObject.optString(PARAM_STUDENT_ID);
                tabIndex = jsonObject.optString("tabIndex");
            }
            if (StringUtils.isEqual(type, TAB_TYPE)) {
                actionIntent = new Intent(context, MainActivity.class);
                // Indices "0" to "4" select the tab fragment; any other value opens MainActivity
                // without a fragment extra.
                if (!StringUtils.isEmpty(tabIndex)) {
                    if (StringUtils.isEqual(tabIndex, "0")) {
                        actionIntent.putExtra("fragment_open_type", ParentFragment.class);
                    } else if (StringUtils.isEqual(tabIndex, "1")) {
                        actionIntent.putExtra("fragment_open_type", ParentLiveFragment.class);
                    } else if (StringUtils.isEqual(tabIndex, "2")) {
                        actionIntent.putExtra("fragment_open_type", StudyProgressFragment.class);
                    } else if (StringUtils.isEqual(tabIndex, "3")) {
                        actionIntent.putExtra("fragment_open_type", ParentStudySelfFragment.class);
                    } else if (StringUtils.isEqual(tabIndex, "4")) {
                        actionIntent.putExtra("fragment_open_type", UserFragment.class);
                    }
                }
            } else if (StringUtils.isEqual(type, WEBVIEW_TYPE)) {
                ParentNavigator.openWebViewWithRefer(context, url, params);
            } else if (StringUtils.isEqual(type, PARENT_ORDER_TYPE)) {
                // Requires the parent to have a linked student. When params name a student, that
                // child must also be bound to this parent; otherwise a not-linked toast ends the
                // jump.
                if (!UserInfoManager.getInstance().isStudentLinked()) {
                    ToastUtils.makeCustomToast("该学生与当前家长未关联").show();
                    return;
                } else if (!StringUtils.isEmpty(studentId) && !UserInfoManager.getInstance().isChildBound(studentId)) {
                    ToastUtils.makeCustomToast("该学生与当前家长未关联").show();
                    return;
                }
                actionIntent = new Intent(context, SettingWebViewActivity.class);
                actionIntent.putExtra("function", 0);
            } else if (StringUtils.isEqual(type, PARENT_TRENDS_TYPE)) {
                if (!UserInfoManager.getInstance().isStudentLinked()) {
                    ToastUtils.makeCustomToast("该学生与当前家长未关联").show();
                    return;
                } else if (!StringUtils.isEmpty(studentId) && !UserInfoManager.getInstance().isChildBound(studentId)) {
                    ToastUtils.makeCustomToast("该学生与当前家长未关联").show();
                    return;
                }
                // Launched directly, like the web view branch, so actionIntent stays null and
                // nothing more starts below.
                ParentNavigator.openHwThreeActivity(context, studentId, TRENDS_DEFAULT_PARAM, TRENDS_DEFAULT_PARAM);
            }
            // Only the tab and order branches build actionIntent.
            if (actionIntent != null) {
                context.startActivity(actionIntent);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
