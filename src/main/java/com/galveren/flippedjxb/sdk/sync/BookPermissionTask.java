/*
 * Decides whether one book is licensed by reading a server reply in the background and reporting
 * the outcome on the UI thread. The task is executed with the reply JSON as the first argument and
 * the book code as the second. queryPermission reduces them to a PermissionResult whose message
 * publishResult maps to listener codes. For "true" or "false", it also writes a FlippedAuthInfo
 * row for the book and the current user.
 */
package com.galveren.flippedjxb.sdk.sync;

import android.content.Context;
import android.text.TextUtils;

import com.galveren.flippedjxb.sdk.Config.DBManager;
import com.galveren.flippedjxb.sdk.Help.CacheHelp;
import com.galveren.flippedjxb.sdk.Listener.SystemListener;
import com.galveren.flippedjxb.sdk.download.SdkConfig;
import com.galveren.flippedjxb.sdk.download.SignUtils;
import com.galveren.flippedjxb.sdk.download.UserManager;
import com.galveren.flippedjxb.sdk.data.PayState;
import com.galveren.flippedjxb.sdk.db.FlippedAuthInfo;
import com.galveren.flippedjxb.sdk.db.FlippedjxbUser;
import com.galveren.flippedjxb.utils.DateUtils;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.task.PriorityAsyncTask;

import org.apache.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 查询联网教材的权限
 */
public class BookPermissionTask extends PriorityAsyncTask<String, Void, Object> {

	private Context context;
	private SystemListener listener;
	private DbUtils database;

	@Override
	protected Object doInBackground(String... params) {
		return queryPermission(params);
	}

	@Override
	protected void onPostExecute(Object result) {
		publishResult((PermissionResult) result);
	}

	public BookPermissionTask(Context context){
		this.context = context;
		database = DbUtils.create(DBManager.getDaoConfig(context));
	}

	public void setListener(SystemListener listener) {
		this.listener = listener;
	}

	protected PermissionResult queryPermission(String... strings) {
		Logger.getLogger(BookPermissionTask.class).debug("[联网书本权限]正在查询");
		PermissionResult permissionResult;
		String message = "false", lostDate="";
		try {
			JSONObject result = new JSONObject(strings[0]);

			String success = result.getString("success");
			if (success.equals("true")) {
				JSONObject data = new JSONObject(result.getString("data"));

				String userId = data.getString("userId");

				// The returned user ID is saved before the book lookup, so publishResult's query
				// and write use it.
				FlippedjxbUser user = UserManager.getUser();
				user.setUserID(userId);
				UserManager.saveUser(user);

				String appDeadLine = data.getString("appDeadLine");
				// Uses the same cache key and lifetime that LoginCallback uses for the app
				// deadline.
				CacheHelp.getmAcache().put("appDeadLine", appDeadLine, 604800);

				JSONArray bookAuthList = new JSONArray(data.getString("bookAuthList"));

				long bookEndTime = 0;
				Logger.getLogger(BookPermissionTask.class).debug("[联网书本权限]正在查询" + bookAuthList.length());

				// Every entry whose bookCode equals the requested code overwrites the result, so
				// the last match wins. With no match, the message stays "false" and lostDate stays
				// empty.
				for (int i = 0; i < bookAuthList.length(); i++) {
					String flippedId = bookAuthList.getJSONObject(i).getString("bookCode");
					String bookDeadLine = bookAuthList.getJSONObject(i).getString("bookDeadLine");

					if(flippedId.equals(strings[1])){
						bookEndTime  = DateUtils.stringToLong(bookDeadLine, "yyyy-MM-dd");

						// The deadline is parsed to the start of its day and stays valid while now
						// is less than 24 hours past that. A book due on a given day is therefore
						// still allowed until that day ends.
						if(bookEndTime > System.currentTimeMillis() - 1000*24*3600){
							message = "true";
						}else{
							message = "false";
						}


						lostDate = bookDeadLine;
					}
				}
				permissionResult = new PermissionResult(message, lostDate, strings[1]);
			} else {
				// The code is parsed as an int, so a non-numeric code falls into the catch and
				// becomes an "error:" message.
				int code = Integer.parseInt(result.getString("code"));
				if (code == 301 || code == 302) {
					message = "lost,"+result.getString("data");
				}else {
					message = result.getString("data");
				}
				permissionResult = new PermissionResult(message, "", "");
			}
		} catch (Exception e) {
			permissionResult = new PermissionResult("error:" + e.getMessage(), "", "");
		}

		Logger.getLogger(BookPermissionTask.class).debug("[联网书本权限]正在查询--结束");
		return permissionResult;
	}

