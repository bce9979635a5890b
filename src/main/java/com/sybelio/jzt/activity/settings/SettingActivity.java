/*
 * Builds the settings screen: switches for push messages and do-not-disturb saved to preferences,
 * an update row whose look follows status codes from the update manager, and a cache row that
 * shows and clears cached data. Further rows open reminders, the network check, the about screen
 * and logout. onCreate shows the up-to-date state, registers the update listener through
 * checkNewVersion and measures the cache; onDestroy removes that listener. The confirmDialog field
 * is shared by the logout and clear-cache dialogs, and each one replaces it when created.
 */
package com.sybelio.jzt.activity.settings;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sybelio.download.update.manager.AppBaseUpdateManager;
import com.sybelio.download.update.request.UpdateStateListener;
import com.sybelio.jzt.MyApplication;
import com.sybelio.jzt.account.LogoutHelper;
import com.sybelio.jzt.account.ParentNavigator;
import com.sybelio.jzt.MyBaseActivity;
import com.sybelio.jzt.R;
import com.sybelio.jzt.activity.checknewwork.ParentCheckNetWorkToolActivity;
import com.sybelio.library.xwalk.XWalkHelper;
import com.sybelio.jzt.database.ApiCacheStore;
import com.sybelio.jzt.helper.StatisticsLogger;
import com.sybelio.jzt.account.UserInfoManager;
import com.sybelio.jzt.util.UrlUtils;
import com.sybelio.jzt.remind.SettingRemindListsActivity;
import com.sybelio.jzt.view.CommonHeaderView;
import com.sybelio.jzt.view.CommonUserInfoItemView;
import com.sybelio.jzt.view.CustomTextView;
import com.sybelio.jzt.view.SwitchView;
import com.sybelio.jzt.view.customview.CustomDialog;
import com.sybelio.jzt.view.DialogUtils;
import com.sybelio.jzt.view.ToastUtils;
import com.sybelio.library.dialog.DialogCallbacks;
import com.sybelio.library.views.AlwaysMarqueeTextView;
import com.sybelio.utils.PreferenceUtils;
import com.sybelio.utils.StringUtils;

import java.text.DecimalFormat;

public class SettingActivity extends MyBaseActivity implements OnClickListener, com.sybelio.jzt.view.SwitchView.SwitchStateListener {

