/*
 * Bridges slide-page JavaScript calls to a JsBridgeCallback. The constructor installs a
 * JsCallNativeInterface that reports page calls back to onJsCall, which runs on the Activity's UI
 * thread and maps each function name to a web-view callback. callJs sends calls the other way.
 * release detaches the bridge, after which both calls do nothing.
 */
package com.sybelio.library.live.presenter;

import android.app.Activity;
import android.content.Context;

import com.sybelio.library.live.socket.client.LiveSocketManager;
import com.sybelio.library.live.widget.webkit.JsBridgeCallback;
import com.sybelio.library.live.widget.webkit.JsCallListener;
import com.sybelio.library.live.widget.webkit.JsCallNativeInterface;
import com.sybelio.utils.StringUtils;
import com.sybelio.webkit.NativeCallJsFunctionName;

@Deprecated
public class PptPresenter extends LivePresenter implements JsCallListener {

	private JsBridgeCallback webView;
	private Context context;
	private JsCallNativeInterface jsInterface;

	public PptPresenter(JsBridgeCallback webView, Context context) {
		this.webView = webView;
		this.context = context;
		jsInterface = new JsCallNativeInterface(this);
		webView.addJsInterface(jsInterface);
	}

	/**
	 * Calls are dropped unless context is an Activity that is not finishing. webView is checked
	 * again inside the Runnable because release may null it before the Runnable runs.
	 * pptSlideChange and unknown names do nothing.
	 */
	@Override
	public void onJsCall(final String functionName, final String value) {
		if (context != null && webView != null) {
			if (context instanceof Activity && !((Activity) context).isFinishing()) {
				((Activity) context).runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (webView == null) {
							return;
						}
						if (StringUtils.isEqual(functionName, "pptLoadingStart")) {
							webView.onPageStarted2();
						} else if (StringUtils.isEqual(functionName, "pptInitalFinish")) {
							webView.onStop();
						} else if (StringUtils.isEqual(functionName, "pptSlideChange")) {
							return;
						} else if (StringUtils.isEqual(functionName, "pptLoadingEnd")) {
							webView.onPageFinished2();
						} else if (StringUtils.isEqual(functionName, "pptPlayingStart")) {
							webView.onReady();
						} else if (StringUtils.isEqual(functionName, "pptPlayingEnd")) {
							webView.release();
						}
					}
				});
			}
		}
	}

	/**
	 * Clears the message handler and interface on the web view, then the interface's local
	 * function, then nulls the fields that onJsCall and callJs test.
	 */
	@Override
	public void release() {
		if(webView != null) {
			webView.setJsMessageHandler(null);
			webView.addJsInterface(null);
			webView = null;
		}
		if(jsInterface != null) {
			jsInterface.setmLocalJsCallFunction(null);
			jsInterface = null;
		}
		context = null;
	}

	/**
	 * Only asks the socket manager for slide info.
	 */
	public void stopSocketRequests() {
		LiveSocketManager.INSTANCE.getPptInfo();
	}

	public void callJs(NativeCallJsFunctionName name, Object[] objects) {
		if (context != null && webView != null) {
			webView.callJsFunction(name, objects);
		}
	}
}
