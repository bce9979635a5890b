/*
 * Wraps an Android WebResourceResponse behind the ResourceResponse interface. MIME type, encoding
 * and data stream always pass straight through. Status code, reason phrase and headers pass
 * through only on Lollipop or newer and otherwise fall back to 0, an empty string and a new empty
 * map, so a status of 0 means the platform gave none.
 */
package com.sybelio.webkit;

import android.os.Build;
import android.webkit.WebResourceResponse;

import com.sybelio.webkit.webview.ResourceResponse;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class WebResourceResponseAdapter implements ResourceResponse {
    private WebResourceResponse response;

    public WebResourceResponseAdapter(WebResourceResponse response) {
        this.response = response;
    }

    @Override
    public String getMimeType() {
        return response.getMimeType();
    }

    @Override
    public String getEncoding() {
        return response.getEncoding();
    }

    @Override
    public int getStatusCode() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? response.getStatusCode() : 0;
    }

    @Override
    public String getReasonPhrase() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? response.getReasonPhrase() : "";
    }

    @Override
    public Map<String, String> getResponseHeaders() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? response.getResponseHeaders() : new HashMap<String, String>();
    }

    @Override
    public InputStream getData() {
        return response.getData();
    }
}