	private CommonHeaderView headerView; // 标题栏
	private TextView headerLeftButton; // 标题栏左按钮
	private SwitchView pushMessageSwitchView; // 消息推送开关
	private SwitchView noMessageSwitchView; // 消息免打扰开关
	private SwitchView spareSwitchView;//备用开关
	private RelativeLayout checkUpdateLayout; // 检查新版本布局
	private RelativeLayout aboutUsLayout; // 关于我们布局
	private RelativeLayout parentRemindLayout;
	private RelativeLayout spareLayout;//备用开关
	private TextView updateText; // 更新布局按钮右边提示信息
	private CustomTextView updateTitleText; // 更新布局按钮左边提示信息
	private Button logoutBtn;
	private ImageView redPoint; // 红点提示布局
	/**
	 * Holds whichever confirm dialog was created last; that dialog's button listeners dismiss it
	 * through this field.
	 */
	private CustomDialog confirmDialog;
	private CommonUserInfoItemView cacheItem;
	private CommonUserInfoItemView networkStatusItem;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.setting_layout);
		initView();
		// Starts in the up-to-date state with no toast. This also makes the update row
		// unclickable, since it undoes the clickable flag set by setOnClickListener in initView,
		// until a status 3 reply arrives.
		updateCheckState(4, null, false);
		checkNewVersion(false);
		showCacheSize();

	}

	@Override
	protected void onDestroy() {
		// Drops the listener registered by checkNewVersion, so the update manager no longer holds
		// a callback into this activity.
		AppBaseUpdateManager.getInstance().setUpdateReturnStateListener(null);
		super.onDestroy();
	}

	/** 初始化布局控件 **/
	private void initView() {

		headerView = (CommonHeaderView) findViewById(R.id.personal_center_header);
		headerLeftButton = (TextView) headerView.findViewById(R.id.common_header_left_button);
		headerLeftButton.setVisibility(View.VISIBLE);

		headerLeftButton.setText("");
		headerLeftButton.setOnClickListener(this);
		((AlwaysMarqueeTextView) headerView.findViewById(R.id.common_header_center_title)).setText(R.string.user_set);

		pushMessageSwitchView = (SwitchView) findViewById(R.id.push_message_switch);
		pushMessageSwitchView.setSwitchStateListener(this);
		// Push defaults to on and do-not-disturb to off when nothing has been saved yet.
		pushMessageSwitchView.setSwitchOn(PreferenceUtils.getBoolean("shared_preferences_set", "setting_push_messge", true));
		noMessageSwitchView = (SwitchView) findViewById(R.id.no_message_switch);
		noMessageSwitchView.setSwitchStateListener(this);
		noMessageSwitchView.setSwitchOn(PreferenceUtils.getBoolean("shared_preferences_set", "setting_no_push_trouble", false));

		checkUpdateLayout = (RelativeLayout) findViewById(R.id.check_new_edition);
		checkUpdateLayout.setOnClickListener(this);
		updateText = (TextView) findViewById(R.id.update_text);
		updateTitleText = (CustomTextView) findViewById(R.id.update_text_title);
		redPoint = (ImageView) findViewById(R.id.red_point);

		aboutUsLayout = (RelativeLayout) findViewById(R.id.about_us);
		aboutUsLayout.setOnClickListener(this);

		logoutBtn = (Button) findViewById(R.id.logout_btn);
		logoutBtn.setOnClickListener(this);

		cacheItem = (CommonUserInfoItemView) findViewById(R.id.settings_clean_cache);
		cacheItem.setOnClickListener(this);
		networkStatusItem = (CommonUserInfoItemView) findViewById(R.id.settings_network_status);
		networkStatusItem.setOnClickListener(this);

		parentRemindLayout = (RelativeLayout) findViewById(R.id.parent_remind_view);
		parentRemindLayout.setOnClickListener(this);

		// Users who are not logged in see neither the reminder row nor the logout button.
		if (!MyApplication.getInstance().isLogin()) {
			parentRemindLayout.setVisibility(View.GONE);
			logoutBtn.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.common_header_left_button:
			finish();
			break;
		// 家长提醒设置
		case R.id.parent_remind_view:
			StatisticsLogger.logEvent("m_YXqS1rUE", "o_CeXOft1i", new String[] {});

			Intent tentRemindIntent = new Intent(SettingActivity.this, SettingRemindListsActivity.class);
			tentRemindIntent.putExtra("parent_remind_type", 0);
			SettingActivity.this.startActivity(tentRemindIntent);
			break;
		// 版本检查
		case R.id.check_new_edition:
			// Taps reach here only while the row is clickable, which status 3 sets. Passing true
			// makes a later status 4 reply toast the up-to-date text.
			checkNewVersion(true);
			break;
		case R.id.settings_clean_cache:
			showClearCacheDialog();
			break;
		case R.id.settings_network_status:
			startActivity(new Intent(SettingActivity.this, ParentCheckNetWorkToolActivity.class));
			break;

		// 关于我们界面
		case R.id.about_us:
			StatisticsLogger.logEvent("m_1dib82tl", "about_us_click");
			startActivity(new Intent(SettingActivity.this, AboutUsActivity.class));
			break;
		case R.id.logout_btn:
			StatisticsLogger.logEvent("m_1dib82tl", "quit_click");
			showLogoutDialog();
			break;
		default:
			break;
		}
	}

	@Override
	public void onSwitchStateChanged(SwitchView switchView, int switchState) {

		switch (switchView.getId()) {
		case R.id.push_message_switch:
			// Only state 1 counts as on; any other value is stored as off.
			boolean pushOpen = (switchState == 1);
			PreferenceUtils.putBoolean("shared_preferences_set", "setting_push_messge", pushOpen);
			// 消息推送相关的在此处进行操作，true为打开，false为关闭
			if (pushOpen) {
				StatisticsLogger.logEvent("m_1dib82tl", "message_push_on");
			} else {
				StatisticsLogger.logEvent("m_1dib82tl", "message_push_off");
			}
			break;
		case R.id.no_message_switch:
			boolean noPushTrouble = (switchState == 1);
			// Do-not-disturb is stored under its own key, and neither switch changes the other's
			// saved value.
			PreferenceUtils.putBoolean("shared_preferences_set", "setting_no_push_trouble", noPushTrouble);
			if (noPushTrouble) {
				StatisticsLogger.logEvent("m_1dib82tl", "no_disturb_on");
			} else {
				StatisticsLogger.logEvent("m_1dib82tl", "no_disturb_off");
			}
			break;
		default:
			break;
		}
	}

	// 状态：4 已是最新版本，3 有新版本，2 检查出错
	private void updateCheckState(int status, String versionComment, boolean isAuto) {

		// Status 4 greys the title, hides the red dot and disables the row, and toasts only when
		// isAuto is true. Status 3 turns the title black, shows the dot and enables the row.
		// Status 2 only toasts a non-empty versionComment, and other codes change nothing.
		switch (status) {
		case 4:
			String newestInfo = getString(R.string.setting_update_info_newest);
			updateTitleText.setTextColor(getResources().getColor(R.color.login_light_text_color));
			updateTitleText.setText(newestInfo);
			redPoint.setVisibility(View.INVISIBLE);
			checkUpdateLayout.setClickable(false);
			if (isAuto) {
				ToastUtils.makeText(newestInfo).show();
			}
			break;
		case 3:
			updateText.setClickable(true);
			updateText.setText("");
			String update_info = getString(R.string.setting_update_have_new);
			updateTitleText.setTextColor(getResources().getColor(R.color.black));
			updateTitleText.setText(update_info);
			redPoint.setVisibility(View.VISIBLE);
			checkUpdateLayout.setClickable(true);
			break;
		case 2:
			if (!StringUtils.isEmpty(versionComment)) {
				ToastUtils.makeText(versionComment).show();
			}
			break;
		default:
			break;
		}
	}

	private void showLogoutDialog() {
		// Confirming dismisses the dialog, logs out through LogoutHelper and closes this screen;
		// cancelling only dismisses.
		confirmDialog = DialogUtils.createConfirmDialog(this, "确定退出此账号吗？", "", new DialogCallbacks.ConfirmListener() {
			@Override
			public void onClick() {
				confirmDialog.dismiss();
				// 清除用户信息
				LogoutHelper.logout(SettingActivity.this);
				finish();
			}
		}, new DialogCallbacks.ConfirmListener() {
			@Override
			public void onClick() {
				confirmDialog.dismiss();
			}
		}, true);
		confirmDialog.setLayout(R.layout.update_alert_dialog);
		if (!confirmDialog.isShowing())
			confirmDialog.show();
	}

	private void checkNewVersion(final boolean isAuto) {
		// Only registers a listener with the update manager. The isAuto value captured here is
		// used for every reply until checkNewVersion is called again.
		AppBaseUpdateManager.getInstance().setUpdateReturnStateListener(new UpdateStateListener() {
			@Override
			public void onUpdateStateListener(int status, String versionComment) {
				// Status 4 is handled on its own; status 3 falls through to the case-2 call.
				// updateCheckState uses versionComment only for status 2.
				switch (status) {
				case 4:
					updateCheckState(status, null, isAuto);
					break;
				case 3:
					StatisticsLogger.logEvent("m_1dib82tl", "update_checked_on");
					updateCheckState(status, versionComment, isAuto);
					// For status 3 the row is updated and the update manager's dialog is shown.
					// The case-2 call then runs with status 3, which applies the same status 3 row
					// update again.
					AppBaseUpdateManager.getInstance().showUpdateDialog(SettingActivity.this, isAuto);
					// 继续执行下面的分支
				case 2:
					updateCheckState(status, versionComment, isAuto);
					break;
				default:
					break;
				}
			}
		});
	}

	private void showClearCacheDialog() {
		// Confirming dismisses the dialog and starts clearCache; cancelling only dismisses.
		confirmDialog = DialogUtils.createConfirmDialog(this, "是否要清除缓存？", "", new DialogCallbacks.ConfirmListener() {
			@Override
			public void onClick() {
				confirmDialog.dismiss();
				clearCache();
			}
		}, new DialogCallbacks.ConfirmListener() {
			@Override
			public void onClick() {
				confirmDialog.dismiss();
			}
		}, true);
		confirmDialog.setLayout(R.layout.update_alert_dialog);
		if (!confirmDialog.isShowing())
			confirmDialog.show();
	}

	private void clearCache() {
		// The loading dialog is shown on the main thread before the background work and is
		// dismissed in onClearFinished on either result.
		final Dialog progressDialog = DialogUtils.createLoadingDialog(SettingActivity.this, "删除中");
		progressDialog.show();
		new AsyncTask<Void, Void, Long>() {
			@Override
			protected Long doInBackground(Void... params) {
				try {
					// Runs off the main thread. The web cache, the API cache store and the cache
					// files are cleared in that order, and an exception stops the remaining steps.
					XWalkHelper.clearWebCache(SettingActivity.this);
					ApiCacheStore.getInstance(1).clearAll();
					// Only the cache files' result decides success. An exception in any of the three
					// steps yields -1.
					boolean remove = UrlUtils.clearCacheFiles();
					if (remove) {
						return 0l;
					} else {
						return -1l;
					}
				} catch (Exception e) {
				}
				return -1l;
			}
			protected void onPostExecute(Long result) {
				onClearFinished(result);
			}

			protected void onClearFinished(Long result) {
				progressDialog.dismiss();
				// 0 means success and -1 failure. On success the row is set to 0M directly rather
				// than measured again.
				if (result == null || result == -1l) {
					ToastUtils.makeText("清空缓存失败，请重试！").show();
				} else {
					cacheItem.setValueText("0M");
					ToastUtils.makeText("清空缓存完成").show();
				}
			}

		}.execute();
	}

	private void showCacheSize() {
		// A negative size is shown as 0M. Bytes are divided by 1024*1024 and printed with at most
		// two decimals, so 1572864 bytes shows 1.5M and 1048576 shows 1M.
		long result = UrlUtils.getCacheSize();
		if (result < 0l) {
			result = 0l;
		}
		DecimalFormat format = new DecimalFormat("#.##");

		cacheItem.setValueText(format.format((double) result / (1024 * 1024)) + "M");
	}

	/**
	 * Draws its text green with no underline and forwards clicks to the given listener, ignoring a
	 * null one.
	 */
	class AgreementSpan extends ClickableSpan {
		private final OnClickListener clickListener;

		public AgreementSpan(OnClickListener clickListener) {
			this.clickListener = clickListener;
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			ds.setColor(getResources().getColor(R.color.parent_common_text_green_color));
			ds.setUnderlineText(false);
		}

		@Override
		public void onClick(View widget) {
			if (clickListener != null) {
				clickListener.onClick(widget);
			}
		}
	}

	private SpannableString buildAgreementSpan(String text) {
		OnClickListener listener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the extra agreement page only when its address is non-empty; the click is
				// logged either way.
				StatisticsLogger.logEvent("m_i6wnEBKO", "o_yo5URhth", new String[] {"setting"});
				String url = UserInfoManager.getInstance().getUserAgreementAddUrl();
				if (!StringUtils.isEmpty(url)) {
					ParentNavigator.openUrl(SettingActivity.this, url);
				}
			}
		};
		SpannableString spanableInfo = new SpannableString(text);
		// The span covers the last 9 characters, so the text needs at least 9 of them. For a
		// 20-character text it spans 11 to 20.
		int start = spanableInfo.length() - 9;
		int end = spanableInfo.length();
		spanableInfo.setSpan(new AgreementSpan(listener), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spanableInfo;
	}
}
