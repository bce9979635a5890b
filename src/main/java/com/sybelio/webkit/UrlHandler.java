package com.sybelio.webkit;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.sybelio.utils.StringUtils;

import java.util.Locale;

/**
 * Determine if a url should be handled as a new page or in current webview.
 */
public class UrlHandler {
    private boolean whitelistEnabled = false;
    private String[] allowedHosts;
    private UrlListener blockedUrlListener;
    private UrlCallback newPageListener;
    private Context context;

    public UrlHandler(Context context) {
        this.context = context;
    }

    /**
     * Enable white list feature to allow/prevent user from accessing some hosts.
     */
    public void setWhitelistEnabled(boolean enabled) {
        whitelistEnabled = enabled;
    }

    public void setNewPageCallback(UrlCallback listener) {
        newPageListener = listener;
    }

    public void setAllowedHosts(String[] hosts) {
        allowedHosts = hosts;
    }

    /**
     * Returns true if the url is handled here and must not be loaded by the current webview.
     */
    public boolean shouldOverrideUrl(String url) {
        boolean result = true;

        if (whitelistEnabled) { // URL white list enabled
            result = checkHostWhitelist(url);
        } else {
            // Non-web schemes go to the system, web urls stay in the webview unless marked as new page
            if (!StringUtils.isEmpty(url)) {
                StringUtils.processUrl(url);
                if (!url.toLowerCase(Locale.getDefault()).startsWith("http:")
                        && !url.toLowerCase(Locale.getDefault()).startsWith("https:")
                        && !url.toLowerCase(Locale.getDefault()).startsWith("ftp:")
                        && !url.toLowerCase(Locale.getDefault()).startsWith("ftps:")) {
                    if (context != null) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            context.startActivity(intent);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                } else if (newPageListener != null && url.contains("new_page")) {
                    newPageListener.onUrl(url);
                } else {
                    result = false;
                }
            }
        }

        return result;
    }

    // 限制可以使用WebView打开的域名
    private boolean checkHostWhitelist(String url) {
        // 不限制可以使用app内WebView打开的网站
        boolean notInWhitelist = false;

        if (allowedHosts != null) {
            try {
                Uri uri = Uri.parse(url);
                String host = uri.getHost();
                if (allowedHosts != null) {
                    int len = allowedHosts.length;
                    for (int i = 0; i < len; i++) {
                        String allowedHost = allowedHosts[i];
                        if (hostMatches(host.toLowerCase(), allowedHost.toLowerCase())) {
                            return notInWhitelist;
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        if (blockedUrlListener != null) {
            blockedUrlListener.onUrl(url);
        }

        return true;
    }

    // 域名相同或为其子域名
    private static boolean hostMatches(String host, String allowedHost) {
        if (allowedHost.isEmpty()) {
            return false;
        }
        if (allowedHost.startsWith(".")) {
            return host.endsWith(allowedHost) || host.equals(allowedHost.substring(1));
        }
        return host.equals(allowedHost) || host.endsWith("." + allowedHost);
    }

    public void setBlockedUrlListener(UrlListener listener) {
        blockedUrlListener = listener;
    }

    /**
     * Interface to handle url after blocked.
     */
    public interface UrlListener {
        public void onUrl(String url);
    }
}
