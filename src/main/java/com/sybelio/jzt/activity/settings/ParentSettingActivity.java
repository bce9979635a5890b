/*
 * Shows the parent settings screen and handles taps on all its rows through one click handler.
 * onCreate inflates the layout, wires the views in initViews, paints the version row as up to
 * date, registers an update-status listener through checkUpdate and starts a background read of
 * the cache size. Each toggle row keeps a boolean field in step with a stored preference or with
 * DubbingSettings. The version row is driven by status codes 2, 3 and 4 from the shared
 * AppBaseUpdateManager, and cache clearing runs on an AsyncTask that reports back through
 * cleanCacheItem. The dialog field is shared by the logout and clear-cache confirmations, and
 * onDestroy removes the update listener from the manager.
 */
package com.sybelio.jzt.activity.settings;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sybelio.download.update.manager.AppBaseUpdateManager;
import com.sybelio.download.update.request.UpdateStateListener;
import com.sybelio.dub.settings.DubbingSettings;
import com.sybelio.jzt.AppConfig;
import com.sybelio.jzt.MyApplication;
import com.sybelio.jzt.MyBaseFragmentActivity;
import com.sybelio.jzt.R;
import com.sybelio.jzt.account.LogoutHelper;
import com.sybelio.jzt.account.ParentNavigator;
import com.sybelio.jzt.account.UserInfoManager;
import com.sybelio.jzt.activity.checknewwork.ParentCheckNetWorkToolActivity;
import com.sybelio.jzt.constant.UrlPaths;
import com.sybelio.jzt.database.ApiCacheStore;
import com.sybelio.jzt.helper.StatisticsLogger;
import com.sybelio.jzt.helper.UserParams;
import com.sybelio.jzt.kotlin.activity.HtmlTestActivity;
import com.sybelio.jzt.recite.constant.ReciteConstants;
import com.sybelio.jzt.remind.SettingRemindListsActivity;
import com.sybelio.jzt.thirdparty.RenjiaoBookManager;
import com.sybelio.jzt.util.ReciteDataHelper;
import com.sybelio.jzt.util.UrlUtils;
import com.sybelio.jzt.view.CommonHeaderView;
import com.sybelio.jzt.view.CommonUserInfoItemView;
import com.sybelio.jzt.view.CustomTextView;
import com.sybelio.jzt.view.DialogFactory;
import com.sybelio.jzt.view.ToastUtils;
import com.sybelio.jzt.view.customview.CustomDialog;
import com.sybelio.library.dialog.DialogCallbacks.ConfirmListener;
import com.sybelio.library.views.AlwaysMarqueeTextView;
import com.sybelio.library.xwalk.XWalkHelper;
import com.sybelio.skinlib.listener.SkinLoadListener;
import com.sybelio.skinlib.manager.SkinManager;
import com.sybelio.skinlib.util.SkinLogger;
import com.sybelio.utils.PreferenceUtils;
import com.sybelio.utils.StringUtils;

import java.io.File;
import java.text.DecimalFormat;

/**
 * Registers the screen with ARouter under this path, so other modules can open it by route string
 * instead of by class.
 */
@Route(path = "/common/yq_setting")
public class ParentSettingActivity extends MyBaseFragmentActivity implements View.OnClickListener {

    /**
     * Skin package expected at the root of external storage. applySkin loads it from this absolute
     * path and names the path in its error toast.
     */
    private static final String SKIN_FILE_NAME = "BlackFantacy.skin";
    private static final String SKIN_FILE_PATH = Environment.getExternalStorageDirectory() + File.separator
            + SKIN_FILE_NAME;

    private CommonHeaderView headerView;

    private TextView leftButton;
    private TextView updateText;
    private ImageView updateIcon;
    private ImageView redPoint;

    private TextView pushMessageSwitch;
    private ImageView noMessageSwitch;
    /**
     * Mirror of the stored push preference. onClick flips it and writes it back, so initViews must
     * read it before the first toggle.
     */
    private boolean pushMessageOn;
    /**
     * Mirror of the stored do-not-disturb preference. It defaults to false when nothing has been
     * stored, and it is written back on every tap.
     */
    private boolean noPushTroubleOn;

