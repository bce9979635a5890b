/*
 * Handles system message broadcasts for the word menu. It ignores them once the activity is
 * finishing, maps the code to a message and replaces any open alert. It then shows a
 * non-cancelable alert whose button receives the code. Unlike the role talk receiver, it stops no
 * playback and has no special text for 9001.
 */
package com.galveren.ienglish.speech.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.galveren.flippedjxb.dialog.AlertDialog;

class WordsMenuMessageReceiver extends BroadcastReceiver {
    final WordsMenuActivity activity;

    WordsMenuMessageReceiver(WordsMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.galveren.flippedjxb.SYSTEM_MESSAGE")) {
            if (activity.isFinishing()) {
                return;
            }
            // A missing code is treated as 8002, which gives the server-busy text below.
            int code = intent.getIntExtra("code", 8002);
            String message = intent.getStringExtra("message");
            if (code == 8003) {
                return;
            }
            if (activity.alertDialog != null && activity.alertDialog.isShowing()) {
                activity.alertDialog.dismiss();
            }
            switch (code) {
                case 8002:
                    message = "服务器繁忙，请返回重试";
                    break;
                case 8001:
                    message = "你的账号已在别的设备登录，如不是你本人操作，请更改密码！";
                    break;
                case 8007:
                    // Code 8007 only dismisses an open alert, because the empty text skips
                    // building a new one.
                    message = "";
                    break;
                default:
                    break;
            }
            if (!TextUtils.isEmpty(message)) {
                // The code goes to the button listener, which uses it to decide whether dl is
                // called after the activity finishes.
                activity.alertDialog = new AlertDialog(activity).builder().setMsg(message).setCancelable(false).setPositiveButton("确定", new WordsMenuDialogClickListener(this, code));
                activity.alertDialog.show();
            }
        }
    }
}
