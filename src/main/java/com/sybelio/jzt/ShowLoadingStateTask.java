package com.sybelio.jzt;

import com.sybelio.download.CacheResource;

/**
 * The page's audio_load: fetches the sound into the resource cache; the activity, as its
 * observer, tells the page "loaded" or "error".
 */
class ShowLoadingStateTask implements Runnable {

    private final MyBaseWebViewActivity activity;
    private final String url;

    ShowLoadingStateTask(MyBaseWebViewActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void run() {
        CacheResource.getInstance().getCacheResource(activity, url);
    }
}
