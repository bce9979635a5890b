package com.sybelio.jzt.account;

import com.sybelio.utils.PreferenceUtils;

/**
 * The last push notification the app was opened from: its message type and notify time, kept in
 * the preferences file "push_state".
 */
public class PushStatePreferences {
    private static final String FILE = "push_state";
    private static final PushStatePreferences instance = new PushStatePreferences();

    public static PushStatePreferences getInstance() {
        return instance;
    }

    public void setMessageType(String messageType) {
        PreferenceUtils.putString(FILE, "message_type", messageType);
    }

    public void setNotifyTime(String notifyTime) {
        PreferenceUtils.putString(FILE, "notify_time", notifyTime);
    }
}
