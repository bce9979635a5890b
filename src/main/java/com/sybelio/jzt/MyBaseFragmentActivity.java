/*
 * Base FragmentActivity for the app's screens that adds push-intent handling, update checks,
 * page-time statistics and runtime skinning. onCreate records JPush extras, installs a
 * SkinLayoutFactory on the layout inflater, injects routing and pushes the activity onto
 * ActivityStack. onResume checks for updates, starts the page timer and adds the activity to
 * SkinManager's observers again on every resume; onPause logs the elapsed seconds. onDestroy
 * leaves the stack, unsubscribes once and releases the factory, which the skin methods share, so
 * none of them work before onCreate.
 */
package com.sybelio.jzt;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.sybelio.activity.BaseFragmentActivity;
import com.sybelio.log.Logger;
import com.sybelio.download.update.manager.AppBaseUpdateManager;
import com.sybelio.download.update.request.UpdateStateConfigureListener;
import com.sybelio.event.EventBus;
import com.sybelio.jzt.account.PushStatePreferences;
import com.sybelio.jzt.arouter.ParentARouterManager;
import com.sybelio.jzt.helper.ActivityStack;
import com.sybelio.jzt.helper.StatisticsLogger;
import com.sybelio.skinlib.model.SkinViewItem;
import com.sybelio.skinlib.listener.SkinObserver;
import com.sybelio.skinlib.listener.SkinViewListener;
import com.sybelio.skinlib.manager.SkinLayoutFactory;
import com.sybelio.skinlib.manager.SkinManager;
import com.sybelio.utils.StringUtils;

import java.lang.ref.WeakReference;
import java.util.List;

public class MyBaseFragmentActivity extends BaseFragmentActivity implements SkinViewListener, SkinObserver {

	/**
	 * Intent extra keys; handleJPushIntent reads the click flag, message type, tag, notify id and
	 * notify time.
	 */
	public static final String EXTRA_JPUSH_CLICK = "jpush_key_Click";
	public static final String EXTRA_JPUSH_MESSAGE_TYPE = "jpush_key_message_type";
	public static final String EXTRA_JPUSH_TAG = "jpush_key_jpush_tag";
	public static final String EXTRA_JPUSH_NOTIFY_ID = "jpush_notify_id";
	public static final String EXTRA_JPUSH_NOTIFY_TIME = "jpush_notify_time";
	public static final String EXTRA_JPUSH_CLICK_IM = "key_jpush_click_im";
	public static final String EXTRA_JPUSH_CLICK_DUBING = "key_jpush_click_dubing";
	private SkinLayoutFactory skinInflater;
	private Resources resources;

	private boolean autoUpdate = true;
	private boolean statEnabled = false;
	private String pageName = "";
	private long startTime = 0;

	public void setAutoUpdate(boolean isAutoUpdate) {
		autoUpdate = isAutoUpdate;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 处理jpush数据
		if (getIntent() != null) {
			handleJPushIntent(getIntent());
		}
		// LayoutInflater accepts only one factory and throws if one is already set, so nothing
		// earlier may install one on this inflater. Fragments extending BaseSkinSupportFragment
		// inflate through this same inflater.
		skinInflater = new SkinLayoutFactory();
		getLayoutInflater().setFactory(skinInflater);
		ParentARouterManager.INSTANCE.injectActivity(this);
		// Removed again in onDestroy through finishActivity.
		ActivityStack.getInstance().pushActivity(this);
	}

