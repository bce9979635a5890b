/*
 * Passes WebView chrome events to a ChromeClientListener and page progress to a ProgressCallBack,
 * each only when non-null. File chooser and custom view callbacks are wrapped before the listener
 * gets them. JavaScript console errors are recorded and, in debug builds, shown as toasts. Alerts
 * from a destroyed BaseWebView are cancelled, and the native trigger function is injected again on
 * every received title.
 */
package com.sybelio.webkit;

import android.net.Uri;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.sybelio.config.AppConfig;
import com.sybelio.log.Logger;
import com.sybelio.j.toast.ToastHelper;
import com.sybelio.utils.StringUtils;

public class BaseWebChromeClient extends WebChromeClient {

	private final ChromeClientListener mCallBackObject;
	private ProgressCallBack mWebClientCallBack;
	private Logger mLogger = new Logger("InternalWebChromeClient");

	/**
	 * The default does nothing; callers subclass it and override onProgress.
	 */
	public static class ProgressCallBack {
		public void onProgress(WebView view, int progress) {
		};
	}

	public BaseWebChromeClient(ChromeClientListener callBackObject, ProgressCallBack progressCallBack, WebView webView) {
		mCallBackObject = callBackObject;
		mWebClientCallBack = progressCallBack;
		mLogger.e("init");
	}

	@Override
	public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
		if (consoleMessage != null) {
			String logLocation = consoleMessage.sourceId() + ":" + consoleMessage.lineNumber();
			
			if (!StringUtils.isEmpty(consoleMessage.sourceId())) {
				int index = consoleMessage.sourceId().lastIndexOf("/");
				int start = 0;

				if (index != -1 && consoleMessage.sourceId().length() > index + 1) {
					start = index + 1;
				}
				logLocation = consoleMessage.sourceId().substring(start) + ":" + consoleMessage.lineNumber();
			}

			String errMessage = consoleMessage.message();
			// Only ERROR is acted on, and other levels go straight to the superclass. The recorded
			// error carries the full sourceId, not the shortened one.
			switch (consoleMessage.messageLevel()) {
			case ERROR:
				Logger.recordError(errMessage + " : " + consoleMessage.sourceId());
				if (AppConfig.isDebug()) {
					ToastHelper.makeToast("js_error:" + errMessage).show();
				}
				break;
			}
		}
		return super.onConsoleMessage(consoleMessage);
	}

	@Override
	public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
		boolean handled = false;
		// 页面已销毁时直接取消弹框
		if (view instanceof BaseWebView) {
			BaseWebView baseWebView = (BaseWebView) view;
			// Cancelling the result and returning true means no dialog is shown and the script's
			// alert call returns.
			if (baseWebView.destroyed) {
				handled = true;
				result.cancel();
			} else {
				handled = super.onJsAlert(view, url, message, result);
			}
		} else {
			handled = super.onJsAlert(view, url, message, result);
		}
		return handled;
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		// The title reaches the listener only if one is set, but the injection below runs for
		// every title.
		if (mCallBackObject != null) {
			mLogger.e("openFileChooser openFileChooser");
			mCallBackObject.onReceivedTitle(title);
		}

		// 注册本地方法给JS调用
		NativeCallJsUtils.injectionTriggerFunction(view);

		super.onReceivedTitle(view, title);
	}

	public void openFileChooser(ValueCallback<Uri> callback, String acceptType) {
		if (mCallBackObject != null) {
			mLogger.e("openFileChooser openFileChooser");
			ValueCallbackWrapper wrapper = new ValueCallbackWrapper(callback);
			mCallBackObject.onOpenFileChooser(wrapper, acceptType);
		}
	}

	// for Android < 3.0
	public void openFileChooser(ValueCallback<Uri> callback) {
		mLogger.e("openFileChooser For Android < 3.0");
		// A missing accept type is passed on as an empty string.
		openFileChooser(callback, "");
	}

	// for Android > 4.1.1
	public void openFileChooser(ValueCallback<Uri> callback, String acceptType, String capture) {
		mLogger.e("openFileChooser  For Android > 4.1.1");
		// The capture argument is dropped.
		openFileChooser(callback, acceptType);
	}

	@Override
	public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
		// Returning true tells WebView the listener took the callback. With no listener false is
		// returned and the callback is not taken.
		if (mCallBackObject != null) {
			ValueCallbackWrapper wrapper = new ValueCallbackWrapper(filePathCallback);
			mCallBackObject.onOpenFileChooser(wrapper);
		}
		return mCallBackObject != null;
	}

	@Override
	public void onShowCustomView(View view, CustomViewCallback callback) {
		// With no listener the callback is never called and nothing is shown.
		if (mCallBackObject != null) {
			CustomViewCallbackWrapper wrapper = new CustomViewCallbackWrapper(callback);
			mCallBackObject.onShowCustomView(view, wrapper);
		}
	}

	@Override
	public void onHideCustomView() {
		if (mCallBackObject != null) {
			mCallBackObject.onHideCustomView();
		}
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		// Progress goes only to mWebClientCallBack; the superclass method is not called.
		mLogger.e("onProgressChanged progress = " + Integer.toString(newProgress));

		if (mWebClientCallBack != null) {
			mWebClientCallBack.onProgress(view, newProgress);
		}
	}
}
