/* Stand-in for the Crosswalk web engine (org.xwalk, not served by any registry): only the members
 * the app calls. The engine is never loaded here (XWalkHelper finds no native library), so the app
 * falls back to the system WebView; these classes only let the Crosswalk code paths compile. */
package org.xwalk.core;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;

import java.util.Map;

public class XWalkView extends FrameLayout {

    public static final int RELOAD_NORMAL = 0;
    public static final int RELOAD_IGNORE_CACHE = 1;

    private final XWalkSettings settings = new XWalkSettings();
    private final XWalkNavigationHistory history = new XWalkNavigationHistory();
    private String url;
    private String title;

    public XWalkView(Context context) {
        super(context);
    }

    public XWalkView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XWalkSettings getSettings() {
        return settings;
    }

    public void setUIClient(XWalkUIClient client) {
    }

    public void setResourceClient(XWalkResourceClient client) {
    }

    public void setDownloadListener(XWalkDownloadListener listener) {
    }

    public void loadUrl(String url) {
        this.url = url;
        history.add(url);
    }

    public void loadUrl(String url, Map<String, String> headers) {
        loadUrl(url);
    }

    public void reload(int mode) {
    }

    public void stopLoading() {
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public XWalkNavigationHistory getNavigationHistory() {
        return history;
    }

    public void addJavascriptInterface(Object object, String name) {
    }

    public void evaluateJavascript(String script, ValueCallback<String> callback) {
    }

    public XWalkExternalExtensionManager getExtensionManager() {
        return null;
    }

    public void clearCache(boolean includeDiskFiles) {
    }

    public void onShow() {
    }

    public void onHide() {
    }

    public void onDestroy() {
    }

    public void pauseTimers() {
    }

    public void resumeTimers() {
    }

    public void clearFormData() {
    }

    public void load(String url, String content) {
        loadUrl(url);
    }
}