    private RelativeLayout checkEditionLayout;
    private CustomTextView updateTitleText;
    private RelativeLayout aboutUsLayout;
    private Button logoutButton;
    /**
     * Holds whichever confirmation dialog was created last. Both dialogs' button listeners dismiss
     * through this field, so creating a new dialog replaces the reference the older one would use.
     */
    private CustomDialog dialog;
    private CommonUserInfoItemView cleanCacheItem;
    private CommonUserInfoItemView networkStatusItem;
    private CommonUserInfoItemView payPwdItem;

    private RelativeLayout parentRemindLayout;
    private RelativeLayout unusedLayout;

    private ImageView dubbingSoftSwitch;
    /**
     * Overwritten from DubbingSettings in initViews, so this initial value only holds until the
     * views are set up.
     */
    private boolean dubbingSoftOn = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_layout);
        setAutoUpdate(false);
        initViews();
        // Starts the version row in the up-to-date look with no toast. Because state 4 calls
        // setClickable(false), the row ignores taps until the update manager reports status 3.
        showUpdateState(4, null, false);
        // Passing false makes status reports arriving for this registration update the row
        // silently, with no toast and no update dialog.
        checkUpdate(false);
        // Fills the cache size asynchronously. Until the task finishes, the row shows its layout
        // default.
        loadCacheSize();
    }

    private void initViews() {
        headerView = (CommonHeaderView) findViewById(R.id.personal_center_header);
        leftButton = (TextView) headerView.findViewById(R.id.common_header_left_button);
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setText("");
        leftButton.setOnClickListener(this);
        AlwaysMarqueeTextView centerText = (AlwaysMarqueeTextView) headerView
                .findViewById(R.id.common_header_center_title);
        centerText.setText(R.string.user_set);

        pushMessageSwitch = (TextView) findViewById(R.id.tv_push_message_switch);
        pushMessageSwitch.setOnClickListener(this);
        // When nothing has been stored yet, push messages default to on. Both switches read from
        // and write to the same shared_preferences_set file and keys that onClick uses.
        pushMessageOn = PreferenceUtils.getBoolean("shared_preferences_set", "setting_push_messge", true);
        pushMessageSwitch.setText(pushMessageOn ? R.string.message_push_on : R.string.message_push_off);
        noMessageSwitch = (ImageView) findViewById(R.id.no_message_switch);
        noPushTroubleOn = PreferenceUtils.getBoolean("shared_preferences_set", "setting_no_push_trouble", false);
        noMessageSwitch.setImageResource(noPushTroubleOn ? R.drawable.ease_open_icon : R.drawable.ease_close_icon);
        noMessageSwitch.setOnClickListener(this);
        checkEditionLayout = (RelativeLayout) findViewById(R.id.check_new_edition);
        checkEditionLayout.setOnClickListener(this);
        updateText = (TextView) findViewById(R.id.update_text);
        updateTitleText = (CustomTextView) findViewById(R.id.update_text_title);
        redPoint = (ImageView) findViewById(R.id.red_point);
        aboutUsLayout = (RelativeLayout) findViewById(R.id.about_us);
        aboutUsLayout.setOnClickListener(this);
        logoutButton = (Button) findViewById(R.id.logout_btn);
        logoutButton.setOnClickListener(this);
        
        // The HTML test entry is shown and given a listener only on the test server. Elsewhere it
        // keeps the layout's visibility and does not react to taps.
        if(AppConfig.isTestServer()){
        	findViewById(R.id.parent_html_test).setVisibility(View.VISIBLE);
        	findViewById(R.id.parent_html_test).setOnClickListener(this);
        }
        
        cleanCacheItem = (CommonUserInfoItemView) findViewById(R.id.settings_clean_cache);
        cleanCacheItem.setOnClickListener(this);

        networkStatusItem = (CommonUserInfoItemView) findViewById(R.id.settings_network_status);
        networkStatusItem.setOnClickListener(this);

        parentRemindLayout = (RelativeLayout) findViewById(R.id.parent_remind_view);
        TextView parentRemindHint = (TextView) findViewById(R.id.parent_remind_view_hint);
        parentRemindLayout.setOnClickListener(this);

        // When skins are disabled in the application, the reminder row, its hint and the logout
        // button are all hidden.
        if (!MyApplication.getInstance().isSkinEnabled()) {
            parentRemindLayout.setVisibility(View.GONE);
            parentRemindHint.setVisibility(View.GONE);
            logoutButton.setVisibility(View.GONE);
        }

        dubbingSoftSwitch = (ImageView) findViewById(R.id.parent_dubbing_soft_switch);
        dubbingSoftOn = DubbingSettings.isEnabled();
        dubbingSoftSwitch.setImageResource(dubbingSoftOn ? R.drawable.ease_open_icon : R.drawable.ease_close_icon);
        dubbingSoftSwitch.setOnClickListener(this);

        // 支付密码设置
        payPwdItem = (CommonUserInfoItemView) findViewById(R.id.settings_pay_pwd);
        payPwdItem.setOnClickListener(this);
        // The payment-password row is made visible only when user info is loaded and its gray flag
        // is set. Otherwise the layout's default visibility stands.
        if (UserInfoManager.getInstance().getMyInfo() != null
                && UserInfoManager.getInstance().getMyInfo().isParent_contain_gray()) {
            payPwdItem.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        // Each case matches a view id that initViews registered with this listener. Ids without a
        // case fall to default and are ignored.
        switch (view.getId()) {
            case R.id.common_header_left_button:
                finish();
                break;
            case R.id.tv_push_message_switch:
                // Each toggle flips its field, repaints the control and stores the new value at
                // once, so a second tap restores the original state.
                pushMessageOn = !pushMessageOn;
                pushMessageSwitch.setText(pushMessageOn ? R.string.message_push_on : R.string.message_push_off);
                PreferenceUtils.setBoolean("shared_preferences_set", "setting_push_messge", pushMessageOn);
                break;
            case R.id.no_message_switch:
                noPushTroubleOn = !noPushTroubleOn;
                noMessageSwitch.setImageResource(noPushTroubleOn ? R.drawable.ease_open_icon
                        : R.drawable.ease_close_icon);
                PreferenceUtils.setBoolean("shared_preferences_set", "setting_no_push_trouble", noPushTroubleOn);
                break;
            case R.id.parent_remind_view:
                StatisticsLogger.logEvent("m_YXqS1rUE", "o_CeXOft1i");
                Intent intent = new Intent(this, SettingRemindListsActivity.class);
                intent.putExtra("parent_remind_type", 0);
                startActivity(intent);
                break;
            case R.id.check_new_edition:
                // Passing true here makes the listener show toasts and, for status 3, the update
                // dialog.
                checkUpdate(true);
                break;
            case R.id.parent_dubbing_soft_switch:
                dubbingSoftOn = !dubbingSoftOn;
                DubbingSettings.setEnabled(dubbingSoftOn);
                dubbingSoftSwitch.setImageResource(dubbingSoftOn ? R.drawable.ease_open_icon
                        : R.drawable.ease_close_icon);
                break;

            case R.id.settings_pay_pwd:
                // Opens the payment page with setpaysource added as a URL parameter.
                ParentNavigator.openUrl(this, UrlUtils.addUrlParam(UrlPaths.paymentPath, "setpaysource", "5"));
                break;

            case R.id.settings_clean_cache:
                showClearCacheDialog();
                break;
            case R.id.settings_network_status:
                startActivity(new Intent(this, ParentCheckNetWorkToolActivity.class));
                StatisticsLogger.logEvent("m_1dib82tl", "o_FOBSkhTT");
                break;
            case R.id.about_us:
                StatisticsLogger.logEvent("m_1dib82tl", "about_us_click");
                Intent aboutUS = new Intent(this, ParentAboutUsActivity.class);
                startActivity(aboutUS);
                break;
            case R.id.parent_html_test:
                startActivity(new Intent(this,HtmlTestActivity.class));
                break;
            case R.id.logout_btn:
                StatisticsLogger.logEvent("m_1dib82tl", "quit_click");
                showLogoutDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Loads the skin package only if the file exists and reports the outcome by toast from the
     * listener. A missing file produces only a toast naming the expected path.
     */
    private void applySkin() {
        File skin = new File(SKIN_FILE_PATH);
        if (skin != null && skin.exists()) {
            // 更新皮肤
            SkinManager.getInstance().loadSkin(skin.getAbsolutePath(), new SkinLoadListener() {

                @Override
                public void onStart() {
                    SkinLogger.debug("startloadSkin");
                }

                @Override
                public void onSuccess() {
                    SkinLogger.debug("loadSkinSuccess");
                    Toast.makeText(getApplicationContext(), "切换成功", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFailed() {
                    SkinLogger.debug("loadSkinFail");
                    Toast.makeText(getApplicationContext(), "切换失败", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(getApplicationContext(), "请检查" + SKIN_FILE_PATH + "是否存在", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Maps an update status to the version row. Status 2 only toasts a non-empty error message.
     * Status 3 shows the new-version title and red dot and makes the row tappable. Status 4 shows
     * the up-to-date title, hides the dot and disables taps. Any other value changes nothing.
     * isClickTag decides whether status 4 also toasts, so silent checks leave no message.
     */
    private void showUpdateState(int state, String errorMessage, boolean isClickTag) {
        switch (state) {
            case 2:
                if (!StringUtils.isEmpty(errorMessage)) {
                    ToastUtils.makeCustomToast(errorMessage).show();
                }
                break;
            case 3:
                updateText.setClickable(true);
                updateText.setText("");
                String str = getString(R.string.setting_update_have_new);
                updateTitleText.setTextColor(getResources().getColor(R.color.parent_common_new_title_big_color));
                updateTitleText.setText(str);
                redPoint.setVisibility(View.VISIBLE);
                checkEditionLayout.setClickable(true);
                break;
            case 4:
                String info = getString(R.string.setting_update_info_newest);
                updateTitleText.setTextColor(getResources().getColor(R.color.parent_common_new_title_secondary_color));
                updateTitleText.setText(info);
                // INVISIBLE keeps the dot's layout space, so the row does not shift when status 3
                // shows the dot again.
                redPoint.setVisibility(View.INVISIBLE);
                checkEditionLayout.setClickable(false);
                if (isClickTag) {
                    ToastUtils.makeCustomToast(info).show();
                }
                break;
            default:
                break;
        }
    }

    private void showLogoutDialog() {
        // The first listener confirms and hands off to LogoutHelper. The second only dismisses.
        dialog = DialogFactory.createPlainDialog(this, "确定退出此账号吗？", "", new ConfirmListener() {

            @Override
            public void onClick() {
                dialog.dismiss();
                LogoutHelper.logout(ParentSettingActivity.this);

            }
        }, new ConfirmListener() {

            @Override
            public void onClick() {
                dialog.dismiss();
            }
        }, true);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Registers a new listener on the singleton update manager, replacing any earlier one.
     * showDialog is captured, so reports act with the flag from the most recent call. The
     * UserParams auto flag is set to true before registration and set back to false after every
     * report, whatever its status.
     */
    private void checkUpdate(final boolean showDialog) {
        UserParams.setAutoParam(true);
        AppBaseUpdateManager.getInstance().setUpdateReturnStateListener(new UpdateStateListener() {

            @Override
            public void onUpdateStateListener(int status, String message) {
                switch (status) {
                    case 4:
                        showUpdateState(status, null, showDialog);
                        break;
                    case 3:
                        StatisticsLogger.logEvent("m_1dib82tl", "update_checked_on");
                        showUpdateState(status, message, showDialog);
                        if(showDialog){
                            // The update dialog is offered only on a check the user started from
                            // the version row.
                            AppBaseUpdateManager.getInstance().showUpdateDialog(ParentSettingActivity.this, showDialog);
                        }
                    case 2:
                        showUpdateState(status, message, showDialog);
                        break;
                    default:
                        break;
                }
                UserParams.setAutoParam(false);

            }
        });
    }

    private void showClearCacheDialog() {
        // The confirm listener logs the event, dismisses through the shared dialog field, and then
        // starts clearCache.
        dialog = DialogFactory.createPlainDialog(this, "是否要清除缓存？", "", new ConfirmListener() {
            @Override
            public void onClick() {
                StatisticsLogger.logEvent("m_1dib82tl", "clear_cache_click");
                dialog.dismiss();
                clearCache();
            }
        }, new ConfirmListener() {
            @Override
            public void onClick() {
                dialog.dismiss();
            }
        }, true);

        // Gives this confirmation the update alert layout. The logout dialog keeps the factory's
        // default layout.
        dialog.setLayout(R.layout.update_alert_dialog);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    private void clearCache() {
        // Shows a loading dialog and clears the web cache on the main thread. The task then clears
        // the API cache, third-party data and recite files on a background thread before deleting
        // the cache files. The task returns 0 for success and -1 for failure, and any exception
        // inside it also yields -1.
        final Dialog loadingDialog = DialogFactory.createLoadingDialog(this, "删除中");
        loadingDialog.show();

        // 清理webview的缓存
        XWalkHelper.clearWebCache(this);

        new AsyncTask<Void, Void, Long>() {
            @Override
            protected Long doInBackground(Void... voids) {
                try {
                    ApiCacheStore.getInstance(1).clearAll();
                    // This only posts the third-party clear to the main thread, so that clear may
                    // still be pending when the task returns.
                    clearThirdPartyCache();

                    clearReciteData();
                    // Only the cache-file deletion decides the result. The third-party and recite
                    // steps catch their own exceptions, so their failures do not change it.
                    return UrlUtils.clearCacheFiles() ? 0L : -1L;
                } catch (Exception e) {
                    return -1L;
                }
            }

            @Override
            protected void onPostExecute(Long result) {
                loadingDialog.dismiss();
                if (result == null || result == -1L) {
                    ToastUtils.makeCustomToast("清空缓存失败，请重试！").show();
                } else {
                    // The row is set straight to 0M instead of being measured again.
                    cleanCacheItem.setValueText("0M");
                    ToastUtils.makeCustomToast("清空缓存完成").show();
                }
            }
        }.execute();
    }

    /**
     * 清除第三方缓存
     */
    public void clearThirdPartyCache() {
        // The try only covers posting the Runnable. An exception thrown later by clearLocalData on
        // the main thread is not caught here.
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    RenjiaoBookManager.getInstance(ParentSettingActivity.this).clearLocalData();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clearReciteData() {
        // Failures are printed and swallowed, so the recite cache can be left partly in place
        // without clearCache reporting it.
        try {
            ReciteDataHelper.deleteFiles(ReciteConstants.CACHE_PATH, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        AppBaseUpdateManager.getInstance().resetRequestCancel();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Clearing the listener stops the singleton manager from holding, and calling back into,
        // this destroyed activity and its views.
        AppBaseUpdateManager.getInstance().setUpdateReturnStateListener(null);
        super.onDestroy();
    }

    private void loadCacheSize() {
        new AsyncTask<Void, Void, Long>() {

            @Override
            protected Long doInBackground(Void... params) {
                long cacheSize = UrlUtils.getCacheSize();
                // Zero or negative sizes are shown as 0. The byte count is then divided by
                // 1024×1024 and formatted with at most two decimals: 1,572,864 bytes shows as
                // 1.5M, and 1,234,567 bytes (about 1.177) shows as 1.18M.
                return cacheSize > 0 ? cacheSize : 0;
            }

            @Override
            protected void onPostExecute(Long result) {
                DecimalFormat df = new DecimalFormat("#.##");
                double size = result / (1024.0 * 1024.0);
                cleanCacheItem.setValueText(df.format(size) + "M");
            }

        }.execute();
    }

    /**
     * Makes the last nine characters of the given text clickable. For a 20-character string, the
     * span covers indices 11 to 20. A tap logs an event and opens the link URL held by
     * UserInfoManager rather than the text itself, and does nothing when that URL is empty.
     */
    private SpannableString buildClickableText(String url) {

        View.OnClickListener linkListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                StatisticsLogger.logEvent("m_i6wnEBKO", "o_yo5URhth", "setting");
                String linkUrl = UserInfoManager.getInstance().getLinkUrl();
                if (!StringUtils.isEmpty(linkUrl)) {
                    ParentNavigator.openUrl(ParentSettingActivity.this, linkUrl);
                }
            }
        };

        SpannableString ss = new SpannableString(url);

        int start = ss.length() - 9;
        int end = ss.length();

        ss.setSpan(new ClickableLinkSpan(linkListener), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return ss;
    }

    /**
     * Span that forwards clicks to a View.OnClickListener and does nothing when the listener is
     * null. It draws its text in the green theme colour without an underline.
     */
    class ClickableLinkSpan extends ClickableSpan {

        private final View.OnClickListener listener;

        public ClickableLinkSpan(View.OnClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(getResources().getColor(R.color.parent_common_text_green_color));
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                listener.onClick(view);
            }
        }

    }
}
