/*
 * Runs the settings screen under Robolectric against the in-process StubServer, with every test
 * starting from `setUp`'s reset, signed-in state and a freshly opened screen. Taps go through the
 * `AccountTesting` helpers, and the screens they start are read back with `nextStarted` and opened
 * with `open`. Each outcome is checked where it lands: preferences, the stub server's tables and
 * request log, the latest dialog or toast, or the intent started next. Static state that a test
 * changes, such as `AppConfig`'s server type, is put back in a `finally` so later tests see the
 * default.
 */
package com.sybelio.jzt.account;

import static com.sybelio.jzt.account.AccountTesting.PHONE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sybelio.download.CacheManager;
import com.sybelio.download.update.manager.AppBaseUpdateManager;
import com.sybelio.jzt.AppConfig;
import com.sybelio.jzt.R;
import com.sybelio.jzt.activity.ParentCommonWebViewActivity;
import com.sybelio.jzt.kotlin.activity.HtmlTestActivity;
import com.sybelio.jzt.remind.ParentRemindRepeatActivity;
import com.sybelio.jzt.remind.RemindManager;
import com.sybelio.jzt.remind.SettingRemindListsActivity;
import com.sybelio.jzt.activity.settings.ParentAboutUsActivity;
import com.sybelio.jzt.activity.settings.ParentSettingActivity;
import com.sybelio.jzt.dialog.CustomAlertDialog;
import com.sybelio.jzt.kotlin.activity.login.ParentLoginChooseActivityKT;
import com.sybelio.jzt.testing.AppTestRunner;
import com.sybelio.stubserver.StubServer;
import com.sybelio.utils.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Settings (the me tab's SETTING row opens it with a plain intent): the push and do-not-disturb
 * switches, about, the update check, clearing the cache, the reminder's repeat days, the test servers' HTML test page,
 * and logging out back to the login chooser.
 */
@RunWith(AppTestRunner.class)
public class SettingsTest {
    /**
     * Screen opened by `setUp` for the signed-in parent; tests that need it opened under other
     * conditions build their own.
     */
    private ParentSettingActivity settings;

    @Before
    public void setUp() throws Exception {
        // Reset has to come before sign-in so nothing from an earlier test (session, preferences,
        // stored rows) survives into this one.
        AccountTesting.reset();
        AccountTesting.signIn(PHONE, "30001");
        settings = AccountTesting.open(AccountTesting.intent(ParentSettingActivity.class));
    }

    @Test
    public void switchesAreKeptAndAboutOpens() throws Exception {
        // The push switch shows its state as text, so the label is the only visible sign of the
        // on/off value.
        TextView push = (TextView) settings.findViewById(R.id.tv_push_message_switch);
        assertEquals(settings.getString(R.string.message_push_on), push.getText().toString());
        AccountTesting.click(settings, R.id.tv_push_message_switch);
        assertEquals(settings.getString(R.string.message_push_off), push.getText().toString());
        // The default passed here is true, so the assertion only passes if the tap really wrote
        // false under this key.
        assertFalse(PreferenceUtils.getBoolean("shared_preferences_set", "setting_push_messge", true));
        AccountTesting.click(settings, R.id.no_message_switch);
        // Here the default is false, so a passing assertion proves the do-not-disturb tap stored
        // true.
        assertTrue(PreferenceUtils.getBoolean("shared_preferences_set", "setting_no_push_trouble", false));

        AccountTesting.click(settings, R.id.about_us);
        Intent about = AccountTesting.nextStarted();
        assertEquals(ParentAboutUsActivity.class.getName(), about.getComponent().getClassName());
        // The about screen is opened from the exact intent the settings row started, so the extras
        // it reads are the ones the row supplied.
        TextView version = (TextView) AccountTesting.open(about).findViewById(R.id.about_apk_version);
        assertEquals("版本号：1.0.0", version.getText().toString());
    }

    @Test
    public void updateRowShowsTheServersNewerVersionAndOffersItOnTap() throws Exception {
        // the first screen's check (nothing released yet) has answered
        AccountTesting.await(() -> !ReflectionHelpers.<Boolean>getField(AppBaseUpdateManager.getInstance(), "checking"));
        Map<String, Object> release = new HashMap<>();
        // The largest possible version code makes the stored release newer than whatever version
        // the app reports.
        release.put("versionCode", Integer.MAX_VALUE);
        release.put("version", "9.9.9");
        release.put("url", "");
        release.put("md5", "");
        release.put("description", "新版本说明");
        StubServer.get().store.table("app_releases").put("200", release);
        // Baseline count of upgrade requests, compared after the new screen's check and the tap's
        // check.
        int asked = Collections.frequency(StubServer.get().requests(), "/client/app3/upgrade.api");

        // A second settings screen is needed because only a check made after the release was
        // stored reports it.
        ParentSettingActivity updating = AccountTesting.open(AccountTesting.intent(ParentSettingActivity.class));
        TextView title = (TextView) updating.findViewById(R.id.update_text_title);
        AccountTesting.await(() -> "发现新版本".equals(title.getText().toString()));
        assertEquals(View.VISIBLE, updating.findViewById(R.id.red_point).getVisibility());
        AccountTesting.click(updating, R.id.check_new_edition);
        AccountTesting.await(() -> ShadowDialog.getLatestDialog() instanceof CustomAlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("新版本说明", ((TextView) ShadowDialog.getLatestDialog()
                .findViewById(R.id.custom_alert_dialog_msg_text)).getText().toString());
        // one check on opening, one on the tap: offering asks no more
        assertEquals(asked + 2, Collections.frequency(StubServer.get().requests(), "/client/app3/upgrade.api"));
    }

    @Test
    public void cacheIsClearedAfterConfirmation() throws Exception {
        // A 2048-byte file placed in the cache directory gives the clear action something real to
        // delete.
        File cached = new File(CacheManager.getInstance().getCacheDirectory(), "page.cache");
        Files.write(cached.toPath(), new byte[2048]);
        AccountTesting.click(settings, R.id.settings_clean_cache);
        // Clearing only happens after the confirm dialog's positive button, so the test presses it
        // on the dialog the tap just showed.
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_alert_dialog_positive_button).performClick();
        AccountTesting.awaitToast("清空缓存完成");
        assertFalse(cached.exists());
    }

    @Test
    public void reminderRepeatDaysArePickedAndKept() throws Exception {
        AccountTesting.click(settings, R.id.parent_remind_view);
        // The reminder list is opened from the intent the settings row started, and is kept
        // because it later receives the picker's result.
        SettingRemindListsActivity remind = AccountTesting.open(AccountTesting.nextStarted());
        AccountTesting.click(remind, R.id.parent_remind_repeat_layout);
        // The pick intent is kept since `receiveResult` must be given the same intent the list
        // started.
        Intent pick = AccountTesting.nextStarted();
        ParentRemindRepeatActivity repeat = AccountTesting.open(pick);
        View root = repeat.getWindow().getDecorView();
        // The picker's window is measured and laid out at 1080x1920 because a `RecyclerView`
        // creates no view holders before layout, and `findViewHolderForAdapterPosition` would
        // return null.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        RecyclerView days = (RecyclerView) repeat.findViewById(R.id.rcy_remind_repeat);
        days.findViewHolderForAdapterPosition(0).itemView.performClick();
        days.findViewHolderForAdapterPosition(2).itemView.performClick();
        // Back is what ends the picker and sets its result code and result intent.
        repeat.onBackPressed();
        // Robolectric does not hand a finished activity's result to its caller, so the picker's
        // code and data are passed to the list's result handling by hand.
        shadowOf(remind).receiveResult(pick, shadowOf(repeat).getResultCode(), shadowOf(repeat).getResultIntent());

        // A fresh `RemindManager` reads the stored value, so this checks that picking positions 0
        // and 2 was kept as 5 and not only shown.
        assertEquals(5, new RemindManager(remind).getRepeatDays());
        assertEquals("周一 周三", ((TextView) remind.findViewById(R.id.parent_remind_repeat_value)).getText().toString());
    }

    @Test
    public void testServersShowTheHtmlTestPageWhichOpensTheTypedAddress() throws Exception {
        // With the default server type the HTML test row is hidden.
        assertEquals(View.GONE, settings.findViewById(R.id.parent_html_test).getVisibility());
        AppConfig.setServerType(1); // the login chooser's server switch; the address setting still wins
        try {
            ParentSettingActivity test = AccountTesting.open(AccountTesting.intent(ParentSettingActivity.class));
            AccountTesting.click(test, R.id.parent_html_test);
            HtmlTestActivity html = AccountTesting.open(AccountTesting.nextStarted());
            // The address is typed with spaces on both sides; the extra checked below has none, so
            // the page trims the input before starting the web view.
            AccountTesting.type(html, R.id.et_html_url, " https://example.test/page ");
            AccountTesting.click(html, R.id.btn_go);
            Intent web = AccountTesting.nextStarted();
            assertEquals(ParentCommonWebViewActivity.class.getName(), web.getComponent().getClassName());
            assertEquals("https://example.test/page", web.getStringExtra("load_url"));
        } finally {
            // Server type is static app config; putting it back to 0 keeps later tests on the
            // default servers even when an assertion fails.
            AppConfig.setServerType(0);
        }
    }

    @Test
    public void logoutClearsTheAccountAndOpensTheLoginChooser() throws Exception {
        assertTrue(UserInfoManager.getInstance().isLogin());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.logout_btn).getVisibility());
        AccountTesting.click(settings, R.id.logout_btn);
        // Logout waits for confirmation, so the dialog's positive button is pressed directly.
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_alert_dialog_positive_button).performClick();

        Intent chooser = AccountTesting.awaitStarted();
        assertEquals(ParentLoginChooseActivityKT.class.getName(), chooser.getComponent().getClassName());
        assertFalse(UserInfoManager.getInstance().isLogin());
        // After logout the token reads as an empty string, not null.
        assertEquals("", UserInfoManager.getInstance().getToken());
        // a guest's settings offer no logout
        ParentSettingActivity guest = AccountTesting.open(AccountTesting.intent(ParentSettingActivity.class));
        // A settings screen opened after logout shows no logout button.
        assertEquals(View.GONE, guest.findViewById(R.id.logout_btn).getVisibility());
    }
}
