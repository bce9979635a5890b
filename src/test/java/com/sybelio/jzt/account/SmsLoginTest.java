package com.sybelio.jzt.account;

import static com.sybelio.jzt.account.AccountTesting.PHONE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.sybelio.jzt.R;
import com.sybelio.jzt.activity.MainActivity;
import com.sybelio.jzt.activity.user.ParentLoginCodeActivity;
import com.sybelio.jzt.activity.user.ParentRegisterAddChildActivity;
import com.sybelio.jzt.activity.user.ParentStatusActivity;
import com.sybelio.jzt.kotlin.activity.login.ParentLoginChooseActivityKT;
import com.sybelio.jzt.testing.AppTestRunner;
import com.sybelio.jzt.testing.AppThreads;
import com.sybelio.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/**
 * SMS-code login, opened from the login chooser's phone button: send the code, log in with it; the
 * server's error for a wrong code; the next screen (a new parent registers on the add-child screen).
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

    @Test
    public void newParentLogsInWithTheSentCodeThenBindsOrCreatesTheChildAccount() throws Exception {
        sendCode();
        AccountTesting.type(login, R.id.login_input_message_code, AccountTesting.smsCode(PHONE));
        AccountTesting.click(login, R.id.login_btn_login);

        Intent next = AccountTesting.awaitStarted();
        assertEquals(ParentRegisterAddChildActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(PHONE, next.getStringExtra("key_phone"));

        // the register screen: a child's account and password, or a new parent account
        ParentRegisterAddChildActivity register = AccountTesting.open(next);
        AccountTesting.type(register, R.id.parent_bind_account, "30002");
        AccountTesting.type(register, R.id.parent_bind_edit_pwd, "hong456");
        AccountTesting.click(register, R.id.parent_bind_child_btn);
        Intent status = AccountTesting.awaitStarted();
        assertEquals(ParentStatusActivity.class.getName(), status.getComponent().getClassName());
        assertEquals("30002", status.getStringExtra("key_sutdent_id"));

        AccountTesting.click(register, R.id.login_regist_c_user);
        Intent main = AccountTesting.awaitStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        Map<?, ?> user = (Map<?, ?>) StubServer.get().store.values("users").get(0);
        assertEquals(Boolean.TRUE, user.get("parent_is_create"));
        assertEquals(String.valueOf(user.get("user_id")), UserInfoManager.getInstance().getUserId());
    }

    @Test
    public void parentWithAChildIsSignedInAndOpensMain() throws Exception {
        Map<String, Object> user = AccountTesting.signIn(PHONE, "30001");
        UserInfoManager.getInstance().clearLoginInfo();
        sendCode();
        AccountTesting.type(login, R.id.login_input_message_code, AccountTesting.smsCode(PHONE));
        AccountTesting.click(login, R.id.login_btn_login);

        Intent next = AccountTesting.awaitStarted();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(UserInfoManager.getInstance().isLogin());
        assertEquals(user.get("session_key"), UserInfoManager.getInstance().getToken());
        assertEquals("30001", UserInfoManager.getInstance().getSid());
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
