/*
 * Receives JSON messages from page script and hands their msgType and data fields to a
 * JsCallListener that can be replaced at any time.
 */
package com.sybelio.library.live.widget.webkit;

import android.webkit.JavascriptInterface;

import com.sybelio.log.Logger;

import org.json.JSONObject;

/**
 * js请求native的统一接口
 */
public class JsCallNativeInterface {

	private Logger mLogger = new Logger("JsCallNativeInterface");

	private JsCallListener mLocalJsCallFunction = null;

	public JsCallNativeInterface(
			JsCallListener mLocalJsCallFunction) {
		this.mLocalJsCallFunction = mLocalJsCallFunction;
	}


	/**
	 * 两端统一接口方法，参数为json字符串，字段为：
	 * msgType: 请求的方法<br/>
	 * data: 请求的数据<br/>
	 */
	@JavascriptInterface
	public void sendMessage(String json) {
		// A message that arrives while no listener is set is dropped.
		if (mLocalJsCallFunction == null) {
			return;
		}
		try {
			JSONObject jsonObject = new JSONObject(json);
			// A missing field becomes an empty string through optString. Malformed JSON is caught
			// and only printed.
			String msgType = jsonObject.optString("msgType");
			String data = jsonObject.optString("data");
			// This runs on the thread WebView uses for JavaScript interface calls, not on the main
			// thread.
			mLocalJsCallFunction.onJsCall(msgType, data);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setmLocalJsCallFunction(JsCallListener mLocalJsCallFunction) {
		this.mLocalJsCallFunction = mLocalJsCallFunction;
	}
}
