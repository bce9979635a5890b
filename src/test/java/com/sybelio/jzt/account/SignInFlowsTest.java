/*
 * Covers three account flows against the in-process StubServer: the image captcha that must pass
 * before an SMS code is sent, binding a phone to a child with its SMS code, and setting a new
 * password after "forgot". Each test starts from `AccountTesting.reset` and reads the stub
 * server's tables (`captchas`, `sms_codes`, `users`) to find the values the server issued and to
 * check what it stored. The password tests sign in first and then clear the app's login info, so
 * the server keeps the user while the app is signed out. Every flow is driven through the screens'
 * own fields and buttons, and the next screen is read from the intent each one starts.
 */
package com.sybelio.jzt.account;

import static com.sybelio.jzt.account.AccountTesting.PHONE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.sybelio.jzt.R;
import com.sybelio.jzt.activity.MainActivity;
import com.sybelio.jzt.activity.user.BindPhoneLoginActivity;
import com.sybelio.jzt.activity.user.ModifyPwdActivity;
import com.sybelio.jzt.activity.user.ParentStatusActivity;
import com.sybelio.jzt.kotlin.activity.login.ParentLoginImageCodeDialogKT;
import com.sybelio.jzt.testing.AppTestRunner;
import com.sybelio.jzt.testing.AppThreads;
import com.sybelio.stubserver.StubServer;
import com.sybelio.utils.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.List;
import java.util.Map;

/** Image captcha before the SMS code; binding a phone; a new password after "forgot" (not kept on the phone). */
@RunWith(AppTestRunner.class)
public class SignInFlowsTest {

    /**
     * Each test starts with no account, stored codes or tables left from another test.
     */
    @Before
    public void setUp() throws Exception {
        AccountTesting.reset();
    }

    /**
     * The table is fetched on every call, so the wait lambdas below see rows the server adds
     * later.
     */
    private static Map<?, ?> table(String name) {
        return StubServer.get().store.table(name);
    }

    @Test
    public void captchaMustMatchBeforeTheSmsCodeIsSent() throws Exception {
        // A bare activity is enough to host the navigator call that starts the captcha dialog.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ParentNavigator.openImageCodeDialogByPhone(host, PHONE, "login");
        ParentLoginImageCodeDialogKT dialog = AccountTesting.open(AccountTesting.nextStarted());
        // The captcha exists only once the dialog's picture request has been answered.
        AccountTesting.await(() -> !table("captchas").isEmpty());
        // At this point the table holds a single captcha, so its only key is the token the dialog
        // is showing.
        String token = (String) table("captchas").keySet().iterator().next();

        // The typed answer is always wrong: if the stored answer is "0000" the test types "1111",
        // otherwise it types "0000".
        AccountTesting.type(dialog, R.id.login_input_message_code, "0000".equals(table("captchas").get(token)) ? "1111" : "0000");
        AccountTesting.click(dialog, R.id.login_image_code_ok);
        AccountTesting.awaitToast("图形验证码错误(30011)");
        // No SMS code is stored for the phone, so the wrong captcha blocked the send.
        assertNull(AccountTesting.smsCode(PHONE));

        // a wrong answer loads a new picture with a new token
        AccountTesting.await(() -> table("captchas").size() == 1 && !table("captchas").containsKey(token));
        // The single remaining key is the new token, and its value is the right answer.
        String fresh = (String) table("captchas").keySet().iterator().next();
        AccountTesting.type(dialog, R.id.login_input_message_code, (String) table("captchas").get(fresh));
        AccountTesting.click(dialog, R.id.login_image_code_ok);
        // The dialog finishes itself once the right answer is accepted.
        AccountTesting.await(dialog::isFinishing);
        assertNotNull(AccountTesting.smsCode(PHONE));
    }

