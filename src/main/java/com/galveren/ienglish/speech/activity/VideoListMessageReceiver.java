/*
 * Handles the same SYSTEM_MESSAGE broadcast for VideoListActivity and maps codes to texts like the
 * speech screen, but has no 9001 case. Its 确定 button gets a VideoListErrorClickListener with the
 * code. Code 8003 is ignored.
 */
package com.galveren.ienglish.speech.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.galveren.flippedjxb.dialog.AlertDialog;

class VideoListMessageReceiver extends BroadcastReceiver {
    final VideoListActivity activity;

    VideoListMessageReceiver(VideoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.galveren.flippedjxb.SYSTEM_MESSAGE") && !activity.isFinishing()) {
            // A missing code defaults to 8002, which selects the server-busy text.
            int code = intent.getIntExtra("code", 8002);

            String msg = intent.getStringExtra("message");

            if (code != 8003) {
                // The old dialog is dismissed for every code except 8003, before the text is
                // chosen. So code 8007, or an empty message extra, closes the current dialog and
                // shows nothing new.
                if (activity.dialog != null && activity.dialog.isShowing()) {
                    activity.dialog.dismiss();
                }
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
                    default:
                        break;
                }
                if (!TextUtils.isEmpty(msg)) {
                    // The new dialog is stored in activity.dialog so the next broadcast can
                    // dismiss it.
                    activity.dialog = new AlertDialog(activity).builder().setMsg(msg).setCancelable(false).setPositiveButton("确定", new VideoListErrorClickListener(this, code));
                    activity.dialog.show();
                }
            }
        }
    }
}
