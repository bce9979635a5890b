package com.sybelio.library.live.sdk.basic;

import android.content.Context;

import com.sybelio.library.live.agora.AgoraRtcHandler;

/**
 * The 1v6 room's video controller: the same RTC engine binding as the public class.
 */
public class DefaultVideoViewController extends AgoraRtcHandler {

    public DefaultVideoViewController(Context context) {
        super(context);
    }
}
