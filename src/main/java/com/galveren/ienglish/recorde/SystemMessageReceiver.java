/*
 * Reacts to the SDK system-message broadcast while the activity is not finishing. It maps the code
 * to a message, and when a message results it clears pending handler messages, stops playback and
 * timers, and shows a non-cancelable dialog whose button is handled by ErrorDialogClickListener
 * with the same code.
 */
package com.galveren.ienglish.recorde;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.galveren.flippedjxb.dialog.AlertDialog;

class SystemMessageReceiver extends BroadcastReceiver {
    final ListenTapeActivity activity;


    SystemMessageReceiver(ListenTapeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.galveren.flippedjxb.SYSTEM_MESSAGE") && !activity.isFinishing()) {
            // A missing code extra is treated as 8002.
            int msgCode = intent.getIntExtra("code", 8002);
            String msg = intent.getStringExtra("message");
            // 8003 returns before the open dialog is dismissed, so it changes nothing.
            if (msgCode == 8003) {
                return;
            }
            if (activity.alertDialog != null && activity.alertDialog.isShowing()) {
                activity.alertDialog.dismiss();
            }
            // 8001 and 8002 get fixed texts and 8007 is cleared; any other code keeps the intent's
            // message, so code 9000 with no message extra only dismisses the open dialog.
            switch (msgCode) {
                case 8001:
                    msg = "你的账号已在别的设备登录，如不是你本人操作，请更改密码！";
                    break;
                case 8002:
                    msg = "服务器繁忙，请返回重试";
                    break;
                case 8007:
                    msg = "";
                    break;
                default:
                    break;
            }
            if (!TextUtils.isEmpty(msg)) {
                if (activity.handler != null) {
                    // Pending messages, such as progress ticks, are dropped before playback stops.
                    activity.handler.removeCallbacksAndMessages(null);
                }
                activity.stopPlayback();
                activity.cancelTimers();
                activity.alertDialog = new AlertDialog(activity)
                        .builder()
                        .setMsg(msg)
                        .setCancelable(false)
                        .setPositiveButton("确定", new ErrorDialogClickListener(this, msgCode));
                activity.alertDialog.show();
            }
        }
    }
}
