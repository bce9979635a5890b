package com.sybelio.jzt.activity.chat.easeview.easeui.util;

import com.hyphenate.chat.EMMessage;

/** Hears a tap on a failed message's status icon. */
public interface ResendListener {
    void onResendClick(EMMessage message, String content);
}
