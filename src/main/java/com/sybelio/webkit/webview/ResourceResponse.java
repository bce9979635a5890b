package com.sybelio.webkit.webview;

import java.io.InputStream;
import java.util.Map;

/**
 * The answer to a page's request (the engine-neutral form of WebResourceResponse).
 */
public interface ResourceResponse {

    String getMimeType();

    String getEncoding();

    int getStatusCode();

    String getReasonPhrase();

    Map<String, String> getResponseHeaders();

    InputStream getData();
}
