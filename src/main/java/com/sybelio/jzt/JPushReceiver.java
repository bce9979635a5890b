/*
 * Handles JPush pass-through message broadcasts by handing their extras to JPushManager, unless
 * push messages are switched off in preferences; every other action is ignored.
 */
package com.sybelio.jzt;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.sybelio.log.Logger;
import com.sybelio.jzt.helper.JPushManager;
import com.sybelio.utils.PreferenceUtils;

public class JPushReceiver extends BroadcastReceiver {

    public static final int REQUEST_CODE = 111;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (context == null || intent == null) {
            return;
        }

        Bundle bundle = intent.getExtras();

        // 极光透传消息
        if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            Logger.info("jpush", "接收");
            // A missing preference reads as true, so messages are handled until the setting is
            // stored as false.
            if (PreferenceUtils.getBoolean("shared_preferences_set", "setting_push_messge", true)) {
                JPushManager.getInstance().handlePushMessage(context, bundle);
            }

        }
    }
}
