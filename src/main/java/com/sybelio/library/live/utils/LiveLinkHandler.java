package com.sybelio.library.live.utils;

import android.app.Activity;

import com.sybelio.library.live.core.util.DeviceUtils;

/**
 * Opens the links of a room (notice, recommended course). The host app may put in its own
 * handler; by default a link opens in the room's web page, as the public class's notice does.
 */
public final class LiveLinkHandler {

    public interface LinkHandler {
        void openLink(String url, Activity activity);
    }

    private static final LiveLinkHandler INSTANCE = new LiveLinkHandler();

    public LinkHandler linkHandler = new LinkHandler() {
        @Override
        public void openLink(String url, Activity activity) {
            DeviceUtils.openWebView(activity, url, "");
        }
    };

    public static LiveLinkHandler getInstance() {
        return INSTANCE;
    }

    private LiveLinkHandler() {
    }
}
