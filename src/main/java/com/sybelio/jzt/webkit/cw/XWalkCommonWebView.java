/*
 * Web view for the app's pages, built on the XWalk base view and supplying the hooks that base
 * class asks for. These are whether request interception is on, the stream that serves an
 * intercepted request, a user-agent suffix carrying the app version, and cookie strings built from
 * the current account. Interception follows ResourceUpdater's enabled flag, and served content
 * comes from ResourceCache.
 */
package com.sybelio.jzt.webkit.cw;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;

import com.sybelio.jzt.MyApplication;
import com.sybelio.jzt.account.UserInfoManager;
import com.sybelio.library.source.ResourceCache;
import com.sybelio.library.source.ResourceUpdater;
import com.sybelio.library.xwalk.XWalkBaseWebView;
import com.sybelio.utils.StringUtils;

import java.io.InputStream;

public class XWalkCommonWebView extends XWalkBaseWebView {

    public XWalkCommonWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The long-click listener returns false, so it consumes nothing and a long press keeps its
        // normal handling.
        setOnLongClickListener(new OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                return false;
            }
        });
    }

    @Override
    public boolean isInterceptEnabled() {
        return ResourceUpdater.getInstance().getEnabled();
    }

    @Override
    public InputStream interceptRequest(Uri uri) {
        // Only the URI path is the cache key, so the same path on a different host or with a
        // different query maps to the same resource.
        return ResourceCache.getInstance().openResourceStream(uri.getPath());
    }

    @Override
    public String getUserAgentSuffix() {
        return "17Parent/" + StringUtils.getAppVersion(MyApplication.getInstance().getApplicationContext());
    }

    @Override
    public String[] getCookieHosts() {
        // Always a two-slot array. Slot 0 holds "uid=" plus the user id, and slot 1 holds "sid="
        // plus the session id only when that id is non-empty and not "0"; otherwise slot 1 stays
        // null.
        String[] cookieHosts = new String[2];
        cookieHosts[0] = "uid=" + UserInfoManager.getInstance().getUid();
        String sid = UserInfoManager.getInstance().getSid();
        if (!StringUtils.isEmpty(sid) && !StringUtils.isEquals(sid, "0")) {
            cookieHosts[1] = "sid=" + sid;
        }
        return cookieHosts;
    }
}
