/*
 * Turns the login server's JSON reply into numbered messages for the UserListener carried as the
 * request's user tag. A successful reply stores the token and user ID through UserManager, caches
 * the app deadline and reports any follow-up steps. A failed reply has its server code mapped to a
 * message. A network failure uses the cached deadline to choose between an expired-app message and
 * a connection error.
 */
package com.galveren.flippedjxb.sdk.login;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import com.galveren.flippedjxb.sdk.Help.CacheHelp;
import com.galveren.flippedjxb.sdk.Listener.UserListener;
import com.galveren.flippedjxb.sdk.download.SdkConfig;
import com.galveren.flippedjxb.sdk.download.UserManager;
import com.galveren.flippedjxb.sdk.db.FlippedjxbUser;
import com.galveren.flippedjxb.utils.DateUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
* 登录回调
*/
class LoginCallback extends RequestCallBack<String> {

	final SyncManager owner;

	LoginCallback(SyncManager mgr, Object obj) {
		super(obj);
		this.owner = mgr;
	}

	@Override
	public void onSuccess(ResponseInfo<String> result) {
		UserListener listener = (UserListener) getUserTag();

		try {
			JSONObject object = new JSONObject(result.result);
			String success = object.getString("success");
			if (success.equals("true")) {
				JSONObject data = new JSONObject(object.getString("data"));
				//拿到下载地址
				String downloadUrl = data.getString("downloadUrl");
				SdkConfig.getInstance().setToken(downloadUrl);
				String token = data.getString("token");
				String userId = data.getString("userId");

				String appDeadLine = data.getString("appDeadLine");

				//获取是否需要绑定手机
				boolean needBindMobile = data.getBoolean("needBindMobile");

				//是否需要实名验证
				boolean needAuth = data.getBoolean("needAuth");
				// The user is saved before authMessage is read. If that key is absent, the token
				// and ID are already stored while the JSONException branch reports 8002.
				FlippedjxbUser user = UserManager.getUser();
				user.setToken(token);
				user.setUserID(userId);
				UserManager.saveUser(user);

				// agentStatus is optional. Only the value "0" copies data.msg into SdkConfig's
				// extra field, and a missing msg then raises JSONException.
				if(data.has("agentStatus")){
					String agentStatus = data.getString("agentStatus");
					if("0".equals(agentStatus)){
						String msg = data.getString("msg");
						SdkConfig.getInstance().setExtra(msg);
					}
				}

				String authMessage = data.getString("authMessage");
				//本地缓存appID的到期时间（7天）
				CacheHelp.getmAcache().put("appDeadLine", appDeadLine, 604800);

				// 9003 and 8007 exclude each other, with binding checked first. 8003 still follows
				// either one, so the listener can receive two messages in a row.
				if(needBindMobile){
					listener.onMessage(9003,"");
				}else if(needAuth){
					listener.onMessage(8007,authMessage);
				}

				listener.onMessage(8003,"登陆成功");
			} else {
				String code = object.getString("code");
				// 301 and 302 give 9001. 1 gives 8001 with a fixed text. 319 and 307 give 8001
				// with the code prefixed to the server's data text. Any other code gives 8002 with
				// the code in brackets.
				if (code.equals("301") || code.equals("302")) {
					listener.onMessage(9001,"app失效");
				} else if (code.equals("1")) {
					listener.onMessage(8001, "你的账号已在别的设备登录，如不是你本人操作，请更改密码！");
				} else if (code.equals("319")) {
					listener.onMessage(8001, "(319)" + object.getString("data"));
				} else if (code.equals("307")) {
					listener.onMessage(8001, "(307)" + object.getString("data"));
				} else {
					listener.onMessage(8002, "服务器发生错误，请等会儿在使用(" + code + ")");
				}
			}
		} catch (JSONException e) {
			listener.onMessage(8002,"json解析异常:" + e.getMessage());
		}
	}

	@Override
	public void onFailure(HttpException t, String strMsg) {
		t.printStackTrace();

		try{
			String endDate = CacheHelp.getmAcache().
					getAsString("appDeadLine");

			long deadLine = DateUtils.stringToLong(endDate, "yyyy-MM-dd");

			// The cached deadline only counts as expired once more than 24h (86,400,000 ms) have
			// passed since it. If it is missing or can't be parsed, the network or server message
			// is sent instead.
			if(deadLine< System.currentTimeMillis()-24*3600*1000){
				((UserListener) getUserTag()).onMessage(9001, "appID已失效");
			}else{
				// Exception code 0 is treated as having no connection. Any other code passes the
				// HTTP message through.
				if (t.getExceptionCode() == 0) { //没有联网
					((UserListener) getUserTag()).onMessage(8002, "请检查网络连接");
				} else {
					((UserListener) getUserTag()).onMessage(8002, "服务器繁忙：" + strMsg);
				}
			}

		}catch (Exception e){
			e.printStackTrace();
			((UserListener) getUserTag()).onMessage(8002, t.getExceptionCode() == 0 ? "请检查网络连接" : "服务器繁忙：" + strMsg);
		}
	}

}
