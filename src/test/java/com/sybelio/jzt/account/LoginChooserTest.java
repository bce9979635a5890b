package com.sybelio.jzt.account;

import static com.sybelio.jzt.account.AccountTesting.PHONE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.sybelio.jzt.R;
import com.sybelio.jzt.activity.MainActivity;
import com.sybelio.jzt.activity.user.ParentLoginCodeActivity;
import com.sybelio.jzt.kotlin.activity.login.ParentLoginChooseActivityKT;
import com.sybelio.jzt.kotlin.liveurl.ParentCommonThirdLoginManager;
import com.sybelio.jzt.kotlin.liveurl.ParentLoginRequestManager;
import com.sybelio.jzt.testing.AppTestRunner;
import com.sybelio.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Map;

/** The login chooser: WeChat (refused by the sign-in stand-in), phone login, skip; the login answer's next step. */
@RunWith(AppTestRunner.class)
public class LoginChooserTest {
    private ParentLoginChooseActivityKT chooser;

    @Before
    public void setUp() throws Exception {
        AccountTesting.reset();
        chooser = AccountTesting.open(AccountTesting.intent(ParentLoginChooseActivityKT.class));
    }

    @Test
    public void wechatIsRefusedPhoneOpensTheCodeScreenSkipOpensMain() throws Exception {
        AccountTesting.click(chooser, R.id.parent_user_login_choose_wx);
        AccountTesting.awaitToast("此设备未安装微信，请安装后重试");

        AccountTesting.click(chooser, R.id.parent_user_login_choose_phone);
        Intent code = AccountTesting.nextStarted();
        assertEquals(ParentLoginCodeActivity.class.getName(), code.getComponent().getClassName());
        assertEquals("0", code.getStringExtra("key_login_source"));

        AccountTesting.click(chooser, R.id.parent_login_new_user_skip);
        Intent main = AccountTesting.nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertFalse(UserInfoManager.getInstance().isLogin());
    }

    @Test
    public void loginAnswerLeadsByItsNextStep() throws Exception {
        // WeChat answered the chooser (the sign-in stand-in refuses, so the test plays its answer):
        // an unknown WeChat account (step 2) must first give its phone: the code screen
        ParentCommonThirdLoginManager.Companion.getInstance().setUnionId("wx-union-1");
        chooser.requestWeiXin();
        Intent code = AccountTesting.awaitStarted();
        assertEquals(ParentLoginCodeActivity.class.getName(), code.getComponent().getClassName());
        assertTrue(code.getBooleanExtra("key_login_weixin", false));

        // the manager's phone login (step 0): signed in, main screen
        ParentLoginRequestManager manager = ParentLoginRequestManager.Companion.getInstance(chooser);
        StubServer.get().store.table("sms_codes").put(PHONE, "123456");
        manager.requestLoginInfo(chooser, PHONE, "123456", 2, "", "login");
        Intent main = AccountTesting.awaitStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(UserInfoManager.getInstance().isLogin());

        // the phone is bound to another WeChat (step 3): asks before rebinding
        ParentCommonThirdLoginManager.Companion.getInstance().setUnionId("wx-union-2");
        StubServer.get().store.table("sms_codes").put(PHONE, "654321");
        manager.requestLoginInfo(chooser, PHONE, "654321", 2, "", "login");
        View rebind = AccountTesting.awaitQuestion();
        Map<?, ?> user = (Map<?, ?>) StubServer.get().store.values("users").get(0);
        assertEquals("wx-union-1", user.get("union_id"));
        // the parent agrees: the phone is bound to this WeChat and signed in
        rebind.performClick();
        Intent rebound = AccountTesting.awaitStarted();
        assertEquals(MainActivity.class.getName(), rebound.getComponent().getClassName());
        assertEquals("wx-union-2", user.get("union_id"));
    }
}
