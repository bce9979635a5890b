/*
 * Crosswalk web view that carries out the app's WebViewWrapper contract. The constructor fixes
 * zoom and user-agent settings, hooks a resource client for URL filtering, optional local
 * responses, page events and SSL prompts, and hands downloads to another app. loadUrl adds
 * JSON-configured headers and writes login cookies before each load. The resource client callbacks
 * then feed onPageFinished and onReceivedError, which share the loadFailed flag so a page that
 * errored is not reported as loaded. Chrome-client events reach the delegate set by
 * setWebViewHost, and networkConnected with savedNetworkType hold a connectivity snapshot that
 * onShow compares against.
 */
package com.sybelio.library.xwalk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebResourceResponse;

import com.sybelio.config.AppConfig;
import com.sybelio.config.AppConstants;
import com.sybelio.log.Logger;
import com.sybelio.log.report.Analytics;
import com.sybelio.network.NetConnManHelper;
import com.sybelio.network.NetworkMonitor;
import com.sybelio.utils.PreferenceUtils;
import com.sybelio.utils.StringUtils;
import com.sybelio.webkit.ChromeClientListener;
import com.sybelio.webkit.PageListener;
import com.sybelio.webkit.UrlCallback;
import com.sybelio.webkit.UrlHandler;
import com.sybelio.webkit.webview.CustomViewCallback;
import com.sybelio.webkit.webview.FileCallback;
import com.sybelio.webkit.webview.ResourceResponse;
import com.sybelio.webkit.webview.ResourceRequest;
import com.sybelio.webkit.webview.WebViewWrapper;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;
import org.xwalk.core.XWalkDownloadListener;
import org.xwalk.core.XWalkExternalExtensionManager;
import org.xwalk.core.XWalkNativeExtensionLoader;
import org.xwalk.core.XWalkNavigationHistory;
import org.xwalk.core.XWalkResourceClient;
import org.xwalk.core.XWalkSettings;
import org.xwalk.core.XWalkView;
import org.xwalk.core.XWalkWebResourceRequest;
import org.xwalk.core.XWalkWebResourceResponse;
import org.xwalk.core.extension.XWalkExternalExtensionManagerImpl;

