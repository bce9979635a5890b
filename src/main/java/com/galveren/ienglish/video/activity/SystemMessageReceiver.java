/*
 * Listens for the SDK system-message broadcast while the watch screen is not finishing, and turns
 * codes 8001 and 8002 into a blocking alert. It first dismisses any alert already showing. When a
 * message applies, it clears the activity handler's queue, calls videoView.b(), and then shows a
 * non-cancelable dialog whose button uses DialogExitClickListener.
 */
package com.galveren.ienglish.video.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.galveren.flippedjxb.dialog.AlertDialog;

class SystemMessageReceiver extends BroadcastReceiver {

    final WatchVideoActivity activity;

    SystemMessageReceiver(WatchVideoActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // intent.getAction() must be non-null, or equals throws; any other action is ignored.
        if (intent.getAction().equals("com.galveren.flippedjxb.SYSTEM_MESSAGE")) {
            if (!this.activity.isFinishing()) {
                // 显示提示信息
                String content = "";
                // A missing code falls back to 8002, so it gets the server-busy text.
                int code = intent.getIntExtra("code", 8002);
                // A showing alert is dismissed even when no new one follows, as happens for 8007.
                if (this.activity.alertDialog != null && this.activity.alertDialog.isShowing()) {
                    this.activity.alertDialog.dismiss();
                }

                // 8007 and unlisted codes leave content empty, so nothing further happens for
                // them.
                switch (code) {
                    case 8002:
                        content = "服务器繁忙，请返回重试";
                        break;
                    case 8001:
                        content = "你的账号已在别的设备登录，如不是你本人操作，请更改密码！";
                        break;
                    case 8007:
                        content = "";
                        break;
                }
                if (!TextUtils.isEmpty(content)) {
                    // 阻断所有消息的发送并停止播放
                    if (this.activity.handler != null) {
                        // A null token removes every pending callback and message, which also ends
                        // ProgressHandler's polling loop.
                        this.activity.handler.removeCallbacksAndMessages(null);
                    }
                    try {
                        // Any exception from b() is printed and ignored, so the alert is still
                        // shown.
                        this.activity.videoView.b();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The button gets DialogExitClickListener with the same code, so 8001 also
                    // triggers its dl call.
                    this.activity.alertDialog = new AlertDialog(this.activity).builder()
                            .setMsg(content)
                            .setCancelable(false)
                            .setPositiveButton("确定", new DialogExitClickListener(this, code));
                    this.activity.alertDialog.show();
                }
            }
        }
    }
}
