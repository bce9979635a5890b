package com.sybelio.jzt.build;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sybelio.download.update.manager.AppBaseUpdateManager;
import com.sybelio.jzt.R;
import com.sybelio.jzt.activity.GuideActivity;
import com.sybelio.jzt.activity.MainActivity;
import com.sybelio.jzt.activity.WelcomeActivity;
import com.sybelio.jzt.activity.user.ParentLoginCodeActivity;
import com.sybelio.jzt.activity.user.ParentRegisterAddChildActivity;
import com.sybelio.jzt.activity.user.ParentStatusActivity;
import com.sybelio.jzt.kotlin.activity.login.ParentLoginChooseActivityKT;
import com.sybelio.jzt.testing.AppTestRunner;
import com.sybelio.jzt.testing.AppThreads;
import com.sybelio.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The way in on a phone of 360 x 740 dp, by touch, from the launcher's first start: the guide, the
 * login chooser, SMS login, the child's account, 妈妈, the main screen and each of its tabs. On each
 * screen every shown clickable view with an id (and each field) has a size and lies on the screen
 * (unless a scrolling container holds it), and a touch at the centre of the control touched reaches it.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
public class PhoneScreenWalkTest {

    @Test
    public void aNewParentWalksInByTouchOnASmallPhone() throws Exception {
        ValueAnimator.class.getMethod("setDurationScale", float.class).invoke(null, 0f); // animations off
        StubServer.get().store.clear(); // the stand-in back end as a user of the start meets it, whatever tests before left in it
        StubServer.get().seed();
        WelcomeActivity welcome = StartTesting.launch();
        PermissionsRequest asked = shadowOf(welcome).getLastRequestedPermission(); // the system asks; allow
        shadowOf(StartTesting.app()).grantPermissions(asked.requestedPermissions);
        int[] granted = new int[asked.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        welcome.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
        shadowOf(StartTesting.app()).clearNextStartedActivities(); // the system's permission screen
        checkScreen(welcome.getWindow());
        assertEquals(StartTesting.GO_GUIDE, StartTesting.awaitScheduled(welcome));

        GuideActivity guide = open(StartTesting.startedAfter(2000), GuideActivity.class);
        ViewPager pager = (ViewPager) guide.findViewById(R.id.viewpager);
        for (int page = 1; page < pager.getAdapter().getCount(); page++) {
            checkScreen(guide.getWindow());
            pager.setCurrentItem(page); // a swipe
            shadowOf(Looper.getMainLooper()).idle();
        }
        touch(guide.getWindow(), guide.findViewById(R.id.guid_login_btn)); // 立即体验
        ParentLoginChooseActivityKT chooser = open(next(), ParentLoginChooseActivityKT.class);
        AppThreads.await(() -> !(Boolean) ReflectionHelpers.getField(AppBaseUpdateManager.getInstance(), "checking"), 30);
        dismissDialog("以后再说"); // 发现新版本
        touch(chooser.getWindow(), chooser.findViewById(R.id.parent_user_login_choose_phone)); // 手机号登录

        ParentLoginCodeActivity login = open(next(), ParentLoginCodeActivity.class);
        type(login, R.id.login_edit_phone, "13800000001");
        View sendCode = login.findViewById(R.id.login_send_message_code);
        touch(login.getWindow(), sendCode);
        AppThreads.await(() -> !sendCode.isEnabled(), 30); // the code is sent: the countdown runs
        type(login, R.id.login_input_message_code, (String) StubServer.get().store.table("sms_codes").get("13800000001"));
        touch(login.getWindow(), login.findViewById(R.id.login_btn_login));

        ParentRegisterAddChildActivity bind = open(next(), ParentRegisterAddChildActivity.class);
        type(bind, R.id.parent_bind_account, "30001");
        type(bind, R.id.parent_bind_edit_pwd, "abc123");
        touch(bind.getWindow(), bind.findViewById(R.id.parent_bind_child_btn));
        ParentStatusActivity status = open(next(), ParentStatusActivity.class);
        touch(status.getWindow(), status.findViewById(R.id.parent_status_mother)); // 妈妈

        MainActivity main = open(next(), MainActivity.class);
        for (int tab : new int[]{R.id.mti_main, R.id.mti_live, R.id.activity_main_bottom_tab_study_progress,
                R.id.mti_study, R.id.mti_user_center}) {
            dismissDialog("以后再说", "id/parent_popup_close"); // 学生端, a popup
            View tips = main.findViewById(R.id.parent_guide_grow_layout); // the first-time tips: each touch shows the next, then it closes
            for (int touches = 0; tips.isShown(); touches++) {
                assertTrue("the tips layer stays after 10 touches", touches < 10);
                touch(main.getWindow(), tips);
            }
            touch(main.getWindow(), main.findViewById(tab));
            assertTrue(name(main.findViewById(tab)) + " not selected by a touch", main.findViewById(tab).isSelected());
            AppThreads.settle();
        }
    }

    /** The activity the app started, as the intent has it, created and shown; its requests answered. */
    private static <T extends Activity> T open(Intent intent, Class<T> expected) throws Exception {
        assertNotNull("no screen followed, " + expected.getSimpleName() + " expected", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(expected, intent).setup().get();
        AppThreads.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // the user looks at it a moment
        AppThreads.settle();
        return activity;
    }

    private static Intent next() throws Exception {
        final Intent[] next = new Intent[1];
        AppThreads.await(() -> (next[0] = shadowOf(StartTesting.app()).getNextStartedActivity()) != null, 30);
        return next[0];
    }

    /** A touch on a field focuses it; then the keyboard types the text. */
    private static void type(Activity activity, int id, String text) {
        TextView field = (TextView) activity.findViewById(id);
        touch(activity.getWindow(), field);
        assertTrue(name(field) + " not focused by a touch", field.hasFocus());
        field.setText(text);
    }

    /** Each shown dialog closed by a touch on its button of this text or id/name. */
    private static void dismissDialog(String... buttons) throws Exception {
        AppThreads.settle();
        for (Dialog dialog = showing(); dialog != null; dialog = showing()) { // closing one shows what waited behind it
            View found = null;
            for (String button : buttons) if (found == null) found = withText(dialog.getWindow().getDecorView(), button);
            assertNotNull("the dialog " + dialog.getClass().getSimpleName() + " " + texts(dialog.getWindow().getDecorView()) + " has no button " + Arrays.toString(buttons), found);
            touch(dialog.getWindow(), found);
            assertFalse("the dialog stays after a touch on " + name(found), dialog.isShowing());
            AppThreads.settle();
        }
    }

    private static Dialog showing() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) if (dialog.isShowing()) return dialog;
        return null;
    }

