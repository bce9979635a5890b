/*
 * Opens screens from older app versions one at a time with Robolectric. It checks what they show,
 * what they write to preferences or to StubServer, and which activity they start next. open()
 * builds an activity from an explicit intent for its own class, and nextStarted() takes the next
 * intent that the application recorded as started, so consecutive calls see successive starts.
 * Tests that need a signed-in parent call PointReadTesting.startApp and signIn before opening the
 * screen, or seed StubServer tables with the data the screen loads.
 */
package com.sybelio.jzt.versions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.sybelio.event.EventBus;
import com.sybelio.j.toast.CustomToast;
import com.sybelio.jzt.R;
import com.sybelio.jzt.activity.AudioTestActivity;
import com.sybelio.jzt.activity.ParentCommonPlayerActivity;
import com.sybelio.jzt.activity.checknewwork.ParentCheckNetWorkToolActivity;
import com.sybelio.jzt.activity.settings.AboutUsActivity;
import com.sybelio.jzt.activity.MainActivity;
import com.sybelio.jzt.activity.ParentCircleActivity;
import com.sybelio.jzt.activity.ParentListActivity;
import com.sybelio.jzt.activity.SelectClasstListActivity;
import com.sybelio.jzt.activity.settings.SettingActivity;
import com.sybelio.jzt.activity.user.LoginActivityOld;
import com.sybelio.jzt.account.UserInfoManager;
import com.sybelio.jzt.pointread.PointReadTesting;
import com.sybelio.jzt.pointread.activity.ParentPointReadChoiceBookListActivity;
import com.sybelio.jzt.pointread.bean.ParentPointReadBook;
import com.sybelio.jzt.testing.AppTestRunner;
import com.sybelio.jzt.testing.AppThreads;
import com.sybelio.stubserver.StubServer;
import com.sybelio.utils.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

/** Screens of other versions, each opened from its own intent. */
@RunWith(AppTestRunner.class)
public class OlderScreensTest {

