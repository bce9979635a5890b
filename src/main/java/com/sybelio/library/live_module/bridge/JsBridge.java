package com.sybelio.library.live_module.bridge;

import android.content.Context;

import com.sybelio.library.live_module.view.LiveViewContract;

/** The bridge between a room's web page view and the room (made with the view it serves). */
public class JsBridge {
    private final LiveViewContract view;
    private final Context context;

    public JsBridge(LiveViewContract view, Context context) {
        this.view = view;
        this.context = context;
    }
}
