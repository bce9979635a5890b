/*
 * Drives the add-child flows through real screens against StubServer and checks both the intents
 * each step starts and the rows it leaves in the store. Every test resets state, signs a parent
 * in, then walks one route: routing to a found child, the choice screen with its deep links, the
 * web page's child with an SMS-checked phone, or binding by account and password. Each binding is
 * verified through children(), which reads the students list of the users row keyed 5001. Steps
 * that follow a server answer wait with awaitStarted, while steps a click starts directly use
 * nextStarted.
 */
package com.sybelio.jzt.account;

import static com.sybelio.jzt.account.AccountTesting.PHONE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.sybelio.jzt.R;
import com.sybelio.jzt.activity.MainActivity;
import com.sybelio.jzt.activity.ParentCommonWebViewActivity;
import com.sybelio.jzt.activity.settings.AddChildActivity;
import com.sybelio.jzt.activity.user.ParentStatusActivity;
import com.sybelio.jzt.activity.user.addchild.ParentChildCheckPhoneActivity;
import com.sybelio.jzt.activity.user.addchild.ParentHasChildActivity;
import com.sybelio.jzt.activity.user.addchild.ParentHasChildSelectActivity;
import com.sybelio.jzt.testing.AppTestRunner;
import com.sybelio.jzt.testing.AppThreads;
import com.sybelio.jzt.web.WebTesting;
import com.sybelio.jzt.webkit.ParentCommonJsCallNativeInterface;
import com.sybelio.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.List;
import java.util.Map;

/** Adding a child: the routing, the found child bound by identity, the has-teacher choice, the page's child with its checked phone, account and password. */
@RunWith(AppTestRunner.class)
public class AddChildTest {
    /**
     * A bare Activity with no behaviour of its own, used only as the context from which
     * ParentNavigator starts its first screen.
     */
    private Activity host;