public class XWalkBaseWebView extends XWalkView implements WebViewWrapper,
		ChromeClientListener {

	private Logger logger = new Logger("WebViewForFlash");
	/**
	 * Receiver for chrome-client events; each forwarding method drops the event while this is
	 * null.
	 */
	private ChromeClientListener delegate = null;
	public static final String JS_BRIDGE_NAME = "external";
	private Dialog sslDialog;
	private Context context = null;
	private UrlHandler urlHandler;
	private PageListener pageListener = null;
	private String extraHeaders = "";
	/**
	 * Set by onReceivedError and cleared at the start of each loadUrl. While set, onPageFinished
	 * neither notifies pageListener nor records a successful load.
	 */
	private boolean loadFailed = false;
	private boolean touchBlocked = false;
	/**
	 * Read by the resource client callbacks and by XWalkChromeClient.onJsAlert to ignore events
	 * after destroy. It is set only once onDestroy has returned without throwing.
	 */
	public boolean destroyed = false;
	/**
	 * Network type seen at the last connectivity check, or -1 while offline; onShow compares it
	 * with the current type.
	 */
	private int savedNetworkType = -1;
	private boolean networkConnected = false;

	@SuppressWarnings("deprecation")
	public XWalkBaseWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Runs first, before any settings are applied.
		registerNativeExtensions();
		// context must be assigned before setupUserAgent, which reads it for the version name, and
		// before UrlHandler is built from it.
		this.context = context;
		final XWalkSettings settings = this.getSettings();
		settings.setBuiltInZoomControls(false);
		settings.setSupportZoom(false);
		settings.setUseWideViewPort(true);
		settings.setTextZoom(100);
		setupUserAgent();
		urlHandler = new UrlHandler(this.context);
		// An override of getAllowedHosts runs here, during construction, before a subclass's own
		// field initializers have run.
		urlHandler.setAllowedHosts(getAllowedHosts());
		// Consuming every long press keeps the view's default long-press handling from running.
		this.setOnLongClickListener(new OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				return true;
			}
		});
		this.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		setUIClient(new XWalkChromeClient(this, this));
		setResourceClient(new XWalkResourceClient(this) {
			// UrlHandler decides whether a navigation is taken over (true) or left to the view;
			// its allowed hosts, whitelist switch and callbacks are set through this class.
			@Override
			public boolean shouldOverrideUrlLoading(XWalkView view, String url) {
				// 是否加载此网址
				return urlHandler.shouldOverrideUrl(url);

			}

			@Override
			public WebResourceResponse shouldInterceptLoadRequest(
					XWalkView view, String url) {
				return super.shouldInterceptLoadRequest(view, url);
			}

			@Override
			public XWalkWebResourceResponse shouldInterceptLoadRequest(
					XWalkView view, XWalkWebResourceRequest request) {
				boolean interceptEnabled = XWalkBaseWebView.this
						.isInterceptEnabled();
				Uri requestUrl = request.getUrl();
				StringUtils.checkUrl(requestUrl.toString());
				// The network request is replaced only when isInterceptEnabled returns true and
				// interceptRequest yields a stream. A null stream or any exception falls through
				// to the default handling.
				if (interceptEnabled) {
					// 由子类提供的本地资源代替网络请求
					try {
						Map<String, String> headers = request
								.getRequestHeaders();
						InputStream inputStream = XWalkBaseWebView.this
								.interceptRequest(requestUrl);
						Logger.logInfo(
								getClass().getName(),
								"inputStream========>" + inputStream + "==="
										+ requestUrl.getPath());
						if (inputStream != null) {
							request.getRequestHeaders().put(
									"Access-Control-Allow-Origin", "*");
							String mimeType = "*/*";
							if (!StringUtils.isEmpty(headers.get("Accept"))) {
								mimeType = headers.get("Accept").split(",")[0].split(";")[0].trim();
							}
							// The local stream is served as status 200 in UTF-8, with the request
							// headers, now including the open Access-Control-Allow-Origin entry,
							// used as response headers.
							return createXWalkWebResourceResponse(mimeType,
									"UTF-8", inputStream, 200, "OK",
									request.getRequestHeaders());
						}
					} catch (Exception e) {
					}
				}
				return super.shouldInterceptLoadRequest(view, request);
			}

			@Override
			public void onLoadStarted(XWalkView view, String url) {
				super.onLoadStarted(view, url);
			}

			@Override
			public void onLoadFinished(XWalkView view, String url) {
				logger.debug("___________________onPageFinished ");
				// Events that arrive after destroy are ignored, so listeners and analytics are not
				// touched for a dead view.
				if (!XWalkBaseWebView.this.destroyed) {
					XWalkBaseWebView.this.onPageFinished(url);
				}

			}

			@Override
			public void onReceivedLoadError(XWalkView view, int errorCode,
											String description, String failingUrl) {
				logger.debug("___________________onReceivedError ");
				if (!XWalkBaseWebView.this.destroyed) {
					XWalkBaseWebView.this.onReceivedError(errorCode,
							description, failingUrl);
				}
			}

			@Override
			public void onReceivedSslError(XWalkView view,
										   final ValueCallback<Boolean> callback, SslError error) {
				// Only one SSL dialog is shown at a time; an error that arrives while it is still
				// showing is refused at once with false.
				if (XWalkBaseWebView.this.sslDialog == null
						|| !XWalkBaseWebView.this.sslDialog.isShowing()) {
					XWalkBaseWebView.this.sslDialog = StringUtils.createSslErrorDialog(
								XWalkBaseWebView.this.context,
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialogInterface,
											int i) {
										XWalkBaseWebView.this.sslDialog
												.dismiss();
										// The first listener closes the dialog and finishes the
										// host screen when the view lives in an Activity.
										if (XWalkBaseWebView.this.context instanceof Activity) {
											((Activity) XWalkBaseWebView.this.context)
													.finish();
										}
									}
								}, new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialogInterface,
											int i) {
										XWalkBaseWebView.this.sslDialog
												.dismiss();
										// The second listener closes the dialog and lets the load
										// proceed past the certificate error.
										callback.onReceiveValue(true);
									}
								});
					XWalkBaseWebView.this.sslDialog.show();
				} else {
					callback.onReceiveValue(false);
				}
			}
		});
		this.setDownloadListener(new XWalkDownloadListener(this.getContext()) {
			@Override
			public void onDownloadStart(String url, String userAgent, String contentDisposition,
										String mimeType, long contentLength) {
				logger.debug("-----------onDownloadStart ");
				// Downloads are handed to whatever app opens the URL through ACTION_VIEW. Any
				// failure, such as no app to handle it, is printed and dropped.
				try {
					Uri uri = Uri.parse(url);
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					XWalkBaseWebView.this.getContext().startActivity(intent);

				} catch (Throwable th) {
					th.printStackTrace();
				}
			}
		});
		// Initial connectivity snapshot that onShow later compares with; the shared
		// NetConnManHelper state is set to match.
		this.networkConnected = NetworkMonitor.getInstance().isConnected();
		if (this.networkConnected) {
			this.savedNetworkType = NetConnManHelper.getNetworkType();
			NetConnManHelper.setNetworkConnected(true);
		} else {
			NetConnManHelper.setNetworkConnected(false);
			this.savedNetworkType = -1;
		}

	}

	@Override
	public void loadUrl(String url, Map<String, String> headers) {
		// Cleared for each load, so an error from a previous page does not suppress this page's
		// finish event.
		loadFailed = false;
		try {
			setFavicon(url, null);
			StringUtils.checkUrl(url);
			// Cookies are written before the load starts, so the first request already carries
			// them.
			writeCookies(url);
			if (headers != null) {
				super.loadUrl(url, headers);
			} else {
				super.loadUrl(url);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void loadUrl(String url) {
		Map<String, String> headers = new HashMap<String, String>();
		// extraHeaders holds a JSON object whose keys become header names, so {"X-Token":"abc"}
		// adds X-Token: abc. Invalid JSON is printed, and the URL loads with no extra headers.
		if (!StringUtils.isEmpty(this.extraHeaders)) {
			try {
				JSONObject jsonObject = new JSONObject(this.extraHeaders);
				@SuppressWarnings("rawtypes")
				Iterator iterator = jsonObject.keys();
				boolean next = iterator.hasNext();
				while (next) {
					String key = (String) iterator.next();
					headers.put(key, jsonObject.optString(key));
					next = iterator.hasNext();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		loadUrl(url, headers);
	}

	@Override
	public void onOpenFileChooser(
			FileCallback<Uri> callback,
			String mimeType) {
		// Like the other chrome-client callbacks below, this reaches the host only after
		// setWebViewHost has set a delegate; otherwise the request is dropped.
		if (this.delegate != null) {
			this.delegate.onOpenFileChooser(callback, mimeType);
		}
	}

	@Override
	public void onOpenFileChooser(FileCallback<Uri[]> callback) {
		if (this.delegate != null) {
			this.delegate.onOpenFileChooser(callback);
		}
	}

	@Override
	public void onReceivedTitle(String title) {
		if (this.delegate != null) {
			this.delegate.onReceivedTitle(title);
		}
	}

	@Override
	public void onShowCustomView(View view, CustomViewCallback callback) {
		if (this.delegate != null) {
			this.delegate.onShowCustomView(view, callback);
		}
	}

	@Override
	public void onHideCustomView() {
		if (this.delegate != null) {
			this.delegate.onHideCustomView();
		}
	}

	@Override
	public void onFullscreenChanged(boolean fullscreen) {
		if (this.delegate != null) {
			this.delegate.onFullscreenChanged(fullscreen);
		}
	}

	@Override
	public void onHide() {
		super.onHide();
	}

	@Override
	public void onShow() {
		// Compares the snapshot taken at construction or at the last onShow with current
		// connectivity, and brings NetConnManHelper in line. The four blocks cover each pair of
		// old and new states.
		boolean curConnected = NetworkMonitor.getInstance().isConnected();
		if (!this.networkConnected && !curConnected) {
			this.networkConnected = false;
			this.savedNetworkType = -1;

		}
		if (!this.networkConnected && curConnected) {
			this.networkConnected = true;
			this.savedNetworkType = NetConnManHelper.getNetworkType();
			NetConnManHelper.setNetworkConnected(true);

		}
		if (this.networkConnected && !curConnected) {
			this.networkConnected = false;
			this.savedNetworkType = -1;
			NetConnManHelper.setNetworkConnected(false);

		}
		if (this.networkConnected && curConnected) {
			// Still online: the shared state is refreshed only when getNetworkType differs from
			// the saved type.
			if (this.savedNetworkType != NetConnManHelper.getNetworkType()) {
				NetConnManHelper.setNetworkConnected(true);
			}
			this.networkConnected = true;
			this.savedNetworkType = NetConnManHelper.getNetworkType();

		}
		super.onShow();
	}

	@Override
	public void destroy() {
		logger.debug("CommonWebView destroy ");
		try {
			// destroyed is set only after onDestroy returns, so if onDestroy throws the flag stays
			// false. Exceptions and errors thrown here are not passed on to the caller.
			super.onDestroy();
			this.destroyed = true;
			logger.debug("--------------------------------------CommonWebView destroy ");
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Error e) {
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// While blocked, touches are reported as unhandled and do not reach the page.
		if (this.touchBlocked) {
			return false;
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public void setTouchBlocked(boolean blocked) {
		touchBlocked = blocked;
	}

	@Override
	public void addJsInterface(Object object) {
		if (object != null) {
			// Pages reach the object under the name in JS_BRIDGE_NAME; a null object is ignored.
			addJavascriptInterface(object, JS_BRIDGE_NAME);
		}

	}

	@Override
	public void reload() {
		reload(1);
	}

	@Override
	public void onResume() {
		this.onShow();
	}

	@Override
	public void onPause() {
		this.onHide();
	}

	@Override
	public void postUrl(String url, byte[] postData) {
		// Goes through loadUrl(String), so the configured extra headers and cookies apply.
		this.loadUrl(url);
	}

	@Override
	public boolean canGoBack() {
		XWalkNavigationHistory history = this.getNavigationHistory();
		// A null history counts as nothing to go back to.
		return history != null ? history.canGoBack() : false;
	}

	@Override
	public void goBack() {
		XWalkNavigationHistory history = this.getNavigationHistory();
		if (history != null) {
			// Steps one entry back; with no history this does nothing.
			history.navigate(XWalkNavigationHistory.Direction.BACKWARD, 1);
		}

	}

	@Override
	public void clearHistory() {
		XWalkNavigationHistory history = this.getNavigationHistory();
		if (history != null && history.size() > 0) {
			history.clear();
		}
	}

	@Override
	public void addView(ViewGroup parent) {
		parent.addView(this, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	@Override
	public void addViewWithParams(ViewGroup parent, ViewGroup.LayoutParams p) {
		parent.addView(this, p);
	}

	@Override
	public void removeView(ViewGroup parent) {
		// A null parent means the view's current parent, and a view with no parent is left alone.
		ViewGroup targetParent = parent;
		if (targetParent == null) {
			targetParent = (ViewGroup) this.getParent();
		}
		if (targetParent != null) {
			targetParent.removeView(this);
		}

	}

	@Override
	public String[] getAllowedHosts() {
		// This default of null is what the constructor passes to UrlHandler.setAllowedHosts.
		return null;
	}

	@Override
	public void setHeadersJson(String headersJson) {
		this.extraHeaders = headersJson;
	}

	@Override
	public void setEventListener(PageListener listener) {
		this.pageListener = listener;
	}

	@Override
	public void setNewPageCallback(UrlCallback callback) {
		this.urlHandler.setNewPageCallback(callback);
	}

	@Override
	public void setBlockedUrlListener(UrlHandler.UrlListener listener) {
		this.urlHandler.setBlockedUrlListener(listener);
	}

	@Override
	public void setWebViewHost(ChromeClientListener delegate) {
		this.delegate = delegate;
	}

	@Override
	public void writeCookies(String url) {
		try {
			// Only URLs starting with "http", which includes https, get cookies.
			if (!StringUtils.isEmpty(url) && url.startsWith("http")) {
				String sshuid = PreferenceUtils.getString("shared_preferences_set",
						"login_user_id", "");
				// The login marker, for example uid=42 for a stored user id 42, decides which
				// cookie source is used. The cookie store is tried first, then the system
				// CookieManager, then the cookie string saved in preferences.
				String tok = "uid=" + sshuid;
				String cookie = CookieStore.getInstance().getCookie(url);
				if (StringUtils.isEmpty(cookie) || !cookie.contains(tok)) {
					CookieManager manager = CookieManager.getInstance();
					cookie = manager.getCookie(url);
				}
				if (StringUtils.isEmpty(cookie) || !cookie.contains(tok)) {
					cookie = PreferenceUtils.getString("shared_preferences_set",
							"shared_user_cookies", "");

				}
				if (!StringUtils.isEmpty(cookie)) {
					// Each ";"-separated piece is set on the URL's host under the app's URL
					// scheme; a piece keeps any leading space left by the split.
					String[] args = cookie.split(";");
					CookieStore.getInstance().setAcceptCookie(true);
					for (String str : args) {
						CookieStore.getInstance().setCookie(
								AppConstants.URL_SCHEME
										+ "://" + StringUtils.getHost(url),
								str);
					}
					// getCookieHosts returns null here, so this loop runs only when an override
					// supplies entries.
					String[] hosts = getCookieHosts();
					if (hosts != null) {
						for (String str : hosts) {
							CookieStore.getInstance().setCookie(StringUtils.getHost(url), str);
						}
					}
					CookieStore.getInstance().sync();
				}
				// Reports to analytics when no cookie was found at all, or when the chosen cookie
				// lacks the login marker on a URL containing the domain fragment checked below.
				if (StringUtils.isEmpty(cookie)
						|| (!cookie.contains(tok) && !StringUtils.isEmpty(url) && url
								.contains(".example-school."))) {
					Analytics.onEvent("global","operation_cookie_unavailable", "", url);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public String[] getCookieHosts() {

		return null;
	}

	public void setupUserAgent() {
		// Appends " <tag> android <versionName> <suffix>" to the engine's default user agent; with
		// the default empty suffix, the result ends in a space.
		String userAgent = this.getSettings().getUserAgentString();
		String extra = getUserAgentSuffix();
		StringBuffer cmp = new StringBuffer(userAgent);
		cmp.append(" ").append(AppConfig.getUserAgentTag());
		cmp.append(" ").append("android").append(" ");
		cmp.append(StringUtils.getVersionName(context)).append(" ");
		cmp.append(extra);
		getSettings().setUserAgentString(cmp.toString());
	}

	/**
	 * Default false keeps shouldInterceptLoadRequest from calling interceptRequest.
	 */
	public boolean isInterceptEnabled() {
		return false;
	}

	@Override
	public String getUserAgentSuffix() {
		return "";
	}

	@Override
	public InputStream interceptRequest(Uri uri) {
		return null;
	}

	public void setFullScreenUi() {
		this.setSystemUiVisibility(1284);
	}

	@Override
	public void evaluateJs(String js) {
		evaluateJavascript(js, null);
	}

	@Override
	public boolean isDestroyed() {
		return destroyed;
	}

	@Override
	public boolean hasEnteredFullscreen() {
		return false;
	}

	@Override
	public void leaveFullscreen() {
	}

	@Override
	public void setFavicon(String url, Bitmap bitmap) {
	}

	public void onPageFinished(String url) {
		// The listener and the success record are skipped after an error since the last loadUrl.
		if (!this.loadFailed && this.pageListener != null) {
			this.pageListener.onPageFinished(url);
			this.logger.debug("-----------onPageFinished " + url);

		}
		if (!this.loadFailed) {
			Analytics.onPageLoad(url, "", true);
		}
	}

	@Override
	public void setTextZoom(String zoom) {

	}

	@Override
	public void onReceivedError(int error_code, String description,
								String url) {
		// Marks the current load as failed, so the later onPageFinished for it reports nothing.
		// The failure goes to analytics as "message=" followed directly by the code and
		// description: -2 and "net error" give "message=-2net error".
		this.loadFailed = true;
		if (this.pageListener != null) {
			this.pageListener.onPageError(url);
			this.logger.debug("-----------onReceivedError " + error_code);

		}
		Analytics.onPageLoad(url, "message=" + error_code
						+ description, false);
	}

	@Override
	public void onReceivedHttpError(
			ResourceRequest request,
			ResourceResponse errorResponse) {

	}

	@Override
	public void setWhitelistEnabled(boolean enabled) {
		// Passes the switch to the UrlHandler that shouldOverrideUrlLoading consults.
		this.urlHandler.setWhitelistEnabled(enabled);
	}

	private void registerNativeExtensions() {
		try {
			// Reaches the private native-extension loader of the engine's extension manager by
			// reflection and calls its registerNativeExtensionsInPath. This is skipped when the
			// manager is another type, and any reflection failure is printed while construction
			// continues.
			XWalkExternalExtensionManager xWalkExternalExtensionManager = getExtensionManager();
			if (xWalkExternalExtensionManager instanceof XWalkExternalExtensionManagerImpl) {
				XWalkExternalExtensionManagerImpl xWalkExternalExtensionManagerImpl =
						(XWalkExternalExtensionManagerImpl) xWalkExternalExtensionManager;
				Field field = xWalkExternalExtensionManagerImpl.getClass().getDeclaredField("mNativeExtensionLoader");
				field.setAccessible(true);
				Object mNativeExtensionLoader = field.get(xWalkExternalExtensionManagerImpl);
				Method method = XWalkNativeExtensionLoader.class.getDeclaredMethod("registerNativeExtensionsInPath", String.class);
				method.setAccessible(true);
				method.invoke(mNativeExtensionLoader, "");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
