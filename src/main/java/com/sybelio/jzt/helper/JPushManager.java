/*
 * Registers this device's alias and tag set with the JPush SDK and turns incoming push bundles
 * into tappable notifications. One shared instance holds the alias, the tags and a retry counter.
 * setAlias starts a registration, and the SDK result is posted to an internal Handler. That
 * handler either retries, up to three more times, or reports the final outcome to the
 * JPushCallback and stores it in preferences. Incoming messages go from handlePushMessage through
 * routeMessage, which reads the JSON extras, picks a target screen with buildTargetIntent and
 * passes it to showNotification; tags must be set before setAlias, since only a registration sends
 * them.
 */
package com.sybelio.jzt.helper;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.RemoteViews;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.sybelio.activity.ActivityStack;
import com.sybelio.ai.router.AiNavigator;
import com.sybelio.event.EventBus;
import com.sybelio.jzt.MyApplication;
import com.sybelio.jzt.R;
import com.sybelio.jzt.account.NotificationRefresher;
import com.sybelio.jzt.activity.MainActivity;
import com.sybelio.jzt.activity.ParentCommonWebViewActivity;
import com.sybelio.jzt.activity.settings.SettingWebViewActivity;
import com.sybelio.jzt.fragment.ParentFragment;
import com.sybelio.jzt.fragment.ParentLiveFragment;
import com.sybelio.jzt.fragment.ParentStudySelfFragment;
import com.sybelio.jzt.fragment.StudyProgressFragment;
import com.sybelio.jzt.fragment.UserFragment;
import com.sybelio.jzt.pointread.activity.ParentPointReadShelfActivity;
import com.sybelio.log.Logger;
import com.sybelio.utils.PreferenceUtils;
import com.sybelio.utils.StringUtils;

