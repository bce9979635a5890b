package com.sybelio.jzt.account;

import static com.sybelio.jzt.account.AccountTesting.PHONE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.sybelio.jzt.R;
import com.sybelio.jzt.activity.MainActivity;
import com.sybelio.jzt.activity.user.ParentLoginCodeActivity;
import com.sybelio.jzt.activity.user.ParentRegisterAddChildActivity;
import com.sybelio.jzt.kotlin.activity.login.ParentLoginChooseActivityKT;
import com.sybelio.jzt.testing.AppTestRunner;
import com.sybelio.jzt.testing.AppThreads;
import com.sybelio.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Map;

/**
 * SMS-code login, opened from the login chooser's phone button: a new parent adds a child (account,
 * password, identity) or registers, and is signed in; with a child, the next login opens the main
 * screen; the server's error for a wrong code.
 */
@RunWith(AppTestRunner.class)
public class SmsLoginTest {
    private ParentLoginCodeActivity login;

    @Before
    public void setUp() throws Exception {
        AccountTesting.reset();
        ParentLoginChooseActivityKT chooser = AccountTesting.open(AccountTesting.intent(ParentLoginChooseActivityKT.class));
        AccountTesting.click(chooser, R.id.parent_user_login_choose_phone);
        login = AccountTesting.open(AccountTesting.nextStarted());
    }

    private void sendCode() throws Exception {
        AccountTesting.type(login, R.id.login_edit_phone, PHONE);
        AccountTesting.click(login, R.id.login_send_message_code);
        // the screen has handled the answer: its countdown runs
        AccountTesting.await(() -> !login.findViewById(R.id.login_send_message_code).isEnabled());
        AppThreads.settle();
    }

    /** Logs in with the code the server sent; the screen the login opens. */
    private Intent logIn() throws Exception {
        sendCode();
        AccountTesting.type(login, R.id.login_input_message_code, AccountTesting.smsCode(PHONE));
        AccountTesting.click(login, R.id.login_btn_login);
        return AccountTesting.awaitStarted();
    }

    /** A new parent's login goes on to the register screen (next step 2). */
    private ParentRegisterAddChildActivity registerScreen() throws Exception {
        Intent next = logIn();
        assertEquals(ParentRegisterAddChildActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(PHONE, next.getStringExtra("key_phone"));
        return AccountTesting.open(next);
    }

    /** The new parent adds the seed child by its account and password and says 妈妈; the screen that opens. */
    private Intent addSeedChildAsMother() throws Exception {
        ParentRegisterAddChildActivity register = registerScreen();
        AccountTesting.type(register, R.id.parent_bind_account, "30001");
        AccountTesting.type(register, R.id.parent_bind_edit_pwd, "abc123");
        AccountTesting.click(register, R.id.parent_bind_child_btn);
        Intent status = AccountTesting.awaitStarted();
        assertEquals("30001", status.getStringExtra("key_sutdent_id"));
        AccountTesting.click(AccountTesting.open(status), R.id.parent_status_mother);
        return AccountTesting.awaitStarted();
    }

    private static Map<?, ?> serverUser() {
        return (Map<?, ?>) StubServer.get().store.values("users").get(0);
    }

    @Test
    public void newParentAddsTheSeedChildAndIsSignedInWithIt() throws Exception {
        Intent main = addSeedChildAsMother();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(UserInfoManager.getInstance().isLogin());
        assertEquals(serverUser().get("session_key"), UserInfoManager.getInstance().getToken());
        assertEquals(Arrays.asList("30001"), serverUser().get("students"));
        assertEquals("MOTHER", ((Map<?, ?>) StubServer.get().store.table("students").get("30001")).get("identity_" + serverUser().get("user_id")));
        assertEquals("王小明", UserInfoManager.getInstance().getCurrentStudentName());
    }

    @Test
    public void newParentRegistersWithTheChildsAccountAndIsSignedIn() throws Exception {
        AccountTesting.click(registerScreen(), R.id.login_regist_c_user);
        Intent main = AccountTesting.awaitStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(Boolean.TRUE, serverUser().get("parent_is_create"));
        assertTrue(UserInfoManager.getInstance().isLogin());
        assertEquals(serverUser().get("session_key"), UserInfoManager.getInstance().getToken());
        // the seed child's account names this phone as its parent's
        assertEquals(Arrays.asList("30001"), serverUser().get("students"));
        assertEquals("30001", UserInfoManager.getInstance().getSid());
    }

    @Test
    public void parentWhoAddedAChildLogsInAgainStraightToMain() throws Exception {
        addSeedChildAsMother();
        LogoutHelper.logout(login);
        AccountTesting.nextStarted();
        assertFalse(UserInfoManager.getInstance().isLogin());

        Intent next = logIn();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(UserInfoManager.getInstance().isLogin());
        assertEquals(serverUser().get("session_key"), UserInfoManager.getInstance().getToken());
        assertEquals("30001", UserInfoManager.getInstance().getSid());
    }

    /** The code asked for twice before the first answer: one countdown, a second a second. */
    @Test
    public void codeAskedForTwiceCountsDownOnce() throws Exception {
        AccountTesting.type(login, R.id.login_edit_phone, PHONE);
        TextView send = (TextView) login.findViewById(R.id.login_send_message_code);
        send.performClick();
        send.performClick();
        AppThreads.settle();
        Thread.sleep(4500);
        shadowOf(Looper.getMainLooper()).idle();
        // five ticks (120 to 116) since the second answer, give or take one; two countdowns tick ten
        int left = Integer.parseInt(send.getText().toString().replace("秒后重发", ""));
        assertTrue("counted down to " + left, left >= 115);
    }

    @Test
    public void wrongCodeShowsTheServersError() throws Exception {
        sendCode();
        String wrong = AccountTesting.smsCode(PHONE).equals("111111") ? "222222" : "111111";
        AccountTesting.type(login, R.id.login_input_message_code, wrong);
        ShadowToast.reset();
        AccountTesting.click(login, R.id.login_btn_login);

        AccountTesting.awaitToast("验证码错误，请重新输入(30020)");
        assertNotNull(StubServer.get().store.table("sms_codes").get(PHONE));
    }
}
