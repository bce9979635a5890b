/*
 * Reads the unread-message reply and forwards the first message's content to a listener. A failed
 * reply or a parse error is only logged, and a transport failure only prints a stack trace.
 */
package com.galveren.flippedjxb.sdk.login;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取未读消息的回调接口
 */
class UnreadMessageCallback extends RequestCallBack<String> {

	UnreadMessageCallback(SyncManager mgr, Object obj) {
		super(obj);
		this.owner = mgr;
	}

	final SyncManager owner;

	@Override
	public void onSuccess(ResponseInfo<String> result) {
		try {
			JSONObject object = new JSONObject(result.result);
			String success = object.getString("success");

			if (success.equals("true")) {
				JSONArray array = new JSONArray(object.getString("data"));
				if(array.length()>0){
					StringBuffer text = new StringBuffer();
					text.append(array.getJSONObject(0).getString("content"));

					// The user tag is the key into the owner's listener map. Elements after index
					// 0 are ignored, and an empty array sends nothing.
					owner.listeners.get(getUserTag()).onMessage(8012,text.toString());
				}
			}else{
				SyncManager.logger.debug("[同步系统信息]获取未读消息出错");
			}
		} catch (JSONException e) {
			SyncManager.logger.debug("[同步系统信息]获取未读消息出错json解析异常:" + e.getMessage());
		}
	}

	@Override
	public void onFailure(HttpException t, String strMsg) {
		t.printStackTrace();
	}

}