    @Test
    public void phoneIsBoundWithItsCodeAndTheParentSignedIn() throws Exception {
        // The student id and the bind-and-login flag make this screen sign the parent in after
        // binding.
        Intent bind = AccountTesting.intent(BindPhoneLoginActivity.class)
                .putExtra(BindPhoneLoginActivity.EXTRA_STUDENT_ID, "30002")
                .putExtra(BindPhoneLoginActivity.EXTRA_BIND_AND_LOGIN, true);
        BindPhoneLoginActivity screen = AccountTesting.open(bind);
        AccountTesting.type(screen, R.id.parent_bind_input_telephone_num, PHONE);
        AccountTesting.click(screen, R.id.get_message_code);
        // The server has stored the code only after the screen's send request was handled.
        AccountTesting.await(() -> AccountTesting.smsCode(PHONE) != null);
        // Background work is settled so the screen has handled the send answer before the code is
        // typed.
        AppThreads.settle();
        AccountTesting.type(screen, R.id.parent_bind_input_message_code, AccountTesting.smsCode(PHONE));
        AccountTesting.click(screen, R.id.parent_login_next_step_btn);

        Intent main = AccountTesting.awaitStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(UserInfoManager.getInstance().isLogin());
        // The first user in the table is the one created by binding, since `reset` emptied it.
        Map<?, ?> user = (Map<?, ?>) StubServer.get().store.values("users").get(0);
        assertEquals(PHONE, user.get("mobile"));
        assertEquals("30002", ((List<?>) user.get("students")).get(0));
    }

    @Test
    public void forgottenPasswordIsReplacedAndTheParentLogsInWithIt() throws Exception {
        // Signing in and then clearing the app's login info leaves user 5001 on the server while
        // the app is signed out.
        AccountTesting.signIn(PHONE, "30001");
        UserInfoManager.getInstance().clearLoginInfo();
        // A known code is stored so that the `verify_code` extra matches what the server expects.
        StubServer.get().store.table("sms_codes").put(PHONE, "246810");
        Intent modify = AccountTesting.intent(ModifyPwdActivity.class).putExtra("phone_num", PHONE).putExtra("verify_code", "246810");
        ModifyPwdActivity screen = AccountTesting.open(modify);
        AccountTesting.type(screen, R.id.first_input_pwd, "newpass1");
        // Confirmation differs from the first entry, so the screen only shows its mismatch toast.
        AccountTesting.type(screen, R.id.confirm_input_pwd, "newpass2");
        AccountTesting.click(screen, R.id.login_btn_login);
        AccountTesting.awaitToast(screen.getString(R.string.login_input_password_different_text));

        // With the confirmation corrected, the same screen submits the new password.
        AccountTesting.type(screen, R.id.confirm_input_pwd, "newpass1");
        AccountTesting.click(screen, R.id.login_btn_login);
        Intent main = AccountTesting.awaitStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The server's user 5001 now holds the new password, and the app signs in as that user.
        assertEquals("newpass1", ((Map<?, ?>) StubServer.get().store.table("users").get("5001")).get("password"));
        assertEquals("5001", UserInfoManager.getInstance().getUserId());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aNewPasswordForAnAccountThatLoadsItsIdentityIsNotKept() throws Exception {
        AccountTesting.signIn(PHONE, "30001");
        UserInfoManager.getInstance().clearLoginInfo();
        ((Map<String, Object>) table("users").get("5001")).put("need_load_identity", true);
        StubServer.get().store.table("sms_codes").put(PHONE, "246810");
        Intent modify = AccountTesting.intent(ModifyPwdActivity.class).putExtra("phone_num", PHONE).putExtra("verify_code", "246810");
        ModifyPwdActivity screen = AccountTesting.open(modify);
        AccountTesting.type(screen, R.id.first_input_pwd, "newpass1");
        AccountTesting.type(screen, R.id.confirm_input_pwd, "newpass1");
        AccountTesting.click(screen, R.id.login_btn_login);
        assertEquals(ParentStatusActivity.class.getName(), AccountTesting.awaitStarted().getComponent().getClassName());
        // The password preference stays empty, so the new password was not saved on the phone.
        assertEquals("", PreferenceUtils.getString("shared_preferences_set", "login_pwd", ""));
    }

    @Test
    public void theNewPasswordsClearButtonEmptiesIt() throws Exception {
        // No SMS code is stored here; the clear button needs no server.
        Intent modify = AccountTesting.intent(ModifyPwdActivity.class).putExtra("phone_num", PHONE).putExtra("verify_code", "246810");
        ModifyPwdActivity screen = AccountTesting.open(modify);
        AccountTesting.type(screen, R.id.first_input_pwd, "newpass1");
        AccountTesting.click(screen, R.id.login_edit_pwd_clear);
        assertEquals("", ((TextView) screen.findViewById(R.id.first_input_pwd)).getText().toString());
    }
}
