/*
 * Wraps an Android WebResourceRequest behind the ResourceRequest interface so callers need no
 * API-level checks. Each getter passes through to the wrapped request on Lollipop or newer (Nougat
 * for isRedirect) and otherwise returns a fixed default: Uri.EMPTY, false, an empty method string
 * or a new empty header map.
 */
package com.sybelio.webkit;

import android.net.Uri;
import android.os.Build;
import android.webkit.WebResourceRequest;

import com.sybelio.webkit.webview.ResourceRequest;

import java.util.HashMap;
import java.util.Map;

public class WebResourceRequestAdapter implements ResourceRequest {
    private WebResourceRequest request;

    public WebResourceRequestAdapter(WebResourceRequest request) {
        this.request = request;
    }

    @Override
    public Uri getUrl() {
        // Below the API level checked here the platform request lacks these methods, so a neutral
        // value is returned instead of calling them.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? request.getUrl() : Uri.EMPTY;
    }

    @Override
    public boolean isForMainFrame() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? request.isForMainFrame() : false;
    }

    @Override
    public boolean isRedirect() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? request.isRedirect() : false;
    }

    @Override
    public boolean hasGesture() {
        return  Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? request.hasGesture() : false;
    }

    @Override
    public String getMethod() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? request.getMethod() : "";
    }

    @Override
    public Map<String, String> getRequestHeaders() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? request.getRequestHeaders() : new HashMap<String, String>();
    }
}
