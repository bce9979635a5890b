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
import com.sybelio.jzt.testing.AppTestRunner;
import com.sybelio.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** SMS-code login: send the code, log in with it; the server's error for a wrong code; the next screen. */
@RunWith(AppTestRunner.class)
public class SmsLoginTest {
    private ParentLoginCodeActivity login;

    @Before
    public void setUp() throws Exception {
        AccountTesting.reset();
        login = AccountTesting.open(AccountTesting.intent(ParentLoginCodeActivity.class));
    }

    private void sendCode() throws Exception {
        AccountTesting.type(login, R.id.login_edit_phone, PHONE);
        AccountTesting.click(login, R.id.login_send_message_code);
        AccountTesting.await(() -> AccountTesting.smsCode(PHONE) != null);
    }

    @Test
    public void newParentLogsInWithTheSentCodeAndGoesOnToAddAChild() throws Exception {
        sendCode();
        AccountTesting.type(login, R.id.login_input_message_code, AccountTesting.smsCode(PHONE));
        AccountTesting.click(login, R.id.login_btn_login);

        Intent next = AccountTesting.awaitStarted();
        assertEquals(ParentRegisterAddChildActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(PHONE, next.getStringExtra("key_phone"));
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
