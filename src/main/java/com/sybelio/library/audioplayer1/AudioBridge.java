package com.sybelio.library.audioplayer1;

import com.sybelio.download.GetResourcesObserver;

/**
 * What the page audio asks of the page that hosts it: whether back is taken by the page, and
 * fetching a resource the page names.
 */
public interface AudioBridge {

    boolean isBackIntercepted(String jsonParams);

    void onResourceDownload(GetResourcesObserver observer, String jsonParams);
}
