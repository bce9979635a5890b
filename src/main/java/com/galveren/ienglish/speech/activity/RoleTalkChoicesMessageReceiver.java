/*
 * Turns system-message broadcasts into a blocking alert on the role choice activity, and dismisses
 * any alert that is already showing first. Broadcasts are ignored once the activity is finishing.
 */
package com.galveren.ienglish.speech.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.galveren.flippedjxb.dialog.AlertDialog;

class RoleTalkChoicesMessageReceiver extends BroadcastReceiver {

    final RoleTalkChoicesActivity activity;

    RoleTalkChoicesMessageReceiver(RoleTalkChoicesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.galveren.flippedjxb.SYSTEM_MESSAGE") && !activity.isFinishing()) {
            // A broadcast without a code is treated as 8002, so it shows that code's fixed text.
            int code = intent.getIntExtra("code", 8002);
            String msg = intent.getStringExtra("message");
            // Code 8003 is dropped and leaves any current alert in place.
            if (code != 8003) {
                if (null != activity.alertDialog && activity.alertDialog.isShowing()) {
                    activity.alertDialog.dismiss();
                }
                // 8001 and 8002 replace the broadcast text with fixed messages, and 8007 blanks
                // it. Other codes keep the message extra, so a missing extra also produces no
                // dialog.
                switch (code) {
                    case 8001:
                        msg = "你的账号已在别的设备登录，如不是你本人操作，请更改密码！";
                        break;
                    case 8002:
                        msg = "服务器繁忙，请返回重试";
                        break;
                    case 8007:
                        msg = "";
                        break;
                }
                if (!TextUtils.isEmpty(msg)) {
                    // Not cancelable, so the alert only closes through its button, and that
                    // listener receives the code to decide whether to call dl.
                    activity.alertDialog = new AlertDialog(activity).builder().setMsg(msg).setCancelable(false).setPositiveButton("确定", new RoleTalkChoicesMessageDialogListener(this, code));
                    activity.alertDialog.show();
                }
            }
        }
    }
}
