/*
 * Reacts to system message broadcasts while the role talk screen is open. It maps the broadcast's
 * code to a message text and dismisses any alert already shown. When the text is non-empty, it
 * stops pending play callbacks, video, speech evaluation and the sync thread. It then shows a
 * non-cancelable alert whose only button finishes the activity.
 */
package com.galveren.ienglish.speech.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.galveren.flippedjxb.dialog.AlertDialog;
import com.galveren.ienglish.speech.R;

class RoleTalkMessageReceiver extends BroadcastReceiver {
    final RoleTalkActivity activity;

    RoleTalkMessageReceiver(RoleTalkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.galveren.flippedjxb.SYSTEM_MESSAGE")) {
            if (activity.isFinishing()) {
                return;
            }
            // A missing code defaults to 8002, which yields the server-busy text below.
            int code = intent.getIntExtra("code", 8002);
            String message = intent.getStringExtra("message");
            // Code 8003 is dropped before any dialog is touched.
            if (code == 8003) {
                return;
            }
            if (activity.dialog != null && activity.dialog.isShowing()) {
                activity.dialog.dismiss();
            }
            switch (code) {
                case 8002:
                    message = "服务器繁忙，请返回重试";
                    break;
                case 8001:
                    message = "你的账号已在别的设备登录，如不是你本人操作，请更改密码！";
                    break;
                case 8007:
                    // Blanking the text means code 8007 only closes an open alert; the empty check
                    // below skips both the teardown and the new alert.
                    message = "";
                    break;
                case 9001:
                    message = activity.getResources().getString(R.string.app_lost);
                    break;
                // Other codes keep the message sent with the broadcast; a null or empty one shows
                // nothing and stops nothing.
                default:
                    break;
            }
            if (!TextUtils.isEmpty(message)) {
                // Clearing every queued callback first keeps scheduled play steps from running
                // behind the alert.
                try {
                    if (activity.playHandler != null) {
                        activity.playHandler.removeCallbacksAndMessages(null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                activity.videoView.pause();
                if (activity.evaluator.isEvaluating()) {
                    activity.evaluator.cancel();
                    activity.evaluator.destroy();
                }
                if (activity.syncThread != null) {
                    activity.syncThread.interrupt();
                }
                // With setCancelable(false) the "确定" button is the way out, and that button
                // finishes the activity.
                activity.dialog = new AlertDialog(activity).builder().setMsg(message).setCancelable(false).setPositiveButton("确定", new RoleTalkDialogClickListener(this));
                activity.dialog.show();
            }
        }
    }
}