    @Before
    public void setUp() throws Exception {
        // Runs before host is built so that no store rows or started intents from an earlier test
        // leak into this one.
        AccountTesting.reset();
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Fails with a cast or null error if the users row keyed 5001 is missing, so each test depends
     * on sign-in leaving that row in place.
     */
    private List<?> children() {
        Map<?, ?> user = (Map<?, ?>) StubServer.get().store.table("users").get("5001");
        return (List<?>) user.get("students");
    }

    @Test
    public void childUnderTheParentsPhoneIsFoundAndBoundByIdentity() throws Exception {
        AccountTesting.signIn(PHONE);
        // Routing depends on the server's answer for the signed-in phone, so the first started
        // screen tells which branch was taken.
        ParentNavigator.checkChildAndNavigate(host, "personal", "me");
        Intent found = AccountTesting.awaitStarted();
        assertEquals(ParentHasChildActivity.class.getName(), found.getComponent().getClassName());
        // The found child's id and name reach the confirmation screen as extras, so the child is
        // bound by identity and nothing has to be typed.
        assertEquals("30001", found.getStringExtra("key_sid"));
        assertEquals("王小明", found.getStringExtra("key_std_name"));

        ParentHasChildActivity hasChild = AccountTesting.open(found);
        // Confirming leads to the relation screen, and only picking a relation there, mother here,
        // finishes the binding and opens the main screen.
        AccountTesting.click(hasChild, R.id.parent_has_child_confirm);
        ParentStatusActivity status = AccountTesting.open(AccountTesting.nextStarted());
        AccountTesting.click(status, R.id.parent_status_mother);

        Intent main = AccountTesting.awaitStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The bound id must be the first entry of the parent's students list, which starts empty
        // after reset.
        assertEquals("30001", children().get(0));
    }

    @Test
    public void withoutAFoundChildTheParentChoosesHowToAddOne() throws Exception {
        // This phone has no child on the server, so routing falls through to the screen that
        // offers ways to add one.
        AccountTesting.signIn("13800000009");
        ParentNavigator.checkChildAndNavigate(host, "personal", "me");
        Intent select = AccountTesting.awaitStarted();
        assertEquals(ParentHasChildSelectActivity.class.getName(), select.getComponent().getClassName());

        ParentHasChildSelectActivity choice = AccountTesting.open(select);
        AccountTesting.click(choice, R.id.parent_add_has_teacher_btn);
        Intent toStudentApp = AccountTesting.nextStarted();
        // Splitting at the question mark compares scheme, host and path while ignoring the query,
        // whose rawdata payload varies.
        assertEquals("a17parent://platform.open.api/regist/common", toStudentApp.getData().toString().split("\\?")[0]);
        AccountTesting.click(choice, R.id.parent_add_create_btn);
        Intent create = AccountTesting.nextStarted();
        assertEquals(ParentCommonWebViewActivity.class.getName(), create.getComponent().getClassName());
        assertEquals("/view/mobile/parent/child_info/add.vpage", create.getStringExtra("load_url"));

        // the student app hands the registered child back through the deep link
        Intent back = new Intent(Intent.ACTION_VIEW, Uri.parse("a17parent://platform.open.api/parent_new_add_child?rawdata="
                + Uri.encode("{\"status_code\":1,\"user_info\":{\"uid\":\"30002\",\"mobile\":\"\"}}")));
        // Targeting the select screen explicitly makes open() create it with the deep link as its
        // launch intent, as if the student app had returned.
        back.setClass(host, ParentHasChildSelectActivity.class);
        AccountTesting.open(back);
        Intent status = AccountTesting.nextStarted();
        assertEquals(ParentStatusActivity.class.getName(), status.getComponent().getClassName());
        // The uid from the rawdata JSON, 30002, must reach the relation screen under this extra
        // key, spelled as the screen reads it.
        assertEquals("30002", status.getStringExtra("key_sutdent_id"));
    }

    @Test
    public void childIsCreatedWithItsCheckedPhone() throws Exception {
        AccountTesting.signIn("13800000009");
        // the add-child page hands the child's details over
        ParentCommonWebViewActivity page = AccountTesting.open(AccountTesting.intent(ParentCommonWebViewActivity.class)
                .putExtra("load_url", "/view/mobile/parent/child_info/add.vpage"));
        ((ParentCommonJsCallNativeInterface) shadowOf(WebTesting.find(page.getWindow().getDecorView()))
                .getJavascriptInterface("external")).registerChannelCStudentInfo("{\"name\":\"赵小刚\",\"grade\":\"3\"}");
        // Handing the child's details to the page's JavaScript interface is what starts the phone
        // check screen, once that answer arrives.
        Intent check = AccountTesting.awaitStarted();
        ParentChildCheckPhoneActivity phone = AccountTesting.open(check);
        AccountTesting.type(phone, R.id.parent_add_edit_phone, "13900000003");
        AccountTesting.click(phone, R.id.parent_send_message_code);
        // Waits until the server has recorded a code for the typed phone, so the correct code can
        // be read back further down.
        AccountTesting.await(() -> AccountTesting.smsCode("13900000003") != null);
        // A wrong code first, to show that a failed check neither starts a screen nor creates the
        // child.
        AccountTesting.type(phone, R.id.parent_input_message_code, "000000");
        AccountTesting.click(phone, R.id.parent_btn_next);
        // Letting pending work finish matters here, because without it the two assertions below
        // could pass before the rejected answer even arrived.
        AppThreads.settle();
        assertNull(AccountTesting.nextStarted());
        assertTrue(children().isEmpty());

        // The code the server actually issued for 13900000003, read from its store.
        AccountTesting.type(phone, R.id.parent_input_message_code, AccountTesting.smsCode("13900000003"));
        AccountTesting.click(phone, R.id.parent_btn_next);

        Intent status = AccountTesting.awaitStarted();
        assertEquals(ParentStatusActivity.class.getName(), status.getComponent().getClassName());
        // The new child's id is assigned by the server, so it is read from the extra rather than
        // expected as a constant.
        String sid = status.getStringExtra("key_sutdent_id");
        assertEquals(sid, children().get(0));
        assertEquals("赵小刚", ((Map<?, ?>) StubServer.get().store.table("students").get(sid)).get("real_name"));
    }

    @Test
    public void childIsBoundByAccountAndPassword() throws Exception {
        AccountTesting.signIn("13800000009");
        AddChildActivity add = AccountTesting.open(AccountTesting.intent(AddChildActivity.class));
        // Account 30002 with a bad password must yield the server's error toast and leave the
        // students list empty.
        AccountTesting.type(add, R.id.login_edit_account, "30002");
        AccountTesting.type(add, R.id.login_edit_pwd, "wrong");
        AccountTesting.click(add, R.id.add_btn);
        AccountTesting.awaitToast("学生账号或密码错误");
        assertTrue(children().isEmpty());

        // Only the account field is kept and the password is replaced, so the second click resends
        // the same account with the right password.
        AccountTesting.type(add, R.id.login_edit_pwd, "hong456");
        AccountTesting.click(add, R.id.add_btn);
        // The screen finishes itself on success, which marks the point where the binding has been
        // stored.
        AccountTesting.await(add::isFinishing);
        assertEquals("30002", children().get(0));
    }

    @Test
    public void registerTextOpensTheStudentAppsRegistration() throws Exception {
        AccountTesting.signIn("13800000009");
        AddChildActivity add = AccountTesting.open(AccountTesting.intent(AddChildActivity.class));
        // The register text sends the parent to the student app's registration link instead of
        // binding on the spot.
        AccountTesting.click(add, R.id.register_student_add);
        Intent toStudentApp = AccountTesting.nextStarted();
        assertEquals("a17parent://platform.open.api/regist/common", toStudentApp.getData().toString().split("\\?")[0]);
        // The rawdata JSON names the return link, the same parent_new_add_child path that the
        // choice test feeds back to the select screen.
        assertEquals("a17parent://platform.open.api/parent_new_add_child",
                new org.json.JSONObject(toStudentApp.getData().getQueryParameter("rawdata")).getString("uri"));
    }
}
