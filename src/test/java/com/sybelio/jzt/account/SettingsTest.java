package com.sybelio.jzt.account;

import static com.sybelio.jzt.account.AccountTesting.PHONE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.sybelio.jzt.R;
import com.sybelio.jzt.activity.settings.ParentAboutUsActivity;
import com.sybelio.jzt.activity.settings.ParentSettingActivity;
import com.sybelio.jzt.kotlin.activity.login.ParentLoginChooseActivityKT;
import com.sybelio.jzt.testing.AppTestRunner;
import com.sybelio.utils.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

/** Settings: the push switch, about, and logging out back to the login chooser. */
@RunWith(AppTestRunner.class)
public class SettingsTest {
    private ParentSettingActivity settings;

    @Before
    public void setUp() throws Exception {
        AccountTesting.reset();
        AccountTesting.signIn(PHONE, "30001");
        settings = AccountTesting.open(AccountTesting.intent(ParentSettingActivity.class));
    }

    @Test
    public void pushSwitchIsKeptAndAboutOpens() throws Exception {
        TextView push = (TextView) settings.findViewById(R.id.tv_push_message_switch);
        assertEquals(settings.getString(R.string.message_push_on), push.getText().toString());
        AccountTesting.click(settings, R.id.tv_push_message_switch);
        assertEquals(settings.getString(R.string.message_push_off), push.getText().toString());
        assertFalse(PreferenceUtils.getBoolean("shared_preferences_set", "setting_push_messge", true));

        AccountTesting.click(settings, R.id.about_us);
        Intent about = AccountTesting.nextStarted();
        assertEquals(ParentAboutUsActivity.class.getName(), about.getComponent().getClassName());
    }

    @Test
    public void logoutClearsTheAccountAndOpensTheLoginChooser() throws Exception {
        assertTrue(UserInfoManager.getInstance().isLogin());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.logout_btn).getVisibility());
        AccountTesting.click(settings, R.id.logout_btn);
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_alert_dialog_positive_button).performClick();

        Intent chooser = AccountTesting.awaitStarted();
        assertEquals(ParentLoginChooseActivityKT.class.getName(), chooser.getComponent().getClassName());
        assertFalse(UserInfoManager.getInstance().isLogin());
        assertEquals("", UserInfoManager.getInstance().getToken());
    }
}
