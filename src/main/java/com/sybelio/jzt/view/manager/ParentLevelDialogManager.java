/*
 * Parses the JSON a page sends to describe a pop-up and shows it as a CustomDialog from
 * DialogFactory. Before that it dismisses the dialog this singleton showed last, if that dialog is
 * still open. The dialog is held in a WeakReference, and the button's listener dismisses whichever
 * dialog is current when it is tapped.
 */
package com.sybelio.jzt.view.manager;

import android.app.Activity;

import com.sybelio.jzt.view.DialogFactory;
import com.sybelio.jzt.view.customview.CustomDialog;
import com.sybelio.library.dialog.DialogCallbacks;
import com.sybelio.utils.StringUtils;

import org.json.JSONObject;

import java.lang.ref.WeakReference;

/**
 * Shows the pop-up a page describes (showNativePopView: {"title", "content", "btnText"}); one at a
 * time, a new one replaces the open one.
 */
public class ParentLevelDialogManager {

    private static ParentLevelDialogManager instance;

    // Held weakly, so the singleton keeps no destroyed activity alive through its dialog.
    private WeakReference<CustomDialog> dialog = new WeakReference<>(null);

    public static synchronized ParentLevelDialogManager getInstance() {
        if (instance == null) {
            instance = new ParentLevelDialogManager();
        }
        return instance;
    }

    public void show(Activity activity, String json) {
        // Nothing is shown for a missing or finishing activity or for empty JSON, and malformed
        // JSON is dropped just as silently below.
        if (activity == null || activity.isFinishing() || StringUtils.isEmpty(json)) {
            return;
        }
        JSONObject object;
        try {
            object = new JSONObject(json);
        } catch (Exception e) {
            return;
        }
        CustomDialog open = dialog.get();
        if (open != null && open.isShowing()) {
            open.dismiss();
        }
        // optString gives an empty string for a missing key, so an absent btnText falls back to
        // the fixed default label.
        String button = object.optString("btnText");
        CustomDialog shown = DialogFactory.createDialog(activity, object.optString("title"), object.optString("content"),
                new DialogCallbacks.ConfirmListener() {
                    @Override
                    public void onClick() {
                        // The reference is read at tap time, and it points at this dialog because
                        // show stores the dialog right after creating it.
                        CustomDialog current = dialog.get();
                        if (current != null) {
                            current.dismiss();
                        }
                    }
                }, null, true, StringUtils.isEmpty(button) ? "确定" : button, "");
        dialog = new WeakReference<>(shown);
        shown.show();
    }
}