    /** Checks the window's screen, then touches the control's centre (DOWN, UP) as a finger does. */
    private static void touch(Window window, View target) {
        checkScreen(window);
        View root = window.getDecorView();
        assertTrue(name(target) + " is not shown", target.isShown());
        for (Dialog dialog : ShadowDialog.getShownDialogs()) { // a dialog in front takes the touch
            assertTrue("a dialog covers " + name(target) + ": " + dialog.getClass().getName() + " " + texts(dialog.getWindow().getDecorView()), dialog.getWindow() == window || !dialog.isShowing());
        }
        int[] r = new int[2], t = new int[2];
        root.getLocationInWindow(r);
        target.getLocationInWindow(t);
        float x = t[0] - r[0] + target.getWidth() / 2f, y = t[1] - r[1] + target.getHeight() / 2f;
        assertTrue(name(target) + "'s centre is off the screen: " + x + "," + y,
                x >= 0 && x < root.getWidth() && y >= 0 && y < root.getHeight());
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        root.dispatchTouchEvent(down); // the decor view hands it to its activity's or dialog's dispatchTouchEvent
        root.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Every shown clickable view with an id and every field of the window: not 0 px, on the screen unless it scrolls. */
    private static void checkScreen(Window window) {
        View root = window.getDecorView();
        shadowOf(Looper.getMainLooper()).idle();
        List<String> faults = new ArrayList<>();
        collect(root, root, false, faults);
        assertTrue("on " + window.getContext().getClass().getSimpleName() + ":\n" + String.join("\n", faults), faults.isEmpty());
    }

    private static void collect(View root, View v, boolean scrolls, List<String> faults) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v.getId() != View.NO_ID && (v.isClickable() || v instanceof EditText)) {
            int[] r = new int[2], at = new int[2];
            root.getLocationInWindow(r);
            v.getLocationInWindow(at);
            int x = at[0] - r[0], y = at[1] - r[1];
            String place = name(v) + " " + v.getWidth() + "x" + v.getHeight() + " px at " + x + "," + y;
            if (v.getWidth() <= 0 || v.getHeight() <= 0) faults.add(place + ": 0 px");
            else if (!scrolls && (x < 0 || y < 0 || x + v.getWidth() > root.getWidth() || y + v.getHeight() > root.getHeight())) {
                faults.add(place + ": off the screen " + root.getWidth() + "x" + root.getHeight());
            }
        }
        if (v instanceof ViewGroup) {
            boolean inner = scrolls || v instanceof ScrollView || v instanceof HorizontalScrollView || v instanceof AbsListView
                    || v instanceof ViewPager || v.getClass().getName().endsWith("RecyclerView")
                    || v.getClass().getName().endsWith("NestedScrollView") || v.canScrollVertically(1) || v.canScrollVertically(-1);
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(root, ((ViewGroup) v).getChildAt(i), inner, faults);
        }
    }

    private static View withText(View v, String text) {
        if (v.isShown() && (text.equals(v.getId() == View.NO_ID ? null : name(v))
                || v instanceof TextView && text.equals(String.valueOf(((TextView) v).getText())))) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = withText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    private static String texts(View v) {
        if (!v.isShown()) return "";
        String own = v instanceof TextView ? "[" + ((TextView) v).getText() + "]" : "";
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) own += texts(((ViewGroup) v).getChildAt(i));
        return own;
    }

    private static String name(View v) {
        return v.getId() == View.NO_ID ? v.getClass().getSimpleName() : "id/" + v.getResources().getResourceEntryName(v.getId());
    }
}