	protected void publishResult(PermissionResult message) {
		Logger.getLogger(BookPermissionTask.class).debug("[联网书本权限]结果：message-"+message.getMessage());
		// Only a non-empty message with a listener present is mapped. Otherwise a present listener
		// gets 8002, and a null listener is only logged.
		if(!TextUtils.isEmpty(message.getMessage()) && listener!=null){
			if(message.getMessage().equals("true") || message.getMessage().equals("false")){

				// 8006 carries the parsed boolean before the database write, so the listener is
				// told even if the write then fails.
				listener.onMessage(8006, Boolean.parseBoolean(message.getMessage()));

				try {
					// Looks up the row for this book and user and creates one if none exists;
					// saveOrUpdate then writes either case.
					FlippedAuthInfo primaryAuthInfo = (FlippedAuthInfo) database.findFirst(Selector.from(
							FlippedAuthInfo.class).where("flippedId", "=", message.getFlippedId())
							.and("userID", "=", UserManager.getUser().getUserID()));
					if (primaryAuthInfo == null) {
						primaryAuthInfo = new FlippedAuthInfo();
					}
					primaryAuthInfo.setFlippedId(message.getFlippedId());
					primaryAuthInfo.setUserID(UserManager.getUser().getUserID());

					String lostDate = "";
					// A granted book stores its server deadline and the NOPAY state. A denied one
					// stores SdkConfig's default birthday value and keeps any existing pay state.
					if(message.getMessage().equals("true")){
						primaryAuthInfo.setPayState(PayState.NOPAY.value());
						lostDate = message.getLostDate();
					}else{
						lostDate = SdkConfig.getInstance().getDefaultBirthday();
					}

					// The signature covers the stored date, the book ID and the user's third-party
					// ID, so a change to any of them needs a new sign.
					String sign = SignUtils.computeSign(lostDate,
							message.getFlippedId(), UserManager.getUser().
									getThirdID());

					primaryAuthInfo.setLostDate(lostDate);
					primaryAuthInfo.setSign(sign);

					database.saveOrUpdate(primaryAuthInfo);

				} catch (DbException e) {
					e.printStackTrace();
				}
			}else{
				// Any message containing "lost" is sent as 9001 with the text after the first
				// comma. A message without a comma is sent whole.
				if(message.getMessage().contains("lost")){
					listener.onMessage(9001,message.getMessage().substring(message.getMessage().indexOf(",") + 1));
				}else{
					listener.onMessage(8002,message.getMessage()+"权限");
				}
			}

		}else{
			if(listener!=null){
				listener.onMessage(8002, "客户端数据为空");
			}else{
				Logger.getLogger(BookPermissionTask.class).debug("[联网书本权限]监听器为null后果很严重");
			}
		}
	}
	
	/**
	 * Carries the outcome from the background thread to publishResult. flippedId is empty on every
	 * path except the successful server reply.
	 */
	class PermissionResult{
		private String message;
		private String lostDate;
		private String flippedId;

		public PermissionResult(String message, String lostDate, String flippedId){
			this.message = message;
			this.lostDate = lostDate;
			this.flippedId = flippedId;
		}

		public String getFlippedId() {
			return flippedId;
		}

		public String getMessage() {
			return message;
		}

		public String getLostDate() {
			return lostDate;
		}
	}
}
