/*
 * Listens for the system-message broadcast and, unless the list screen is finishing, turns each
 * code into a non-cancelable alert on that screen. Code 8003 is ignored, 8001 and 8002 get fixed
 * texts, 8007 gets none, and other codes use the broadcast's own message. The confirm button gets
 * an ActionClickListener carrying this receiver and the code.
 */
package com.galveren.ienglish.video.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.galveren.flippedjxb.dialog.AlertDialog;

class VideoListMessageReceiver extends BroadcastReceiver {

    final VideoListActivity listActivity;

    VideoListMessageReceiver(VideoListActivity listActivity) {
        this.listActivity = listActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("com.galveren.flippedjxb.SYSTEM_MESSAGE")) {
            if (listActivity.isFinishing())
                return;
            // A broadcast with no code extra is handled as 8002 and shows the fixed busy text.
            int code = intent.getIntExtra("code", 8002);
            String msg = intent.getStringExtra("message");
            switch (code) {
                case 8003:
                    break;
                default:
                    // Any existing dialog is dismissed first, even when no new one follows, as
                    // with 8007 or an empty message.
                    if (listActivity.dialog != null) {
                        if (listActivity.dialog.isShowing())
                            listActivity.dialog.dismiss();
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
                        listActivity.dialog = new AlertDialog(listActivity).builder().setMsg(msg)
                                .setCancelable(false).setPositiveButton("确定", new ActionClickListener(this, code));
                        listActivity.dialog.show();
                    }
                    break;
            }
        }
    }

}