	@Override
	public Resources getResources() {
		Resources res = super.getResources();
		try {
			Configuration config = new Configuration();
			config.setToDefaults();
			res.updateConfiguration(config, res.getDisplayMetrics());
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return res;
	}

	public Drawable getSkinDrawable(int resId) {
		return SkinManager.getInstance().getDrawable(resId);
	}

	/**
	 * Static so MyBaseActivity can reuse it with its own intent.
	 */
	public static void handleJPushIntent(Intent intent) {
		if (intent == null) {
			return;
		}
		boolean push = intent.getBooleanExtra(EXTRA_JPUSH_CLICK, false);
		String pushId = intent.getStringExtra(EXTRA_JPUSH_NOTIFY_ID);
		String messageType = intent.getStringExtra(EXTRA_JPUSH_MESSAGE_TYPE);
		String pushTime = intent.getStringExtra(EXTRA_JPUSH_NOTIFY_TIME);
		String pushTag = intent.getStringExtra(EXTRA_JPUSH_TAG);
		String parentAccountId = intent.getStringExtra("parent_account_id");
		// Saving and event 5014 happen only when a message type is present and parent_account_id
		// is empty. For example, a type with no account id is saved, while any account id skips
		// it. The click statistic below is logged independently.
		if (!StringUtils.isEmpty(messageType) && StringUtils.isEmpty(parentAccountId)) {
			// 保存极光消息类型和通知时间
			PushStatePreferences.getInstance().setMessageType(messageType);
			PushStatePreferences.getInstance().setNotifyTime(pushTime);
			EventBus.post(new EventBus.Event(5014));
		}
		// Logged whenever the click flag is true, even if the id or tag is null.
		if (push) {
			// value 推送的id value2 推送标签
			StatisticsLogger.logEvent("m_mJOVpgSN", "o_gtnKYurT", new String[]{pushId, pushTag});
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		Logger.error("force MyBaseFragmentActivity", "onResume" + autoUpdate);
		if (autoUpdate) {
			checkUpdate();
		}
		if (statEnabled) {
			startTime = SystemClock.elapsedRealtime();
			StatisticsLogger.logEvent("m_EXxXlXbF", "o_eWHG1BCq", new String[]{pageName});
			Logger.setResumeListener(null);
		}
		// 添加换肤监听
		SkinManager.getInstance().addObserver(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void finish() {
		super.finish();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Uses the same timing as MyBaseActivity: elapsed milliseconds are divided by 1000, so
		// 4,999 ms logs 4 seconds. startTime is then zeroed, so the next log needs a new resume.
		if (statEnabled && startTime != 0) {
			long startTimeEnd = SystemClock.elapsedRealtime();
			long totalTime = (startTimeEnd - startTime) / 1000;
			StatisticsLogger.logEvent("m_EXxXlXbF", "o_OgOskxtQ", new String[]{pageName,
					String.valueOf(totalTime)});
			startTime = 0;
		}
		Logger.setResumeListener(null);
	}

	/**
	 * 直接构造更新对话框
	 */
	public void checkUpdate() {
		// Each resume hands the update manager a new listener holding this activity weakly, then
		// asks the manager to show the dialog.
		AppBaseUpdateManager.getInstance().setConfigureListener(
				createUpdateListener(new WeakReference<MyBaseFragmentActivity>(this)));

		AppBaseUpdateManager.getInstance().showUpdateDialog(this);
	}

	private static UpdateStateConfigureListener createUpdateListener(
			final WeakReference<MyBaseFragmentActivity> activityRef) {
		return new UpdateStateConfigureListener() {

			@Override
			public void onDataReceived(int state, Object appUpdateParams) {
				// The listener holds this activity only weakly and skips it once destroyed.
				MyBaseFragmentActivity activity = activityRef.get();
				if (activity != null && !activity.isActivityDestroyed()) {
					AppBaseUpdateManager.getInstance().showUpdateDialog(activity);
				}
			}
		};
	}

	/**
	 * 点击返回键关闭页面
	 */
	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * 统计数据
	 * 
	 * @param pageName
	 *            页面名称
	 */
	public void enableStatistics(String pageName) {
		statEnabled = true;
		this.pageName = pageName;
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	protected boolean isActivityDestroyed() {
		// Before API 17 isDestroyed does not exist, so older devices always report false and rely
		// only on the weak reference being cleared.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			return isDestroyed();
		}
		return false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The observer is removed before the factory that onSkinChanged refreshes is released.
		ActivityStack.getInstance().finishActivity(this);
		SkinManager.getInstance().removeObserver(this);
		skinInflater.release();
	}

	@Override
	public void onSkinChanged() {
		// With skinning off, a skin change leaves this activity's views unchanged.
		if (skinEnabled) {
			skinInflater.refresh();
		}
	}

	/**
	 * Both skin helpers need the factory created in onCreate; called earlier, they throw
	 * NullPointerException.
	 */
	protected void applySkinAttr(View view, String attrName, int skinId) {
		skinInflater.applyAttr(this, view, attrName, skinId);
	}

	protected void applySkinViews(View rootView, List<SkinViewItem> skinViews) {
		skinInflater.applyViews(this, rootView, skinViews);
	}

	/**
	 * Defaults to true and is read only in onSkinChanged; the factory is installed whatever its
	 * value.
	 */
	private boolean skinEnabled = true;

	protected final void setSkinEnabled(boolean skinEnabled) {
		this.skinEnabled = skinEnabled;
	}

	/**
	 * Public counterpart of applySkinViews, required by SkinViewListener.
	 */
	@Override
	public void applySkinViewList(View rootView, List<SkinViewItem> skinViewList) {
		skinInflater.applyViews(this, rootView, skinViewList);
	}

}
