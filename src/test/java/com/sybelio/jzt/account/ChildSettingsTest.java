/*
 * Opens the child settings screens for a signed-in parent whose selected child is 30001 and checks
 * what each change writes to that child's row in StubServer's store. The tests cover resetting the
 * password after the points request, the use-time wheel followed by its confirmation, the
 * fairyland switch, and closing pay permission after a confirm. Each check waits on the store,
 * because the write happens only when the server answers.
 */
package com.sybelio.jzt.account;

import static com.sybelio.jzt.account.AccountTesting.PHONE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sybelio.jzt.R;
import com.sybelio.jzt.activity.settings.ChildPayPermissionActivity;
import com.sybelio.jzt.activity.settings.ResetChildPwdActivity;
import com.sybelio.jzt.activity.settings.SettingChildActivity;
import com.sybelio.jzt.bean.ParentAuthorityMessageResult;
import com.sybelio.jzt.testing.AppTestRunner;
import com.sybelio.jzt.testing.AppThreads;
import com.sybelio.jzt.view.commonwheel.CommonWheelPicker;
import com.sybelio.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/** The selected child's password and points, use-time limits, fairyland switch and permissions. */
@RunWith(AppTestRunner.class)
public class ChildSettingsTest {

    @Before
    public void setUp() throws Exception {
        AccountTesting.reset();
        // The second argument selects child 30001, the row that child() reads and every assertion
        // below checks.
        AccountTesting.signIn(PHONE, "30001");
    }

    /**
     * Reads the row again on every call, so the waiting lambdas below see updates as the server
     * makes them.
     */
    private static Map<?, ?> child() {
        return (Map<?, ?>) StubServer.get().store.table("students").get("30001");
    }

    @Test
    public void childPasswordIsResetAfterItsPointsAreAsked() throws Exception {
        ResetChildPwdActivity reset = AccountTesting.open(AccountTesting.intent(ResetChildPwdActivity.class));
        // The screen shows the selected child's name taken from the store's student row.
        assertEquals("王小明", ((TextView) reset.findViewById(R.id.student_name)).getText().toString());
        // The reset waits until the points request has reached the server, so the password is only
        // sent after the points were asked for.
        AccountTesting.await(() -> StubServer.get().requests().contains("/v1/parent/ucenter/getUserIntegral.vpage"));

        reset.findViewById(R.id.parent_child_resest_pwd_old).findViewById(R.id.parent_login_edit_common_phone);
        ((TextView) reset.findViewById(R.id.parent_child_resest_pwd_old).findViewById(R.id.parent_login_edit_common_phone)).setText("xyz789");
        ((TextView) reset.findViewById(R.id.parent_child_resest_pwd_new).findViewById(R.id.parent_login_edit_common_phone)).setText("xyz789");
        // Both fields hold the same value, so the submit goes through and the server stores xyz789
        // as the child's password.
        AccountTesting.click(reset, R.id.send_btn);
        AccountTesting.awaitToast(reset.getString(R.string.setting_reset_child_pwd_ok));
        assertEquals("xyz789", child().get("password"));
        assertTrue(reset.isFinishing());
    }

    @Test
    public void useTimeAndFairylandAreSetForTheChild() throws Exception {
        SettingChildActivity settings = AccountTesting.open(AccountTesting.intent(SettingChildActivity.class));
        // The label stays empty until the server answers, so the test waits for text before
        // reading it; with no limit set it shows the none string.
        AccountTesting.await(() -> ((TextView) settings.findViewById(R.id.parent_use_app_time_text)).getText().length() > 0);
        assertEquals(settings.getString(R.string.parent_child_use_app_time_none),
                ((TextView) settings.findViewById(R.id.parent_use_app_time_text)).getText().toString());

        // the wheel's 30/40/50/60/none: 40 picked and confirmed, then the parent confirms the limit
        AccountTesting.click(settings, R.id.parent_use_app_time_text);
        // The click opened the wheel as a dialog, so the newest dialog is the wheel; index 1 on
        // its first wheel is the second entry, 30 being at 0.
        CommonWheelPicker wheel = (CommonWheelPicker) ShadowDialog.getLatestDialog();
        ((NumberPicker) wheel.getFirstWheel()).setValue(1);
        // Confirming the wheel only raises the parent's confirmation dialog, and the limit is sent
        // after that second confirm.
        wheel.getConfirmButton().performClick();
        AppThreads.settle();
        AccountTesting.confirm();
        AppThreads.settle();
        // String.valueOf lets the comparison hold whether the store keeps 40 as a number or as
        // text.
        assertEquals("40", String.valueOf(child().get("use_app_time")));

        AccountTesting.click(settings, R.id.parent_fairyland_switch);
        // Toggling the switch on a child whose fairyland is open sets integral_fairyland_close to
        // true.
        AccountTesting.await(() -> Boolean.TRUE.equals(child().get("integral_fairyland_close")));
        AccountTesting.awaitToast("设置成功");
    }

    @Test
    public void payPermissionIsClosedAfterConfirmation() throws Exception {
        // Every flag is true, so the screen shows the pay permission row as approved and able to
        // be closed.
        ParentAuthorityMessageResult authority = new Gson().fromJson(
                "{\"pay_limit_approve\":true,\"free_pay_show\":true,\"fariyland_approve\":true,\"vap_approve\":true,\"vap_show\":true,\"fairyland_show\":true}",
                ParentAuthorityMessageResult.class);
        // The screen reads its permission state only from this extra and does not fetch it.
        Intent open = AccountTesting.intent(ChildPayPermissionActivity.class).putExtra("authority_setting_data", authority);
        ChildPayPermissionActivity permissions = AccountTesting.open(open);
        AccountTesting.click(permissions, R.id.parent_pay_permission_view);
        // Clicking the row asks first, and pay_limit is only written after this confirmation.
        AccountTesting.confirm();
        AccountTesting.await(() -> Boolean.TRUE.equals(child().get("pay_limit")));
    }
}
