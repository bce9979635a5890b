package com.sybelio.jzt.view.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.sybelio.jzt.view.DialogFactory;
import com.sybelio.jzt.view.customview.CustomDialog;
import com.sybelio.library.dialog.DialogCallbacks;
import com.sybelio.utils.StringUtils;

import org.json.JSONObject;

/**
 * Shows the pop-up a page describes (showNativePopView: {"title", "content", "btnText"}); one at a
 * time, a new one replaces the open one.
 */
public class ParentLevelDialogManager {

    private static ParentLevelDialogManager instance;

    private CustomDialog dialog;

    public static synchronized ParentLevelDialogManager getInstance() {
        if (instance == null) {
            instance = new ParentLevelDialogManager();
        }
        return instance;
    }

    public void show(Activity activity, String json) {
        if (activity == null || activity.isFinishing() || StringUtils.isEmpty(json)) {
            return;
        }
        JSONObject object;
        try {
            object = new JSONObject(json);
        } catch (Exception e) {
            return;
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        String button = object.optString("btnText");
        dialog = DialogFactory.createDialog(activity, object.optString("title"), object.optString("content"),
                new DialogCallbacks.ConfirmListener() {
                    @Override
                    public void onClick() {
                        dialog.dismiss();
                    }
                }, null, true, StringUtils.isEmpty(button) ? "确定" : button, "");
        dialog.show();
        releaseOnDestroy(activity, dialog);
    }

    private void releaseOnDestroy(final Activity owner, final CustomDialog shown) {
        owner.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity a, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityResumed(Activity a) {
            }

            @Override
            public void onActivityPaused(Activity a) {
            }

            @Override
            public void onActivityStopped(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity a) {
                if (a != owner) {
                    return;
                }
                a.getApplication().unregisterActivityLifecycleCallbacks(this);
                if (dialog == shown) {
                    dialog = null;
                }
            }
        });
    }
}
