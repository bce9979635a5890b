/*
 * Keeps the bottom tabs' badge and bubble data in step with the server and applies it to the tab
 * views. requestTabInfo records the request time and sends the request. On success it merges the
 * returned badge counts into per-tab JSON kept in preferences under tab_notify_data_<id>, hands
 * tabs 1, 2, 4 and 5 to the callback, stores the server interval, starts icon caching and posts
 * bubble events. loadTabInfo skips the request while that interval has not passed, and
 * consumeRedDot zeroes a tab's stored counts. updateTabView builds each tab icon from cached
 * downloads or from the supplied defaults.
 */
package com.sybelio.jzt.parenttab;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sybelio.download.CacheResource;
import com.sybelio.download.CompletedResource;
import com.sybelio.download.GetResourcesObserver;
import com.sybelio.error.DownloadError;
import com.sybelio.event.EventBus;
import com.sybelio.jzt.MyApplication;
import com.sybelio.jzt.api.RequestManager;
import com.sybelio.jzt.api.ResponseCallback;
import com.sybelio.jzt.bean.ParentTabInfoList;
import com.sybelio.jzt.bean.ParentTabInfoList.ParentTabInfo;
import com.sybelio.network.api.BaseResponse;
import com.sybelio.utils.StringUtils;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.PreferenceUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ParentTabManager {

	public static final int TAB_ID_FIRST = 1;
	public static final int TAB_ID_DEFAULT = TAB_ID_FIRST;
	public static final int TAB_ID_SECOND = 2;
	public static final int TAB_ID_THIRD = 3;
	public static final int TAB_ID_FOURTH = 4;
	public static final int TAB_ID_FIFTH = 5;

	private static ParentTabManager instance;

	// 存放tab icon的原始view的属性值
	public HashMap<String, String> tabValues = new HashMap<String, String>();

	public static synchronized ParentTabManager getInstance() {
		if (instance == null) {
			instance = new ParentTabManager();
		}
		return instance;
	}

	/**
	 * Passes true for isResetRequestTime, so the request is skipped while the stored interval has
	 * not elapsed.
	 */
	public void fetchTabInfo(int tabId, ParentTabCallback callback) {
		loadTabInfo(tabId, true, callback);
	}

	public void fetchDefaultTabInfo(ParentTabCallback callback) {
		requestTabInfo("",callback);
	}

	/**
	 * 对显示角标进行设置
	 * 
	 * @param tabId
	 * @param callback
	 */
	public void dispatchTabNotify(int tabId, ParentTabCallback callback) {
		// consumeRedDot zeroes the stored counts and reports whether any were above zero. If so,
		// the callback gets the stored data at once with no network call; otherwise fresh data is
		// fetched, subject to the throttle.
		boolean isConsumedDot = consumeRedDot(tabId);
		if (isConsumedDot) {
			deliverTabNotify(callback);
		}else{
			fetchTabInfo(tabId, callback);
		}
	}

	/**
	 * @param tabId
	 * @param isResetRequestTime
	 * @param callback
	 */
	public void loadTabInfo(int tabId, boolean isResetRequestTime, ParentTabCallback callback) {
		// 重新拉取底tab信息时，清除数据
		clearTabValues();
		// 开启信息检测
		if (isResetRequestTime && isRedPointFresh()) {
			// 数据未做更新，不做请求
		} else {
			// Sends the tab_position stored for this tab, or an empty string when nothing is
			// stored. When the throttle above skips the request, the callback is never called.
			ParentTabInfo tabInfo = getTabNotifyInfo(tabId);
			String tabPositon = "";
			if (tabInfo != null) {
				tabPositon = tabInfo.tab_position;
			}
			requestTabInfo(tabPositon,callback);
		}
	}

	public void requestTabInfo(final String tabPosition,final ParentTabCallback callback) {
		// Reads the time stored under shared_preferences_system_red_hot_time, or 0 when absent,
		// and sends it with the request.
		long lastRequestTime = PreferenceUtils.getLong("shared_preferences_set",
				"shared_preferences_system_red_hot_time", 0L);
		// The request time is written before sending, so even a failed request restarts the window
		// that isRedPointFresh measures.
		recordRedPointRequestTime();
		RequestManager.sendRequest(new ParentTabInfoRequest(lastRequestTime, tabPosition), new ResponseCallback() {

			@Override
			public void onSuccess(BaseResponse baseResponse) {
				ParentTabInfoResponse parentTabInfoResponse = (ParentTabInfoResponse) baseResponse;
				if (parentTabInfoResponse != null) {
					ParentTabInfoList tabInfoList = parentTabInfoResponse.getTabInfoList();
					if (callback != null) {
						// Runs even when the list is null: merging is then skipped, but the
						// callback still receives whatever per-tab data is already stored.
						notifyTabInfoCallback(tabInfoList, callback);
					}
					if (tabInfoList != null) {
						List<ParentTabInfo> tabList = tabInfoList.getTab_list();
						long timeInterval = tabInfoList.getTime_interval();
						// The server's time_interval becomes the throttle length that
						// isRedPointFresh compares against elapsed milliseconds.
						setTabRequestInterval(timeInterval);
						if (tabList != null && tabList.size() > 0) {
							for (ParentTabInfo parentTabInfo : tabList) {
								if (parentTabInfo != null) {
									String tabShowId = parentTabInfo.getTab_show_id();
									// Icons are cached only for tabs with a show id, the same tabs
									// whose counts mergeTabNumbers saves.
									if (!StringUtils.isEmpty(tabShowId)) {
										cacheTabIcons(parentTabInfo);
									}
									// 对气泡显示的处理
									String bubbleContent = parentTabInfo.getTab_bubble_content();
									if (!StringUtils.isEmpty(bubbleContent)) { // 此处不对tab_show_id，tab_red_dot_count,tab_number_count的值做判断
										// One event 1015 is sent for each tab that has bubble
										// text, carrying that tab's info.
										EventBus.sendEvent(new EventBus.Event(1015, parentTabInfo));
									}
								}
							}
						}
					}
					if (MyApplication.getInstance().isSkinEnabled()) {
						// The raw response is saved only when skins are enabled; getSavedTabIndex,
						// getSavedTabList and the popup manager read it back.
						PreferenceUtils.putString("shared_preferences_set", "shared_preferences_tab_info_new",
								parentTabInfoResponse.getRawData());
					}
				}
			}

			// Failures are ignored: the callback is not called and no stored data changes.
			@Override
			public void onFailure(int errorCode, String message) {

			}
		});
	}

	/**
	 * 获取保存的tab index信息
	 * 
	 * @return
	 */
	public int getSavedTabIndex() {
		// Stays -1 when no response is saved or its JSON has no readable tab_index.
		int tabIndex = -1;
		String rawData = PreferenceUtils.getString("shared_preferences_set", "shared_preferences_tab_info_new", "");
		if (!StringUtils.isEmpty(rawData)) {
			try {
				JSONObject json = new JSONObject(rawData);
				tabIndex = json.getInt("tab_index");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return tabIndex;
	}

	/**
	 * 存放每个tabitem icon的原始view的属性值，value为空时使用defaultValue
	 * 
	 * @param key
	 * @param defaultValue
	 * @param value
	 */
	public void putTabValue(String key, String defaultValue, String value) {
		try {
			// An empty value falls back to defaultValue; for example, value "" with default "a"
			// stores "a".
			String tempValue = defaultValue;
			if (!StringUtils.isEmpty(value)) {
				tempValue = value;
			}
			tabValues.put(key, tempValue);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取存放的tabitem icon的原始view的属性值
	 * 
	 * @param key
	 * @return
	 */
	public String getTabValue(String key) {
		String result = "";
		try {
			// HashMap.get returns null for a missing key, so callers can get null rather than the
			// empty string set above.
			result = tabValues.get(key);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 清除原始tab的各种属性值
	 */
	public void clearTabValues() {
		tabValues.clear();
	}

	private void cacheTabIcons(ParentTabInfo parentTabInfo) {
		if (parentTabInfo != null) {
			String tabClickIcon = parentTabInfo.getTab_click_icon();
			String tabNotClickIcon = parentTabInfo.getTab_not_click_icon();
			// Both downloads use observers that do nothing; the results are only used later, when
			// updateTabView asks CacheResource for the cached files.
			CacheResource.getInstance().getCacheResource(new GetResourcesObserver() {

				@Override
				public void onResourcesError(String taskId, DownloadError error) {
				}

				@Override
				public void onResourcesCompleted(String taskId, CompletedResource completedResource) {
				}

				@Override
				public void onProgress(int progress, String taskId) {
				}

			}, tabClickIcon);
			CacheResource.getInstance().getCacheResource(new GetResourcesObserver() {

				@Override
				public void onResourcesError(String taskId, DownloadError error) {
				}

				@Override
				public void onResourcesCompleted(String taskId, CompletedResource completedResource) {
				}

				@Override
				public void onProgress(int progress, String taskId) {
				}

			}, tabNotClickIcon);

		}
	}

	public List<ParentTabInfo> getSavedTabList() {
		// Returns null when nothing is saved, the JSON fails to parse, or the list is empty, so
		// callers never get an empty list.
		String rawData = PreferenceUtils.getString("shared_preferences_set", "shared_preferences_tab_info_new", "");
		if (!StringUtils.isEmpty(rawData)) {
			ParentTabInfoResponse parentTabInfoResponse = ParentTabInfoResponse.parseRawData(rawData);
			if (parentTabInfoResponse != null) {
				ParentTabInfoList tabInfoList = parentTabInfoResponse.getTabInfoList();
				if (tabInfoList != null) {
					List<ParentTabInfo> tabList = tabInfoList.getTab_list();
					if (tabList != null && tabList.size() > 0) {
						return tabList;
					}
				}
			}
		}
		return null;
	}

	public void updateTabView(Activity activity, TextView tv, ImageView iv, ParentTabInfo parentTabInfo,
			Drawable defaultSelectDrawable, Drawable defaultUnSelectDrawable, String defaultTabName,
			int updateType) {
		// Does nothing for missing info or a finishing activity, leaving the tab as it was.
		if (parentTabInfo != null && activity != null && !activity.isFinishing()) {
			boolean defaultIcon = true;
			String selectiImgUrl = parentTabInfo.getTab_click_icon();
			String unSelectiImgUrl = parentTabInfo.getTab_not_click_icon();
			File selectFile = CacheResource.getInstance().getCacheFile(selectiImgUrl);
			File unSelectFile = CacheResource.getInstance().getCacheFile(unSelectiImgUrl);
			// The fallback size comes from the default selected drawable's bitmap, so that
			// drawable must be a BitmapDrawable or the cast throws before any icon is set.
			int viewWidth = ((BitmapDrawable) defaultSelectDrawable).getBitmap().getWidth();
			int viewHeight = ((BitmapDrawable) defaultSelectDrawable).getBitmap().getHeight();
			Drawable selectDrawable = null;
			Drawable unSelectDrawable = null;
			// 第一层处理icon的逻辑(若文件下载错误,或者url不存在等,则显示原图标)
			try {
				// Any exception here, such as a missing unselected cache file, leaves defaultIcon
				// true, so the finally block falls back to the defaults.
				if (selectFile != null && unSelectiImgUrl != null) {
					selectDrawable = new BitmapDrawable(activity.getResources(), selectFile.getAbsolutePath());
					unSelectDrawable = new BitmapDrawable(activity.getResources(), unSelectFile.getAbsolutePath());
					if (selectDrawable != null && unSelectDrawable != null) {
						Bitmap selectBitmap = ((BitmapDrawable) selectDrawable).getBitmap();
						Bitmap unSelectBitmap = ((BitmapDrawable) unSelectDrawable).getBitmap();
						if (selectBitmap != null && unSelectBitmap != null) {
							int selectBitmapWidth = selectBitmap.getWidth();
							int selectBitmapHeight = selectBitmap.getHeight();
							int highBitmapWidth = unSelectBitmap.getWidth();
							int highBitmapHeight = unSelectBitmap.getHeight();
							if (selectBitmapWidth != 0 && selectBitmapHeight != 0 && highBitmapWidth != 0 && highBitmapHeight != 0) {
								// Uses half the downloaded selected bitmap's pixel size as dp,
								// with integer division: a 45 by 60 bitmap gives dip2px(22) by
								// dip2px(30). The unselected bitmap only has to be non-zero in
								// size.
								viewWidth = StringUtils.dip2px(selectBitmapWidth / 2);
								viewHeight = StringUtils.dip2px(selectBitmapHeight / 2);
								defaultIcon = false;
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}finally{
				// 未能使用下载的图标时，使用原图标
				if (defaultIcon) {
					selectDrawable = defaultSelectDrawable;
					unSelectDrawable = defaultUnSelectDrawable;
				}

				// 在这里处理文字的逻辑
				// TabName的处理(名称为空则默认使用之前的名称)
				String tabName = parentTabInfo.getTab_name();
				// An empty server name falls back to defaultTabName only when default icons are
				// used; with downloaded icons, an empty name hides the text view.
				if (StringUtils.isEmpty(tabName) && defaultIcon) {
					tabName = defaultTabName;
				}
				if (tv != null) {
					if (!StringUtils.isEmpty(tabName)) {
						tv.setVisibility(View.VISIBLE);
						tv.setText(tabName);
					} else {
						tv.setVisibility(View.GONE);
					}
				}
				// When default icons are used, refills empty text with the default name without
				// changing the view's visibility.
				if (defaultIcon && tv != null && StringUtils.isEmpty(tv.getText().toString())) {
					tv.setText(defaultTabName);
				}
				// 最后设置给底tab
				setTabIcons(iv, selectDrawable, unSelectDrawable, viewWidth, viewHeight);
			}
		}

	}

	private void setTabIcons(ImageView iv, Drawable selectDrawable, Drawable unSelectDrawable, int viewWidth,
			int viewHeight) {
		// A zero width or height falls back to a 23dp square.
		if (viewWidth == 0 || viewHeight == 0) {
			viewWidth = StringUtils.dip2px(23.0F);
			viewHeight = StringUtils.dip2px(23.0F);
		}
		StateListDrawable stateListDrawable = new StateListDrawable();
		// The negated attribute id matches a view that is not selected, so the unselected icon
		// shows until the view's selected state is set.
		stateListDrawable.addState(new int[] { -android.R.attr.state_selected }, unSelectDrawable);
		stateListDrawable.addState(new int[] { android.R.attr.state_selected }, selectDrawable);
		iv.setImageDrawable(stateListDrawable);
		// The ImageView must already have layout params; they are resized and set again so the new
		// size takes effect.
		ViewGroup.LayoutParams layoutParams = iv.getLayoutParams();
		layoutParams.width = viewWidth;
		layoutParams.height = viewHeight;
		iv.setLayoutParams(layoutParams);
	}

	public static void notifyTabInfoCallback(ParentTabInfoList tabInfoList, ParentTabCallback callback) {
		// Merging must come first so that deliverTabNotify reads back the combined counts.
		mergeTabNumbers(tabInfoList);

		deliverTabNotify(callback);
	}

	private static void mergeTabNumbers(ParentTabInfoList tabInfoList) {
		Gson gson = JsonUtils.getGson();
		if (tabInfoList == null || tabInfoList.getTab_list() == null) {
			return;
		}
		List<ParentTabInfo> tabList = tabInfoList.getTab_list();
		try {
			for (ParentTabInfo parentTabInfo : tabList) {
				String tabShowId = parentTabInfo.getTab_show_id();
				if (!StringUtils.isEmpty(tabShowId)) {
					// A show id that is not a number throws here, and because the catch sits
					// outside the loop, no later tab is saved.
					int tabId = Integer.parseInt(tabShowId);
					ParentTabInfo tabInfo = getTabNotifyInfo(tabId);
					if (tabInfo != null) {
						// Stored counts are added to the server's, so badges build up until
						// consumeRedDot clears them: a stored 2 plus a server 3 saves 5.
						parentTabInfo.tab_number_count = parentTabInfo.tab_number_count + tabInfo.tab_number_count;
						parentTabInfo.tab_red_dot_count = parentTabInfo.tab_red_dot_count + tabInfo.tab_red_dot_count;
					}
					saveTabNotifyData(tabId, gson.toJson(parentTabInfo, ParentTabInfo.class));
				}
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}

	private static ParentTabInfo getTabNotifyInfo(int tabId) {
		Gson gson = JsonUtils.getGson();
		ParentTabInfo tabInfo = null;
		String tabData = getTabNotifyData(tabId);
		if (!StringUtils.isEmpty(tabData)) {
			tabInfo = gson.fromJson(tabData, ParentTabInfo.class);
		}
		return tabInfo;
	}

	public static boolean consumeRedDot(int tabId) {
		boolean consumeNotify = false;
		ParentTabInfo tabInfo = getTabNotifyInfo(tabId);
		if (tabInfo != null) {
			// Returns true if either count was positive, then saves the tab with both counts
			// zeroed. A tab with no stored info returns false and saves nothing.
			consumeNotify = tabInfo.tab_number_count > 0 || tabInfo.tab_red_dot_count > 0;
			tabInfo.tab_red_dot_count = 0;
			tabInfo.tab_number_count = 0;
			saveTabNotifyData(tabId, JsonUtils.getGson().toJson(tabInfo, ParentTabInfo.class));
		}
		return consumeNotify;
	}

	private static void deliverTabNotify(ParentTabCallback callback) {
		if (callback != null) {
			// Tab 3 is never read here. The callback's second argument is tab 4 and its third is
			// tab 2, following the parameter names rather than tab order.
			ParentTabInfo parentHomeInfo = getTabNotifyInfo(TAB_ID_FIRST);
			ParentTabInfo practiceSituationInfo = getTabNotifyInfo(TAB_ID_SECOND);
			ParentTabInfo parentFindViewInfo = getTabNotifyInfo(TAB_ID_FOURTH);
			ParentTabInfo parentCenterInfo = getTabNotifyInfo(TAB_ID_FIFTH);
			callback.onTabInfoLoaded(parentHomeInfo, parentFindViewInfo, practiceSituationInfo, parentCenterInfo);
		}
	}

	public static interface ParentTabCallback {
		/**
		 * 返回每个tab的数据
		 * 
		 * @param parentHomeInfo
		 * @param parentFindViewInfo
		 * @param practiceSituationInfo
		 * @param parentCenterInfo
		 */
		public void onTabInfoLoaded(ParentTabInfo parentHomeInfo, ParentTabInfo parentFindViewInfo,
				ParentTabInfo practiceSituationInfo, ParentTabInfo parentCenterInfo);
	}

	// 网络请求间隔
	private static final long REQUEST_BUSINESS_NUMBER_INTERVAL = 20 * 60 * 1000;

	public boolean isTabInfoExpired() {
		long lastRequestTime = getRedPointRequestTime();
		long requestOftenTime = System.currentTimeMillis() - lastRequestTime;
		// The fixed limit is 20 × 60 × 1000 = 1,200,000 ms, which is 20 minutes. With no recorded
		// time the elapsed value is the whole current time, so this returns true.
		return requestOftenTime > REQUEST_BUSINESS_NUMBER_INTERVAL;
	}

	/**
	 * 清空每个tab缓存的数据
	 * 
	 * @param tabId
	 */
	public static void clearTabNotifyData(int tabId) {
		PreferenceUtils.putString("shared_preferences_set", "tab_notify_data_" + tabId, "");
	}

	public static void saveTabNotifyData(int tabId, String tabData) {
		PreferenceUtils.putString("shared_preferences_set", "tab_notify_data_" + tabId, tabData);
	}

	public static String getTabNotifyData(int tabId) {
		return PreferenceUtils.getString("shared_preferences_set", "tab_notify_data_" + tabId, "");
	}

	/**
	 * 清除之前存放的消息数目
	 */
	public static void clearAllTabNotifyData() {
		// Clears the same four tabs that deliverTabNotify reads; tab 3's key is left untouched.
		PreferenceUtils.putString("shared_preferences_set", "tab_notify_data_1", "");
		PreferenceUtils.putString("shared_preferences_set", "tab_notify_data_2", "");
		PreferenceUtils.putString("shared_preferences_set", "tab_notify_data_4", "");
		PreferenceUtils.putString("shared_preferences_set", "tab_notify_data_5", "");
	}

	public void clearSavedTabInfo() {
		PreferenceUtils.putString("shared_preferences_set", "shared_preferences_tab_info_new", "");
	}

	public void recordRedPointRequestTime() {
		long currentTime = System.currentTimeMillis();
		try {
			PreferenceUtils.putLong("shared_preferences_set", "tab_red_point_request_time_new", currentTime);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public long getRedPointRequestTime() {
		long time = 0;
		try {
			time = PreferenceUtils.getLong("shared_preferences_set", "tab_red_point_request_time_new", 0L);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return time;
	}

	public void setTabRequestInterval(long interval) {
		try {
			PreferenceUtils.putLong("shared_preferences_set", "shared_preferences_tab_request_define_time", interval);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public long getTabRequestInterval() {
		long time = 0;
		try {
			// 0 when never set, which makes isRedPointFresh always false, so every throttled load
			// sends a request.
			time = PreferenceUtils.getLong("shared_preferences_set", "shared_preferences_tab_request_define_time", 0L);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return time;

	}

	public boolean isRedPointFresh() {
		long lastRequestTime = getRedPointRequestTime();
		long requestOftenTime = System.currentTimeMillis() - lastRequestTime;
		// True when fewer milliseconds have passed since the last recorded request than the stored
		// interval. For example, an interval of 60000 and a request 30000 ms ago gives true, so a
		// throttled loadTabInfo sends nothing.
		return requestOftenTime < getTabRequestInterval();
	}

}
