/*
 * Deprecated base activity that runs an update check on each resume unless that is turned off.
 * Once enableStatistics is called, it logs page entry on resume and the seconds spent on the page
 * on pause. onCreate passes the launch intent to MyBaseFragmentActivity.handleJPushIntent to
 * record push data. getResources resets the configuration to defaults on every call, and a static
 * map keyed by class name lets finishActivities close registered activities from anywhere.
 */
package com.sybelio.jzt;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.sybelio.activity.BaseActivity;
import com.sybelio.log.Logger;
import com.sybelio.download.update.manager.AppBaseUpdateManager;
import com.sybelio.download.update.request.UpdateStateConfigureListener;
import com.sybelio.jzt.helper.StatisticsLogger;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

@Deprecated
public class MyBaseActivity extends BaseActivity {
	private boolean autoUpdate = true;
	private boolean statEnabled = false;
	private String pageName = "";
	private long startTime = 0;
	/**
	 * Static, so entries keep their activities alive until finishActivities removes them; a second
	 * putActivity with the same name replaces the first.
	 */
	private static Map<String, Activity> activityMap = new HashMap<String, Activity>();

	public void setAutoUpdate(boolean isAutoUpdate) {
		autoUpdate = isAutoUpdate;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getIntent() == null) {
			return;
		}
		// 处理jpush数据
		if (getIntent() != null) {
			MyBaseFragmentActivity.handleJPushIntent(getIntent());
		}
	}

	@Override
	public Resources getResources() {
		// Runs on each resource lookup; setToDefaults pins font scale to 1, so the system
		// font-size setting does not reach this activity. On failure the unmodified resources are
		// returned.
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

	@Override
	protected void onResume() {
		super.onResume();
		Logger.error("force MyBaseActivity", "onResume" + " " + getClass());
		if (autoUpdate) {
			checkUpdate();
		}
		if (statEnabled) {
			startTime = SystemClock.elapsedRealtime();
			StatisticsLogger.logEvent("m_EXxXlXbF", "o_eWHG1BCq", new String[]{pageName});
			Logger.setResumeListener(null);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void finish() {
		super.finish();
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

	@Override
	protected void onPause() {
		super.onPause();
		// startTime is zero before the first resume and after each pause, so a pause with no
		// matching resume logs nothing. Example: resume at 10,000 ms and pause at 73,500 ms give
		// 63,500 / 1000 = 63 seconds.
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
		// The listener holds the activity only weakly, so it does not keep a finished page alive.
		AppBaseUpdateManager.getInstance().setConfigureListener(
				createUpdateListener(new WeakReference<MyBaseActivity>(this)));

		AppBaseUpdateManager.getInstance().showUpdateDialog(this);
	}

	/**
	 * Static so the anonymous listener captures no implicit reference to an activity.
	 */
	private static UpdateStateConfigureListener createUpdateListener(
			final WeakReference<MyBaseActivity> activityRef) {
		return new UpdateStateConfigureListener() {

			@Override
			public void onDataReceived(int state, Object appUpdateParams) {
				MyBaseActivity activity = activityRef.get();
				if (activity != null && !activity.isFinishing()) {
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

	public static void putActivity(Activity activity, String className) {
		activityMap.put(className, activity);
	}

	public static void finishActivities(String className) {
		if (activityMap != null) {
			Set<String> keySet = activityMap.keySet();
			if (keySet != null) {
				try {

					// Removing through the iterator avoids a ConcurrentModificationException, so
					// the remove after the loop then finds nothing. An unknown name does nothing.
					Iterator<String> iterator = keySet.iterator();
					while (iterator.hasNext()) {
						String key = iterator.next();
						if (key.equals(className)) {
							activityMap.get(key).finish();
							iterator.remove();
						}
					}
					activityMap.remove(className);

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
}
