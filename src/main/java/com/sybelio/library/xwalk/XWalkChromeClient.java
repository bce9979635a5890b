package com.sybelio.library.xwalk;

import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;

import com.sybelio.config.AppConfig;
import com.sybelio.log.Logger;
import com.sybelio.j.toast.ToastHelper;
import com.sybelio.webkit.ChromeClientListener;

import org.xwalk.core.CustomViewCallback;
import org.xwalk.core.XWalkJavascriptResult;
import org.xwalk.core.XWalkUIClient;
import org.xwalk.core.XWalkView;

/**
 * UI client that passes title, file-chooser and fullscreen events from the Crosswalk view to a
 * ChromeClientListener; XWalkBaseWebView passes itself, and it forwards them on to its delegate.
 * Console messages are logged, and errors are also recorded and, in debug builds, toasted. Alerts
 * from a destroyed XWalkBaseWebView are cancelled instead of shown.
 */
public class XWalkChromeClient extends XWalkUIClient {

	private static final int LOG_LEVEL_INFO = 0;
	private static final int LOG_LEVEL_WARN = 1;
	private static final int LOG_LEVEL_ERROR = 2;
	private final ChromeClientListener listener;
	private Logger logger = new Logger("XInternalWebChromeClient");
	private ValueCallback<Uri> fileCallback;

	public XWalkChromeClient(XWalkView view, ChromeClientListener listener) {
		super(view);
		this.listener = listener;
		logger.info("init");

	}

	@Override
	public boolean onConsoleMessage(XWalkView view, String message,
			int lineNumber, String sourceId, ConsoleMessageType messageType) {
		// ERROR messages are recorded with their source and shown as a toast in debug builds,
		// while every other type is only logged at info level. Either way, the default handling
		// still runs afterwards.
		switch (messageType) {
		case ERROR:
			logger.debug(message + "------>" + sourceId + "====" + lineNumber);
			Logger.recordError(message + " : " + sourceId);
			if (AppConfig.isDebug()) {
				ToastHelper.makeToast("js_error:" + message)
						.show();
			}
			break;
		default:
			logger.info(message + "------>" + sourceId + "====" + lineNumber);
			break;
		}
		return super.onConsoleMessage(view, message, lineNumber, sourceId,
				messageType);
	}

	@Override
	public void onReceivedTitle(XWalkView view, String title) {
		if (this.listener != null) {
			logger.info("openFileChooser openFileChooser");
			this.listener.onReceivedTitle(title);
		}
		super.onReceivedTitle(view, title);
	}

	@Override
	public void openFileChooser(XWalkView view, ValueCallback<Uri> uploadFile, String acceptType, String capture) {
		logger.info("openFileChooser openFileChooser");
		if (this.listener != null) {
			logger.info("openFileChooser openFileChooser");
			// Wraps the platform callback, so the listener answers through the app's FileCallback
			// type along with the accepted MIME type.
			this.listener.onOpenFileChooser(new XWalkFileCallback(uploadFile),
					acceptType);
		}
	}

	@Override
	public boolean onJsAlert(XWalkView view, String url, String message, XWalkJavascriptResult result) {
		boolean res;
		// A destroyed XWalkBaseWebView gets its alert cancelled and reported as handled, so no
		// dialog opens for a page that is gone.
		if (view instanceof XWalkBaseWebView && ((XWalkBaseWebView) view).destroyed) {
			result.cancel();
			res = true;
		} else {
			res = super.onJsAlert(view , url , message , result);
		}
		return res;
	}

	@Override
	public void onFullscreenToggled(XWalkView view, boolean enterFullscreen) {
		super.onFullscreenToggled(view, enterFullscreen);
		// The listener hears the new fullscreen state only after the default toggle has run.
		if (this.listener != null) {
			this.listener.onFullscreenChanged(enterFullscreen);
		}
	}

	@Override
	public void onShowCustomView(View view, CustomViewCallback callback) {
		super.onShowCustomView(view, callback);
	}

	@Override
	public void onHideCustomView() {
		super.onHideCustomView();
	}
}
