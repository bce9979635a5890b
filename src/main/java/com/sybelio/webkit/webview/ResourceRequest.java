package com.sybelio.webkit.webview;

import android.net.Uri;

import java.util.Map;

/**
 * A request a page made (the engine-neutral form of WebResourceRequest).
 */
public interface ResourceRequest {

    Uri getUrl();

    boolean isForMainFrame();

    boolean isRedirect();

    boolean hasGesture();

    String getMethod();

    Map<String, String> getRequestHeaders();
}
