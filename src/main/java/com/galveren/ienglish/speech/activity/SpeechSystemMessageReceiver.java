/*
 * Listens for the SDK's SYSTEM_MESSAGE broadcast while SpeechActivity is not finishing and turns
 * it into one modal alert. The code picks the text: some codes get a fixed message, others use the
 * intent's message extra, and 8003 is ignored. The 确定 button gets a SpeechConflictDialogListener
 * carrying the same code.
 */
package com.galveren.ienglish.speech.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.galveren.flippedjxb.dialog.AlertDialog;

class SpeechSystemMessageReceiver extends BroadcastReceiver {
    final SpeechActivity activity;

    SpeechSystemMessageReceiver(SpeechActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.galveren.flippedjxb.SYSTEM_MESSAGE") && !activity.isFinishing()) {
            // A missing code extra defaults to 8002, so the server-busy text is shown.
            int code = intent.getIntExtra("code", 8002);

            String msg = intent.getStringExtra("message");

            if (code != 8003) {
                switch (code) {
                    case 8001:
                        msg = "你的账号已在别的设备登录，如不是你本人操作，请更改密码！";
                        break;
                    case 8002:
                        msg = "服务器繁忙，请返回重试";
                        break;
                    case 8007:
                        // A blank message makes the emptiness check below skip the dialog.
                        msg = "";
                        break;
                    case 9001:
                        // Keeps the intent's own message and also clears canProceed, whether or
                        // not a dialog follows.
                        activity.canProceed = false;
                        break;
                    default:
                        break;
                }
                if (!TextUtils.isEmpty(msg)) {
                    // Any alert already showing is closed, so the new one replaces it instead of
                    // stacking on top.
                    if (activity.alertDialog != null && activity.alertDialog.isShowing()) {
                        activity.alertDialog.dismiss();
                    }
                    activity.alertDialog = new AlertDialog(activity).builder().setMsg(msg).setCancelable(false).setPositiveButton("确定", new SpeechConflictDialogListener(this, code));
                    activity.alertDialog.show();
                }
            }
        }
    }
}