import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class JPushManager {

	/**
	 * Every message shown by routeMessage is posted under this id, so a newer message replaces an
	 * earlier one still in the tray.
	 */
	public static final int NOTIFY_ID_MESSAGE = 111;
	public static final int NOTIFY_ID_SECOND = 222;

	/**
	 * Message codes passed from the SDK result callback to the handler; RETRY and FAILED take the
	 * same path there.
	 */
	private static final int MSG_RETRY = 1;
	private static final int MSG_SUCCESS = 2;
	private static final int MSG_FAILED = 3;

	private static final String TAG_USER_ALL = "user_all";
	private static final String TAG_COUNTY_PREFIX = "county_";
	private static final String TAG_PROVINCE_PREFIX = "province_";
	private static final String TAG_CITY_PREFIX = "city_";
	private static final String TAG_SCHOOL_PREFIX = "school_";
	private static final String TAG_CLAZZ_LEVEL_PREFIX = "clazz_level_";
	private static final String TAG_CLAZZ_PREFIX = "clazz_";
	private static final String TAG_VERSION_PREFIX = "version_";

	private static JPushManager instance = null;
	private JPushCallback callback = null;

	/**
	 * -1 means idle; during a registration it counts the retries already made, from 0 on the first
	 * attempt up to 3.
	 */
	private int retryCount = -1;
	private String alias = null;
	/**
	 * Replaced as a whole by setTags and sent on the next registration; the set drops duplicate
	 * tag names.
	 */
	private Set<String> tags = new HashSet<String>();

	private JPushManager() {
	}

	public static synchronized JPushManager getInstance() {
		if (instance == null) {
			instance = new JPushManager();
		}
		return instance;
	}

	public void setCallback(JPushCallback callback) {
		this.callback = callback;
	}

	/**
	 * True from setAlias until the handler records a success or gives up after the last retry.
	 */
	public boolean isRegistering() {
		return retryCount != -1;
	}

	/***
	 * 设置推送Tag
	 * 
	 * @param tags
	 */
	public void setTags(String tags[]) {
		// Clearing first means a null or empty array leaves no tags, so the next registration
		// sends an empty set.
		this.tags.clear();

		if (tags != null && tags.length > 0) {
			for (int i = 0; i < tags.length; i++)
				this.tags.add(tags[i]);
		}

		Logger.error("jpush_tag:", "" + this.tags.toString());
	}

	public void setAlias(String alias) {
		// applyAliasAndTags runs every time here; the counter is then set to 0 so the handler
		// counts retries from the first attempt.
		this.alias = alias;
		retryCount = -1;
		if (retryCount == -1) {
			applyAliasAndTags();
		}
		retryCount = 0;
	}

	/** handler for retry */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg != null) {
				switch (msg.what) {
				case MSG_RETRY:
				case MSG_FAILED:
					Logger.debug("ljfth", "JPushManager retry num = " + retryCount);
					// Trace: a failed first attempt at 0 goes to 1 and retries, then 1 to 2, then
					// 2 to 3; a fourth failure finds 3, resets to -1 and reports false, so there
					// are four attempts in all. Every failure also stores the success flag as
					// false.
					if (retryCount < 3) {
						++retryCount;
						applyAliasAndTags();
					} else {
						retryCount = -1;
						if (callback != null) {
							callback.onResult(false);
						}
					}
					PreferenceUtils.putBoolean("shared_preferences_set", "jpush_success", false);
					break;
				// Success resets the counter so isRegistering turns false, and stores the flag as
				// true.
				case MSG_SUCCESS:
					Logger.debug("ljfth", "JPushManager success" + retryCount);
					retryCount = -1;
					if (callback != null) {
						callback.onResult(true);
					}
					PreferenceUtils.putBoolean("shared_preferences_set", "jpush_success", true);
				default:
					break;
				}
			}
		}
	};

	private void applyAliasAndTags() {

		try {
			// A stopped push service is resumed first, since release stops it; any error from this
			// check is ignored and registration still goes ahead.
			if (JPushInterface.isPushStopped(MyApplication.getInstance())) {
				JPushInterface.resumePush(MyApplication.getInstance());
			}
		} catch (Exception ex) {
		}

		// A null or empty alias is sent as the empty string.
		JPushInterface.setAliasAndTags(MyApplication.getInstance(), StringUtils.isEmpty(alias) ? "" : alias, tags,
				new TagAliasCallback() {

					@Override
					public void gotResult(int code, String alias, Set<String> tags) {
						// Code 0 counts as success, 6002 as a timeout and any other code as a
						// failure; each result only posts a message, so the retry logic and the
						// callback run on the handler's thread, not the SDK's.
						switch (code) {
						case 0:
							handler.sendMessage(handler.obtainMessage(MSG_SUCCESS, "设置标签成功！"));
							break;

						case 6002:
							handler.sendMessage(handler.obtainMessage(MSG_RETRY, "连接超时，请重试"));
							break;

						default:
							handler.sendMessage(handler.obtainMessage(MSG_FAILED, "请联系管理员，错误码为:" + code));
							break;
						}
					}
				});
	}

	public void handlePushMessage(Context mContext, Bundle bundle) {

		// A null bundle is ignored.
		if (bundle != null) {
			bundle.getString(JPushInterface.EXTRA_CONTENT_TYPE);
			routeMessage(mContext, bundle);
		}
	}

	private void routeMessage(Context mContext, Bundle bundle) {
		// The extras string is the JSON payload whose fields pick the target screen; the raw
		// string is also copied into the intent.
		String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
		Logger.error("jpush_data", extras);
		NotificationRefresher.refresh();
		Intent intent = null;
		try {
			JSONObject skin = new JSONObject(extras);
			String studentId = skin.optString("studentId");
			String tag = skin.optString("s");
			// The short key "s" takes priority; "tag" is read only when "s" is missing or empty.
			tag = StringUtils.isEmpty(tag) ? skin.optString("tag") : tag;
			String url = skin.optString("url");
			String params = skin.optString("params");

			StatisticsLogger.report("m_mJOVpgSN", "o_fTmV8P4L", new String[] { extras, tag });
			intent = buildTargetIntent(mContext, studentId, tag, url, extras, params);
			// For IM notices the top activity in the app's stack is finished as well as the
			// notification being built.
			if (!StringUtils.isEmpty(tag) && tag.equals("IM_PUSH_NOTICE")) {
				ActivityStack.getInstance().finishTop();
			}
		} catch (JSONException e) {
			// Malformed extras leave intent null, so no notification is shown.
			e.printStackTrace();
		}

		// The notification text comes from the bundle's message field, not from the extras.
		if (intent != null) {
			showNotification(mContext, NOTIFY_ID_MESSAGE, bundle.getString(JPushInterface.EXTRA_MESSAGE), intent);
		}
	}

	/**
	 * 构造intent
	 */
	public static Intent buildTargetIntent(Context mContext, String studentId, String tag, String url, String extra, String params) {
		// MainActivity is kept when both url and tag are empty or when the tag matches none of the
		// cases below.
		Intent intent = new Intent(mContext, MainActivity.class);
		reportPushClick(tag);
		// A non-empty url wins over any tag and opens a web view with a blank title.
		if (!StringUtils.isEmpty(url)) {
			intent = new Intent(mContext, ParentCommonWebViewActivity.class);
			intent.putExtra("load_url", url);
			intent.putExtra("key_webview_title", "");
			intent.putExtra("key_head_view_visible", 0);
		} else if (!StringUtils.isEmpty(tag)) {
			if (tag.equals("ORDER_CENTER")) {
				intent = new Intent(mContext, SettingWebViewActivity.class);
				intent.putExtra("function", 0);
				intent.putExtra("fragment_open_type", ParentFragment.class);
			} else if (tag.equals("POINT_READ")) {
				intent = new Intent(mContext, ParentPointReadShelfActivity.class);
			} else if (tag.equals("USER_CENTER")) {
				intent = new Intent(mContext, MainActivity.class);
				intent.putExtra("fragment_open_type", UserFragment.class);
			} else if (tag.equals("IM_PUSH_NOTICE")) {
				intent = new Intent(mContext, MainActivity.class);
				intent.putExtra("fragment_open_type", ParentFragment.class);
				intent.putExtra("key_jpush_click_im", true);
			} else if (tag.equals("DUBBING")) {
				intent = new Intent(mContext, MainActivity.class);
				intent.putExtra("fragment_open_type", ParentFragment.class);
				intent.putExtra("key_jpush_click_dubing", true);
			}else if (tag.equals("AI_PUSH")){
				intent = AiNavigator.createIndexIntent(mContext);
			}else if(tag.equals("NATIVE_TAB")){
				intent=new Intent(mContext,MainActivity.class);
				try{
					// params must be a JSON object with an integer "index"; for example
					// {"index":2} opens StudyProgressFragment, and missing or malformed params
					// fall back to ParentFragment.
					JSONObject mJSON = new JSONObject(params);
					int index=mJSON.getInt("index");
					putFragmentForIndex(intent,index);
				}catch (JSONException e) {
					e.printStackTrace();
					intent.putExtra("fragment_open_type", ParentFragment.class);
				}
				intent.putExtra("key_main_open_from","点击push");
			}
		}
		// These three extras are added on every path, the url one included, so the opened screen
		// can tell it came from a push.
		intent.putExtra("jpush_key_message_type", extra);
		intent.putExtra("jpush_key_jpush_tag", tag);
		intent.putExtra("jpush_key_Click", true);
		return intent;
	}

	public static void reportPushClick(String messageType) {
	    // Posted once per buildTargetIntent call, before the target is chosen; the message type is
	    // not put into the event.
	    EventBus.post(new EventBus.Event(250001));
	}

	/**
	 * Indices 0 to 4 map to the main tabs; any other value, such as -1 or 5, opens ParentFragment.
	 */
	private static void putFragmentForIndex(Intent intent,int index){
		switch(index){
			case 0:
				intent.putExtra("fragment_open_type", ParentFragment.class);
				break;
			case 1:
				intent.putExtra("fragment_open_type", ParentLiveFragment.class);
				break;
			case 2:
				intent.putExtra("fragment_open_type", StudyProgressFragment.class);
				break;
			case 3:
				intent.putExtra("fragment_open_type", ParentStudySelfFragment.class);
				break;
			case 4:
				intent.putExtra("fragment_open_type", UserFragment.class);
				break;
			default:
				intent.putExtra("fragment_open_type", ParentFragment.class);
				break;
		}
	}

	public void showNotification(Context mContex, int id, String content, Intent intent) {
		NotificationManager manager = (NotificationManager) mContex.getSystemService(Context.NOTIFICATION_SERVICE);
		// Taking the request code from uptime gives each PendingIntent its own identity, so
		// FLAG_UPDATE_CURRENT does not overwrite the extras of an earlier notification's intent.
		PendingIntent pendingIntent = PendingIntent.getActivity(mContex, (int) SystemClock.uptimeMillis(), intent,
				PendingIntent.FLAG_UPDATE_CURRENT);

		Notification notification = new Notification();
		RemoteViews view = new RemoteViews(mContex.getPackageName(), R.layout.parent_message_notification_layout);
		view.setTextViewText(R.id.parent_tv_content, content);
		view.setTextViewText(R.id.parent_tv_title, mContex.getString(R.string.app_name));
		view.setTextViewText(R.id.parent_tv_time, StringUtils.getCurrentTime());

		notification.contentView = view;
		// Auto-cancel removes the notification once it is tapped.
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		notification.defaults = Notification.DEFAULT_SOUND;
		// isQuietTime returns true inside the quiet period, so sound is removed there.
		if (isQuietTime()) {
			notification.sound = null;
			// the default sound would otherwise still play
			notification.defaults &= ~Notification.DEFAULT_SOUND;
		} else {
			notification.defaults = Notification.DEFAULT_SOUND;
		}

		notification.contentIntent = pendingIntent;
		notification.icon = R.drawable.ic_launcher;
		manager.notify(id, notification);
	}

	/**
	 * 判断当前时间是否在无打扰时间内
	 * 
	 * @return true: 不发出声音 false: 发出声音
	 */
	public boolean isQuietTime() {
		boolean quietTime = false;
		Calendar calendar = Calendar.getInstance();
		// HOUR is the 12-hour value from 0 to 11 and is read together with AM_PM.
		int hour = calendar.get(Calendar.HOUR);
		int amOrPm = calendar.get(Calendar.AM_PM);
		Logger.error("soundHour", hour + "amOrPm" + amOrPm);
		boolean isNoTroubleOpen = PreferenceUtils.getBoolean("shared_preferences_set", "setting_no_push_trouble",
				false);
		// With the setting off the result is false. In the morning hours 0 to 8 are quiet: 8:30 AM
		// gives hour 8 and true, 9:15 AM gives hour 9 and false.
		if (isNoTroubleOpen) {
			if (amOrPm == Calendar.AM) {
				if (hour >= 9) {
					quietTime = false;
				} else {
					quietTime = true;
				}
			} else {
				if (hour <= 11) {
					quietTime = false;
				} else {
					quietTime = true;
				}
			}
		} else {
			quietTime = false;
		}

		return quietTime;
	}

	@SuppressWarnings("unused")
	private boolean isAppForeground(Context context) {
		// Compares the package of the top running task with this app's; a null context, an empty
		// task list or any other exception gives false.
		if (context != null) {
			ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
			try {
				String mPackageName = activityManager.getRunningTasks(1).get(0).topActivity.getPackageName();
				if (!TextUtils.isEmpty(mPackageName)) {
					if (mPackageName.equals(context.getPackageName())) {
						return true;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	@SuppressWarnings("unused")
	private boolean isScreenLocked(Context context) {
		// True while the keyguard restricts input, that is while the lock screen is showing.
		KeyguardManager mKeyguardManager = (KeyguardManager) context.getSystemService("keyguard");
		return mKeyguardManager.inKeyguardRestrictedInputMode();
	}

	public void release() {
		try {
			// After this the next getInstance builds a fresh manager with no alias, tags or
			// callback and a new handler; errors from stopping push are ignored.
			instance = null;
			JPushInterface.stopPush(MyApplication.getInstance());
		} catch (Exception e) {
		}
	}

	/**
	 * Receives true after a successful registration, or false once the retries are used up.
	 */
	public interface JPushCallback {
		void onResult(boolean result);
	}
}
