package com.sybelio.jzt.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.sybelio.event.EventBus;
import com.sybelio.jzt.R;
import com.sybelio.jzt.activity.MainActivity;
import com.sybelio.jzt.activity.ParentCommonWebViewActivity;
import com.sybelio.jzt.activity.settings.ParentSettingActivity;
import com.sybelio.jzt.constant.UrlPaths;
import com.sybelio.jzt.popup.PopupDialogHelper;
import com.sybelio.jzt.testing.AppTestRunner;
import com.sybelio.stubserver.StubServer;
import com.sybelio.utils.PreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The start-up popups of the main screen: the server's home popup once, then the selected
 * child's homework popup, then the app's own start-up dialog (ParentDialogManager: the hint to
 * turn push on, or once the ask to set a pay password); on a first start the grow-guide overlay comes first, and tapping it away
 * brings the popup.
 */
@RunWith(AppTestRunner.class)
public class StartupPopupTest {

    private final StubServer server = StubServer.get();

    @Before
    public void setUp() throws Exception {
        ShellTesting.startApp();
        ShellTesting.signIn("3001", "sess-a", "4001", "小明");
        ShellTesting.keepAccount();
        Map<String, Object> home = new LinkedHashMap<>();
        home.put("popup_id", "summer-1");
        home.put("img_url", "");
        home.put("link_url", "/view/mobile/parent/activity/summer.vpage");
        server.store.table("shell_settings").put("home_popup", home);
    }

    @After
    public void tearDown() {
        server.store.table("shell_settings").remove("home_popup");
        ShellTesting.closeAll();
    }

    /** Starts the main screen and waits for the next dialog it shows. */
    private static Dialog dialogAtStart() throws Exception {
        final Dialog before = ShadowDialog.getLatestDialog();
        final MainActivity main = ShellTesting.openMain(null);
        ShellTesting.await(main, () -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void homePopupOnceThenHomeworkPopupThenStartupDialog() throws Exception {
        Dialog popup = dialogAtStart();
        ShellTesting.allStarted();
        popup.findViewById(R.id.parent_popup_image).performClick();
        Intent page = ShellTesting.nextStarted();
        assertEquals(ParentCommonWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("/view/mobile/parent/activity/summer.vpage", page.getStringExtra("load_url"));
        ShellTesting.closeAll();

        // seen once: the next start shows the child's homework popup
        Map<String, Object> homework = new LinkedHashMap<>();
        homework.put("student_id", "4001");
        homework.put("show", true);
        homework.put("title", "数学作业已布置");
        homework.put("content", "今天的口算练习");
        server.store.table("shell_popups").put("h1", homework);
        Dialog hw = dialogAtStart();
        assertEquals("数学作业已布置", ((TextView) hw.findViewById(R.id.parent_homework_popup_title)).getText().toString());
        ShellTesting.closeAll();

        // nothing from the server: the app's own dialog, here the hint to turn push messages on
        server.store.table("shell_popups").clear();
        PreferenceUtils.putBoolean("shared_preferences_set", "setting_push_messge", false);
        Dialog tip = dialogAtStart();
        ShellTesting.allStarted();
        tip.findViewById(R.id.parent_btn_text).performClick();
        assertEquals(ParentSettingActivity.class.getName(), ShellTesting.nextStarted().getComponent().getClassName());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aGrayParentWithoutPayPasswordIsAskedOnceToSetOne() throws Exception {
        server.store.table("shell_settings").remove("home_popup");
        ((Map<String, Object>) server.store.table("users").get("3001")).put("parent_contain_gray", true);
        ShellTesting.keepAccount();

        Dialog pay = dialogAtStart();
        ShellTesting.allStarted();
        pay.findViewById(R.id.parent_btn_next).performClick();
        Intent page = ShellTesting.nextStarted();
        assertEquals(ParentCommonWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(UrlPaths.paymentPath + "?setpaysource=1", page.getStringExtra("load_url"));
        ShellTesting.closeAll();

        // asked once: the next start ends the start-up popups without a dialog ("popups done" event)
        final Dialog before = ShadowDialog.getLatestDialog();
        final AtomicBoolean done = new AtomicBoolean();
        EventBus.EventListener popupsDone = event -> done.set(true);
        EventBus.register(PopupDialogHelper.EVENT_POPUP_CLOSED, popupsDone);
        try {
            ShellTesting.openMain(null);
            ShellTesting.await(done::get);
        } finally {
            EventBus.unregister(PopupDialogHelper.EVENT_POPUP_CLOSED, popupsDone);
        }
        assertSame(before, ShadowDialog.getLatestDialog());
    }

    @Test
    public void growGuideComesFirstOnAFirstStartAndThePopupWaitsForIt() throws Exception {
        PreferenceUtils.putString("shared_preferences_set", "sp_guide_app_last_version", "");
        final Dialog before = ShadowDialog.getLatestDialog();
        final MainActivity main = ShellTesting.openMain(null);
        final View guide = main.findViewById(R.id.parent_guide_grow_layout);
        assertEquals(View.VISIBLE, guide.getVisibility());
        assertEquals(main.getString(R.string.parent_guide_resource_content_title),
                ((TextView) guide.findViewById(R.id.parent_guide_content_title)).getText().toString());
        // tapping the guide away asks for the popup again and shows it
        guide.performClick();
        assertEquals(View.GONE, guide.getVisibility());
        ShellTesting.await(main, () -> ShadowDialog.getLatestDialog() != before);
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.parent_popup_image));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