    static <T extends Activity> T open(Class<T> screen) {
        // setup() takes the activity through create, start and resume, so its views and anything
        // loaded in onCreate exist on return.
        return Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    static Intent nextStarted() {
        // Robolectric removes the intent it returns, so the next call yields the following start,
        // or null when none is left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void aboutUsShowsTheVersionAndOpensTheAgreement() {
        // the installed app's version (the manifest names none)
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = "3.9.2";
        AboutUsActivity screen = open(AboutUsActivity.class);
        assertEquals("版本号：3.9.2", ((TextView) screen.findViewById(R.id.about_apk_version)).getText().toString());

        screen.findViewById(R.id.setting_user_info).performClick();
        Intent page = nextStarted();
        // The agreement page's address is somewhere in the extras, so the check searches their
        // string form instead of reading a known key.
        assertTrue(String.valueOf(page.getExtras()), String.valueOf(page.getExtras()).contains("view/mobile/parent/user_agreement"));

        screen.findViewById(R.id.connect_us).performClick();
        // Only the action of the dial intent is checked, not the number it carries.
        assertEquals(Intent.ACTION_DIAL, nextStarted().getAction());
    }

    @Test
    public void olderSettingsSwitchPushOffClearTheCacheAndCheckTheNetwork() throws Exception {
        SettingActivity screen = open(SettingActivity.class);
        // Passing true as the default means an unset key reads as on, so this holds on a fresh
        // start as well as after the screen has stored true.
        assertTrue(PreferenceUtils.getBoolean("shared_preferences_set", "setting_push_messge", true));
        screen.findViewById(R.id.push_message_switch).performClick();
        assertFalse(PreferenceUtils.getBoolean("shared_preferences_set", "setting_push_messge", true));

        screen.findViewById(R.id.settings_clean_cache).performClick();
        // Clearing the cache first asks for confirmation; the positive button of the latest dialog
        // gives it.
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_alert_dialog_positive_button).performClick();
        // The completion toast arrives asynchronously, so the test polls until the latest toast is
        // a CustomToast with the completion text.
        AppThreads.await(() -> ShadowToast.getLatestToast() instanceof CustomToast
                && "清空缓存完成".equals(((CustomToast) ShadowToast.getLatestToast()).messageText.getText().toString()), 10);

        screen.findViewById(R.id.settings_network_status).performClick();
        assertEquals(ParentCheckNetWorkToolActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void audioTestStartsThePlayerBeforeItsFieldIsFilled() {
        // Opening the screen alone starts the player.
        AudioTestActivity screen = open(AudioTestActivity.class);
        Intent player = nextStarted();
        assertEquals(ParentCommonPlayerActivity.class.getName(), player.getComponent().getClassName());
        assertFalse(player.hasExtra(ParentCommonPlayerActivity.EXTRA_URL));
        assertEquals("111.mp4", ((EditText) screen.findViewById(R.id.localUrl)).getText().toString());
    }

    @Test
    public void olderTextbookChooserListsTheGradesBooksAndChangesTheTextbook() throws Exception {
        PointReadTesting.startApp();
        PointReadTesting.signIn("20041", "sk-older", "30041");
        final int[] refreshes = {0};
        // Counts events of type 1100 on the EventBus; choosing a textbook must post exactly one.
        EventBus.register(1100, event -> refreshes[0]++);
        // Subject, grade level 3 and the current book B301 arrive as extras; level 3 is what the
        // selector label shows as the grade.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ParentPointReadChoiceBookListActivity.class)
                .putExtra("key_subject_name", "ENGLISH").putExtra("key_clazz_level", 3).putExtra("key_book_id", "B301");
        ParentPointReadChoiceBookListActivity screen = Robolectric.buildActivity(ParentPointReadChoiceBookListActivity.class, intent).setup().get();
        ListView list = screen.findViewById(R.id.parent_list_view);
        // The book list loads asynchronously, so the test waits until the two books the server
        // offers are in the adapter.
        AppThreads.await(() -> list.getAdapter().getCount() == 2, 10);
        assertEquals("三年级", ((TextView) screen.findViewById(R.id.parent_selector_type)).getText().toString());

        ParentPointReadBook second = (ParentPointReadBook) list.getAdapter().getItem(1);
        // Tapping the second row chooses that book. The server stores the choice under a key built
        // from the session key given to signIn and the subject, and the screen then closes.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        AppThreads.await(screen::isFinishing, 10);
        assertEquals(second.getBook_id(), StubServer.get().store.table("versions_books").get("sk-older/ENGLISH"));
        assertEquals(1, refreshes[0]);
    }

    @Test
    public void olderPasswordLoginSignsTheParentInAndOpensTheMainScreen() throws Exception {
        PointReadTesting.startApp();
        // Clears any session left by startApp, so the login screen starts from a signed-out state.
        UserInfoManager.getInstance().clearLoginInfo();
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("user_id", 5042L);
        user.put("mobile", "13800000042");
        user.put("password", "pw4242");
        user.put("session_key", "sess-42");
        // One student id; after login this first child becomes the selected child in preferences.
        user.put("students", new ArrayList<Object>(Arrays.asList("30001")));
        StubServer.get().store.table("users").put("5042", user);

        LoginActivityOld screen = open(LoginActivityOld.class);
        ((EditText) screen.findViewById(R.id.login_edit_account)).setText("13800000042");
        ((EditText) screen.findViewById(R.id.login_edit_pwd)).setText("pw4242");
        // The login runs asynchronously. The screen finishing marks its end, and the main screen
        // must be the next activity started.
        screen.findViewById(R.id.login_btn_login).performClick();
        AppThreads.await(screen::isFinishing, 10);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("5042", UserInfoManager.getInstance().getUserId());
        assertTrue(UserInfoManager.getInstance().isLoggedIn());
        assertEquals("30001", PreferenceUtils.getString("shared_preferences_set", "shared_preferences_select_child_user_id", ""));
    }

    @Test
    public void olderClassPickerListsTheParentsClassesAndOpensTheCircleOfTheOneTapped() throws Exception {
        PointReadTesting.startApp();
        PointReadTesting.signIn("20023", "sk-20023", "30023");
        SelectClasstListActivity screen = open(SelectClasstListActivity.class);
        ListView list = screen.findViewById(R.id.select_class_list);
        // The adapter can still be null while classes load, so both conditions are polled; one
        // class is expected for this parent.
        AppThreads.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1, 10);
        assertEquals("一年级一班", ((TextView) list.getAdapter().getView(0, null, list)).getText().toString());

        // Row and item id are both 0; the circle screen that is started receives the class id G200
        // as an extra.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent circle = nextStarted();
        assertEquals(ParentCircleActivity.class.getName(), circle.getComponent().getClassName());
        assertEquals("G200", circle.getStringExtra(ParentCircleActivity.CLASS_ID_EXTRA));
    }

    @Test
    public void olderClassContactsShowTheClassGroupsParents() throws Exception {
        PointReadTesting.startApp();
        PointReadTesting.signIn("20023", "sk-20023", "30023");
        ParentListActivity screen = Robolectric.buildActivity(ParentListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ParentListActivity.class)
                        .putExtra(ParentListActivity.EXTRA_CLASS_ID, "G200")).setup().get();
        GridView grid = screen.findViewById(R.id.parentt_user_layout);
        AppThreads.await(() -> grid.getAdapter() != null, 10);
        assertEquals(3, grid.getAdapter().getCount());
    }
}
