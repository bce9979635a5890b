/*
 * Listens for the SDK's system-message broadcast while the words page is not finishing, and shows
 * its message in a single non-cancelable alert. Any alert already showing is dismissed first, so
 * only the latest one stays. Some codes get fixed texts, and the confirm button goes to
 * WordsErrorClickListener with the same code.
 */
package com.galveren.ienglish.speech.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.galveren.flippedjxb.dialog.AlertDialog;

class WordsSystemReceiver extends BroadcastReceiver {

    final WordsActivity activity;

    WordsSystemReceiver(WordsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.galveren.flippedjxb.SYSTEM_MESSAGE") && !activity.isFinishing()) {
            // A broadcast without a code extra is treated as 8002 and gets that code's fixed text.
            int code = intent.getIntExtra("code", 8002);
            String message = intent.getStringExtra("message");
            // Code 8003 is skipped entirely and leaves any current alert in place.
            if (code != 8003) {
                if (activity.alertDialog != null && activity.alertDialog.isShowing()) {
                    activity.alertDialog.dismiss();
                }
                switch (code) {
                    case 8001:
                        message = "你的账号已在别的设备登录，如不是你本人操作，请更改密码！";
                        break;
                    case 8002:
                        message = "服务器繁忙，请返回重试";
                        break;
                    case 8007:
                        // Code 8007 clears the text, so no new alert is shown, although an earlier
                        // alert was already dismissed above.
                        message = "";
                        break;
                }
                // An empty or missing message from any other code also produces no dialog.
                if (!TextUtils.isEmpty(message)) {
                    activity.alertDialog = new AlertDialog(activity).builder()
                            .setMsg(message).setCancelable(false)
                            .setPositiveButton("确定", new WordsErrorClickListener(this, code));
                    activity.alertDialog.show();
                }
            }
        }
    }
}
