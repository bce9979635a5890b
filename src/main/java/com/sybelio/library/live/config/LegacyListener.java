package com.sybelio.library.live.config;

import android.app.Activity;

/**
 * Older room-start callback handed to {@link LiveSdk#setListener}: onReady when the room is ready,
 * onJoin with the join data.
 */
@Deprecated
public interface LegacyListener {

    void onReady();

    void onJoin(String data, Activity activity);
}
