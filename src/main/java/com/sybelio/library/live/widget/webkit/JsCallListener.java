package com.sybelio.library.live.widget.webkit;

/**
 * js调用native的监听接口
 */
public interface JsCallListener {

	/**
	 * js调用本地的监听接口
	 * 
	 * @param msgType
	 *            请求的方法
	 * @param data
	 *            请求数据
	 */
	public void onJsCall(String msgType, String data);
}
