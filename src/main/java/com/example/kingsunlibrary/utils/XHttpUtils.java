/*
 * Sends a GET request through xUtils and reports the result to a Handler as a Message. On a
 * Success reply it sends what 0, with the function name in the data bundle and the "Data" string
 * in obj. A failed, malformed or timed-out reply gives what -1 with an error text, and any other
 * HTTP failure gives what 101 with the network-unavailable string. The caller's JSON is wrapped as
 * a string under "data", next to the saved user id and the function name, in a "Form" JSON. That
 * Form goes into both the URL query and a body parameter.
 */
package com.example.kingsunlibrary.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.example.kingsunlibrary.R;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;

import java.net.URLEncoder;

import org.json.JSONObject;

public class XHttpUtils {
	public static void sendRequest(final Context ctx, String URL,final String function,
			JSONObject jsonObj, final Handler handler, boolean isProgressBar) {
		// The dialog is always created, but it is shown only when isProgressBar is true; each
		// callback closes it only if it is showing.
		final ProgressDialog proDialog = new ProgressDialog(ctx);
		RequestParams params = new RequestParams();
		JSONObject jsonObject = new JSONObject();
		// The id comes from the preference key "userid"; an absent id is sent as an empty string.
		String userid = Util.sharePreGet(ctx, "userid");
		
		// show the pd
		if (isProgressBar) {
			proDialog.setCancelable(false);
			proDialog.setMessage("请稍后...");
			proDialog.show();

		}

		// 'Form' parameter
		try {
			if (userid != null)
				jsonObject.put("ID", userid);
			else
				jsonObject.put("ID", "");
			jsonObject.put("Function", function);
			// A null jsonObj throws inside this try, so the Form is sent without a data entry.
			jsonObject.put("data", jsonObj.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		params.addBodyParameter("Form", jsonObject.toString());

		HttpUtils http = new HttpUtils();
		// 设置请求超时时间
		http.configTimeout(5000);
		http.configSoTimeout(5000);
		// 设置默认缓存的有效时间
		http.configCurrentHttpCacheExpiry(1 * 24 * 60 * 60 * 1000);
		
		// send request with xUtils
		http.send(HttpRequest.HttpMethod.GET, URL + "?funtion="+function
				+ "&Form=" + URLEncoder.encode(jsonObject.toString()), params,
				new RequestCallBack<String>() {


					@Override
					public void onStart() {
						
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						LogUtils.d("statusCode:" + responseInfo.statusCode + " ----->"
								+ responseInfo.result);
						JSONObject resultObj;
						Message msg = new Message();
						try {
							resultObj = new JSONObject(responseInfo.result);
							// A reply that is not JSON, or that has no Success field, throws and
							// is reported as -1 with the timeout text.
							if (resultObj.getBoolean("Success")) {
								msg.what = 0;
								Bundle bundle = new Bundle();
								bundle.putString("Function", function);
								msg.setData(bundle);
								// Only success messages carry the Function bundle; -1 and 101
								// messages have no data bundle.
								msg.obj = resultObj.getString("Data");
							} else {
								msg.what = -1;
								msg.obj = resultObj.getString("ErrorMsg");
							}
							handler.sendMessage(msg);
						} catch (Exception e) {
							msg.what = -1;
							msg.obj = "连接服务器超时，请重试";
							handler.sendMessage(msg);
						}

						// The dialog is closed after the message has been posted.
						if (proDialog != null && proDialog.isShowing())
							proDialog.cancel();
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						if (proDialog != null && proDialog.isShowing())
							proDialog.cancel();

						Message msgTip = new Message();
						// A failure message that contains "Timeout" or "Connect" gives -1 with the
						// timeout text; every other failure gives 101.
						if(error.getMessage().toString().contains("Timeout")
								||error.getMessage().toString().contains("Connect")){
							msgTip.what = -1;
							msgTip.obj = "连接服务器超时，请重试";
							handler.sendMessage(msgTip);
						}else{
							LogUtils.d("statusCode:" + error.getExceptionCode() + " -----> " + msg);
							msgTip.what = 101;
							msgTip.obj = ctx.getResources().getString(R.string.str_network_inavailable);
							handler.sendMessage(msgTip);
						}
					}
				});
	}
}
