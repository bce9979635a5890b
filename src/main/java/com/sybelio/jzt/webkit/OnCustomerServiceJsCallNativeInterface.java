/*
 * Exposes four @JavascriptInterface methods to a customer-service page. Three of them forward to a
 * CustomerServiceCallback when one was supplied, and log_b goes to StatisticsLogger instead.
 */
package com.sybelio.jzt.webkit;

import android.util.Log;
import android.webkit.JavascriptInterface;

import com.sybelio.jzt.helper.StatisticsLogger;

public class OnCustomerServiceJsCallNativeInterface {
	
	public interface CustomerServiceCallback{
		void onCustomerParams(String soid, String employeeId, String customerId);

		void onRedirectLogin(String redirectUrl);

		void onCustomerChat(String employeeId, String customerId);
		// 对话框弹框请求
		void onDialogRequest();
	}
	
	/**
	 * May be null; each forwarding method checks it, so with null the page calls reach no
	 * callback.
	 */
	private CustomerServiceCallback mJsCallNativeFunction = null;

	public OnCustomerServiceJsCallNativeInterface(final CustomerServiceCallback jsCallNativeFunction) {
		mJsCallNativeFunction = jsCallNativeFunction;
	}
	
	@JavascriptInterface
	public void getParameterFromCustomService(String soid,String employeeId,String customerId) {
		// Logs the three ids under tag "QQQ" before the null check, so they reach logcat even
		// without a callback.
		Log.i("QQQ", "soid=" + soid + "_employeeId=" + employeeId +"_customerId=" + customerId);
		if (mJsCallNativeFunction != null) {
			mJsCallNativeFunction.onCustomerParams(soid, employeeId, customerId);
		}
	}

	@JavascriptInterface
	public void log_b(String statistics, String type) {
		// Only type reaches StatisticsLogger; the statistics argument is dropped.
		StatisticsLogger.log(type);
	}

	@JavascriptInterface
	public void redirectLogin(String redirectUrl){
		if(mJsCallNativeFunction != null){
			mJsCallNativeFunction.onRedirectLogin(redirectUrl);
		}
	}
	
	@JavascriptInterface
	public void isCanShowDialog(){
		if(mJsCallNativeFunction != null){
			mJsCallNativeFunction.onDialogRequest();
		}
		
	}

}
