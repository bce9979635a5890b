/*
 * Asks the server whether an SDK update applies, posting signed form parameters, and turns a
 * positive reply into a modal prompt on the given Activity. handleUpdateResponse parses the data
 * field into UpdateInfo. For a forced update only the submit button shows and back opens a logout
 * confirmation; otherwise the user may dismiss the prompt. Accepting reports the click, opens the
 * version URL in a viewer and, when forced, finishes the Activity. Dialogs are created lazily and
 * reused per instance.
 */
package com.sybelio.library.live.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;

import com.google.gson.annotations.SerializedName;
import com.sybelio.library.live.R;
import com.sybelio.library.live.config.LiveSdk;
import com.sybelio.library.live.net.RequestHelper;
import com.sybelio.library.live.net.http.HttpCallback;
import com.sybelio.library.live.widget.common.LiveCommonDialog;
import com.sybelio.utils.JsonUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UpdateChecker {

    public static final String UPDATE_QUERY_PATH = "/i/sdk/update/query";
    public static final String UPDATE_CLICK_PATH = "/i/sdk/update/click";
    /**
     * Created in handleUpdateResponse on first use and reused across replies; dismissUpdateDialog
     * sets it to null.
     */
    protected LiveCommonDialog updateDialog;
    protected LiveCommonDialog noticeDialog;
    /**
     * Hosts the dialogs, the URL intent and finish; it is held strongly for the checker's
     * lifetime.
     */
    private Activity activity;
    protected LiveCommonDialog logoutDialog;

    public UpdateChecker(Activity activity) {
        this.activity = activity;
    }

    /**
     * The sign covers every other parameter and is added last, and the version string is fixed.
     * Errors are ignored, so a failed request shows nothing.
     */
    public void checkUpdate() {
        Map map = new HashMap();
        map.put("course_type",""+LiveSdk.liveSettings.courseType);
        map.put("system_type", "1");
        map.put("version","2.4.0.16");
        map.put("app_id", LiveSdk.urlConfig.appId);
        map.put("app_type", "" + LiveSdk.appRole);
        map.put("timestamp",""+System.currentTimeMillis());

        String sign= SignUtils.signParams(map,LiveSdk.urlConfig.signKey);
        map.put("sign",sign);
        String url = LiveSdk.urlConfig.baseUrl+ UPDATE_QUERY_PATH;

        RequestHelper.postFormWithCallback(url, new HashMap(map), new HttpCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                handleUpdateResponse(result);
            }

            @Override
            public void onError(Exception e) {

            }
        });
    }

    /**
     * optString yields an empty string when data is absent, Gson then returns null, and nothing is
     * shown. Any mode other than NONE shows the dialog, and values other than FORCE take the
     * optional path; for example, mode 2 offers both buttons.
     */
    public void handleUpdateResponse(JSONObject result) {
        String data = result.optString("data");
        final UpdateInfo info = JsonUtils.getGson().fromJson(data, UpdateInfo.class);
        if (info != null && info.mode != UpdateMode.NONE) {
            if (updateDialog == null) {
                updateDialog = new LiveCommonDialog(activity);
            }
            updateDialog.setTitleText("升级提示");

            updateDialog.setContent(info.updateText);
            if (info.mode == UpdateMode.FORCE) {
                updateDialog.setSubmitText("立即升级");
                updateDialog.setButtonVisibility(View.VISIBLE,View.GONE );
                // autoDismiss false is also what the back-key handler below checks to decide
                // between dismissing and the logout prompt.
                updateDialog.setAutoDismiss(false);
            } else {
                updateDialog.setSubmitText("立即升级");
                updateDialog.setCancelText("继续使用");
                updateDialog.setButtonVisibility(View.VISIBLE,View.VISIBLE );
                updateDialog.setAutoDismiss(true);
            }
            updateDialog.show();
            // The listener is attached after show. Either button dismisses; only the positive one
            // reports the click, opens the URL and, in forced mode, finishes the Activity.
            updateDialog.setDialogClickListener(new LiveCommonDialog.DialogClickListener() {
                @Override
                public void onDialogButtonClick(Dialog dialog, boolean positive) {
                    if (updateDialog != null) {
                        updateDialog.dismiss();
                    }
                    if(positive) {
                        reportUpdateClick(LiveSdk.liveSettings.userId,info.updateId,LiveSdk.liveSettings.courseType);
                        openUrl(info.versionUrl);
                        if (info.mode == UpdateMode.FORCE) {
                            activity.finish();
                        }
                    }
                }
            });

            updateDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                        if (updateDialog != null) {
                            if (updateDialog.autoDismiss) {
                                updateDialog.dismiss();
                            } else {
                                showLogoutDialog();
                            }
                        }
                    }
                    return true;
                }
            });

        }

    }

    /**
     * Built once with the logout confirmation text; confirming dismisses it and finishes the
     * Activity, and this listener ignores the negative button.
     */
    private void showLogoutDialog() {

        if (logoutDialog == null) {
            logoutDialog = new LiveCommonDialog(activity,R.style.dialog, activity.getResources().getString(R.string.live_logout_confirm) , new LiveCommonDialog.DialogClickListener() {
                @Override
                public void onDialogButtonClick(Dialog dialog, boolean positive) {

                    if (positive) {

                        dialog.dismiss();
                        activity.finish();
                    }
                }
            });
        }
        logoutDialog.show();
    }


    /**
     * Any failure starting the view intent, such as no app able to handle the URL, is caught and
     * printed.
     */
    private void openUrl(String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clearing the reference means the next reply creates a new dialog bound to the same Activity.
     */
    public void dismissUpdateDialog() {
        if (updateDialog != null) {
            if(updateDialog.isShowing()) {
                updateDialog.dismiss();
            }
            updateDialog=null;
        }
    }

    /**
     * Values for UpdateInfo.mode: 0 means no update and 1 means forced; any other value is handled
     * as an optional update.
     */
    private static interface UpdateMode {
        int NONE = 0;
        int FORCE = 1;
    }

    /**
     * Gson target for the data object; each field maps to the snake_case key in its annotation.
     */
    public class UpdateInfo {

        @SerializedName("mode")
        public int mode;
        @SerializedName("version_url")
        public String versionUrl;
        @SerializedName("update_text")
        public String updateText;

        @SerializedName("update_id")
        public String updateId;

    }


    /**
     * Uses the same signing scheme as checkUpdate, plus the user and update ids. The reply is
     * passed to handleUpdateResponse, so one carrying a non-NONE mode shows the prompt again.
     */
    private void reportUpdateClick(String user_id,String update_id,int course_type) {
        Map map = new HashMap();
        map.put("user_id",user_id);
        map.put("update_id",update_id);
        map.put("course_type",course_type+"");
        map.put("system_type", "1");
        map.put("version","2.4.0.16");
        map.put("app_id", LiveSdk.urlConfig.appId);
        map.put("app_type", "" + LiveSdk.appRole);
        map.put("timestamp",""+System.currentTimeMillis());

        String sign= SignUtils.signParams(map,LiveSdk.urlConfig.signKey);
        map.put("sign",sign);
        String url = LiveSdk.urlConfig.baseUrl+ UPDATE_CLICK_PATH;

        RequestHelper.postFormWithCallback(url, new HashMap(map), new HttpCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                handleUpdateResponse(result);
            }

            @Override
            public void onError(Exception e) {

            }
        });
    }
}
