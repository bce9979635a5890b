package com.sybelio.jzt.start;

import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.example.kingsunlibrary.LibMain.LibMainActivity;
import com.example.kingsunlibrary.application.Kingsun;
import com.example.kingsunlibrary.utils.Configure;
import com.example.kingsunlibrary.utils.PayUtils;
import com.example.kingsunlibrary.utils.ShowMessage;
import com.example.whitepadtest.FaceMeetingActivity;
import com.example.whitepadtest.MeetingState;
import com.sybelio.jzt.testing.AppTestRunner;
import com.sybelio.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import javax.imageio.ImageIO;

/**
 * Not a test (no *Test name): run by StartApp. Boots the application, launches the manifest's
 * launcher activity and follows every activity the app starts, printing each screen (activity,
 * visible texts, clickable ids, a web view's page). The steps of -Dsteps, separated by ';', act as finger and keys:
 * {@code click:<text>}, {@code click:id/<name>}, {@code click:id/<list>#<row>}, {@code type:id/<name>=<text>},
 * {@code sms:id/<name>=<phone>} (types the code the server last sent to the phone), {@code swipe}
 * (next page of the pager on screen), {@code back}, {@code open:<uri>} (a link tapped outside the
 * app, resolved by the manifest's intent filters) and {@code js:<interface>.<method>(a|b)} (what the
 * shown page's script would call). The screen is printed again after each step. Permission
 * requests are answered "allow"; animations are off, as on a device with animations disabled; a
 * media player opens any source (Robolectric decodes none): a video (.mp4) as an hour of media, a
 * sound as a second. With -Dlibrary=kingsun (or whitepad) it opens, in place of the launcher, the
 * library the app carries as a host app does: Kingsun's reading module (or the whiteboard class).
 */
@RunWith(AppTestRunner.class)
public class AppBoot {

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private Application app;
    private PermissionsRequest answered;
    private String lastToast;
    private HandlerThread javaBridge;

    @Test
    public void start() throws Exception {
        app = RuntimeEnvironment.getApplication();
        System.out.println("server:      " + System.getProperty(AppTestRunner.SERVER_PROPERTY));
        System.out.println("application: " + app.getClass().getName());
        ValueAnimator.class.getMethod("setDurationScale", float.class).invoke(null, 0f);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(
                ReflectionHelpers.<String>getField(source, "dataSource").endsWith(".mp4") ? 3600000 : 1000, 0));
        System.setProperty("jzt.sms.print", "true");
        // a phone with a back camera (Robolectric's: its pictures are empty) and a picture gallery
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        Robolectric.buildContentProvider(Gallery.class).create(MediaStore.AUTHORITY);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (launch == null) throw new IllegalStateException("no MAIN/LAUNCHER activity in the manifest");
        String library = System.getProperty("library", "");
        if (library.equals("kingsun")) launch = kingsunHost();
        if (library.equals("whitepad")) { MeetingState.meetingId = "100200"; MeetingState.nickName = "小明"; launch = new Intent(app, FaceMeetingActivity.class); }
        open(launch);
        settle();
        if (!stack.isEmpty()) show();
        String steps = System.getProperty("steps", "").trim();
        for (String step : steps.isEmpty() ? new String[0] : steps.split(";")) {
            if (stack.isEmpty()) break;
            System.out.println("-- step: " + step.trim());
            perform(step.trim());
            settle();
            if (!stack.isEmpty()) show();
        }
        if (stack.isEmpty()) System.out.println("-- the app has no screen left");
    }

    /**
     * The Kingsun module's host: prints what the module tells it (PayUtils' ShowMessage); asked to
     * sell the course, which stays unpaid here, it has the course's activation checked (PayUtils.Pay).
     */
    private Intent kingsunHost() {
        new PayUtils().setShowMessage(new ShowMessage() {
            public void showSuccessMessage(String m) { System.out.println("   host told: " + m); }
            public void showFailMessage(String m) { System.out.println("   host told: " + m); }
            public void showExchangeSuccessMessage(String m) { System.out.println("   host told: " + m); }
            public void showBackGoPayMessage(String m) {
                System.out.println("   host told: " + m);
                new PayUtils().Pay(stack.get(0).get(), "KS-EN-3A", "u1", "host-device");
            }
        });
        return kingsun(app, "KS-EN-3A");
    }

    /** Kingsun.initApplication, then the module's main screen for a course, a user and a device, as a host app opens it. */
    public static Intent kingsun(Application app, String courseId) {
        // A device names its app's native-library folder (Fresco's SoLoader looks there); Robolectric leaves it unset.
        app.getApplicationInfo().nativeLibraryDir = app.getFilesDir().getPath();
        // The device's card has room for the course (the unzip checks it).
        ShadowStatFs.registerStats(Configure.ROOT_DIRECTORY, 100000, 50000, 50000);
        Kingsun.initApplication(app);
        return new Intent(app, LibMainActivity.class)
                .putExtra("CourseId", courseId).putExtra("UserId", "u1").putExtra("DeviceCode", "host-device");
    }

    /** The device's gallery (MediaStore images): one picture of a written page, in the camera's album. */
    public static class Gallery extends ContentProvider {
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            File page = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera/page.jpg");
            BufferedImage image = new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            g.setColor(new Color(220, 220, 210));
            g.fillRect(0, 0, 320, 240);
            g.setColor(new Color(40, 40, 60));
            for (int y = 20; y < 240; y += 40) g.drawString("3+4=7   9-5=3   6x7=42", 20, y);
            try {
                page.getParentFile().mkdirs();
                ImageIO.write(image, "jpg", page);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            db = SQLiteDatabase.create(null);
            db.execSQL("create table images (_id integer primary key, _display_name text, _data text,"
                    + " bucket_display_name text, mime_type text, date_added integer)");
            db.execSQL("insert into images values (1, 'page.jpg', ?, 'Camera', 'image/jpeg', ?)",
                    new Object[]{page.getPath(), System.currentTimeMillis() / 1000});
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return db.query("images", projection, selection, args, null, null, order);
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Launches the activity of an intent the app started, or tells what it would start. */
    private void open(Intent intent) {
        ComponentName c = intent.getComponent();
        if (c == null) {
            String own = ownActivity(intent);
            if (own == null) {
                System.out.println("-- would start: " + intent.toUri(0) + " (outside this app)");
                return;
            }
            c = intent.setClassName(app, own).getComponent();
        }
        Class<? extends Activity> cls;
        try {
            cls = Class.forName(c.getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            System.out.println("-- would start: " + c.getClassName() + " (not yet in the build)");
            return;
        }
        if (reuse(cls, intent)) return;
        if (!stack.isEmpty()) top().pause().stop();
        stack.add(Robolectric.buildActivity(cls, intent).setup());
        shadowOf(Looper.getMainLooper()).idle();
        show();
    }

    /** The app's own activity whose intent filter takes an intent with no class, or null. */
    private String ownActivity(Intent intent) {
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(new Intent(intent).setPackage(app.getPackageName()), 0);
        return found.isEmpty() ? null : found.get(0).activityInfo.name;
    }

    /**
     * A singleTask activity on the stack (or a singleTop one on top, or anywhere with CLEAR_TOP) takes the intent through
     * onNewIntent, the screens above it closed, as the manifest's launch mode has it.
     */
    private boolean reuse(Class<? extends Activity> cls, Intent intent) {
        int at = -1;
        for (int i = 0; i < stack.size(); i++) if (stack.get(i).get().getClass() == cls) at = i;
        if (at < 0) return false;
        int mode;
        try {
            mode = app.getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        boolean top = at == stack.size() - 1;
        boolean clearTop = (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0;
        if (!(mode == ActivityInfo.LAUNCH_SINGLE_TASK || mode == ActivityInfo.LAUNCH_SINGLE_INSTANCE
                || (mode == ActivityInfo.LAUNCH_SINGLE_TOP && (top || clearTop)))) return false;
        if (top) {
            top().newIntent(intent);
        } else {
            top().pause();
            while (stack.size() > at + 1) stack.remove(stack.size() - 1).stop().destroy();
            top().restart().newIntent(intent).resume().visible();
        }
        shadowOf(Looper.getMainLooper()).idle();
        show();
        return true;
    }

    /** Lets the app run (its delays pass, its threads finish) and follows what it starts. */
    private void settle() throws InterruptedException {
        for (int quiet = 0; quiet < 30; quiet++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            answerPermissions();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                open(next);
                quiet = 0;
            }
            if (closeFinished()) quiet = 0;
            String toast = ShadowToast.getTextOfLatestToast();
            Toast shown = ShadowToast.getLatestToast();
            if (toast == null && shown != null && shown.getView() != null) toast = textOf(shown.getView()); // the app's own toast view
            if (toast != null && !toast.equals(lastToast)) System.out.println("   toast: " + toast);
            lastToast = toast;
        }
    }

    private void answerPermissions() {
        if (stack.isEmpty()) return;
        Activity activity = top().get();
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request == null || request == answered) return;
        answered = request;
        System.out.println("-- permissions asked: " + Arrays.toString(request.requestedPermissions) + " -> allow");
        shadowOf(app).grantPermissions(request.requestedPermissions);
        int[] granted = new int[request.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
    }

    /** Destroys finished activities; the one below comes back to the front. */
    private boolean closeFinished() {
        boolean closed = false;
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (stack.get(i).get().isFinishing()) {
                ActivityController<? extends Activity> c = stack.remove(i);
                if (i == stack.size()) c.pause();
                c.stop().destroy();
                closed = true;
                if (i == stack.size() && !stack.isEmpty()) {
                    top().restart().resume().visible();
                    show();
                }
            }
        }
        return closed;
    }

    private ActivityController<? extends Activity> top() {
        return stack.get(stack.size() - 1);
    }

    private void perform(String step) throws Exception {
        Activity activity = top().get();
        if (step.equals("back")) {
            activity.onBackPressed();
        } else if (step.equals("swipe")) {
            ViewPager pager = find(ViewPager.class, null);
            if (pager == null) throw new IllegalArgumentException("no pager on the screen");
            pager.setCurrentItem(pager.getCurrentItem() + 1);
        } else if (step.startsWith("click:") && step.matches(".*#\\d+")) { // the n-th row of a list: click:id/<list>#<n>
            AdapterView<?> list = find(AdapterView.class, step.substring(6, step.lastIndexOf('#')));
            int at = Integer.parseInt(step.substring(step.lastIndexOf('#') + 1));
            if (list == null || at >= list.getCount()) throw new IllegalArgumentException("no such row: " + step);
            list.performItemClick(list.getChildAt(at - list.getFirstVisiblePosition()), at, list.getItemIdAtPosition(at));
        } else if (step.startsWith("click:")) {
            View v = find(View.class, step.substring(6)), row = v;
            while (v != null && !v.isClickable() && v.getParent() instanceof View) v = (View) (row = v).getParent();
            if (v == null) throw new IllegalArgumentException("nothing to click: " + step);
            if (v instanceof AdapterView && row != v) {
                AdapterView<?> list = (AdapterView<?>) v;
                int at = list.getPositionForView(row);
                list.performItemClick(row, at, list.getItemIdAtPosition(at));
            } else {
                v.performClick();
            }
        } else if ((step.startsWith("type:") || step.startsWith("sms:")) && step.contains("=")) {
            String target = step.substring(step.indexOf(':') + 1, step.indexOf('='));
            EditText field = find(EditText.class, target);
            if (field == null) throw new IllegalArgumentException("no field " + target);
            String value = step.substring(step.indexOf('=') + 1);
            if (step.startsWith("sms:")) {
                value = (String) StubServer.get().store.table("sms_codes").get(value);
                if (value == null) throw new IllegalArgumentException("no SMS was sent to " + step.substring(step.indexOf('=') + 1));
            }
            field.setText(value);
        } else if (step.startsWith("open:")) {
            Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(step.substring(5)))
                    .addCategory(Intent.CATEGORY_BROWSABLE).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            String own = ownActivity(link);
            if (own == null) throw new IllegalArgumentException("no screen of the app opens " + link.getData());
            open(link.setClassName(app, own));
        } else if (step.startsWith("js:") && step.endsWith(")") && step.contains("(")) {
            callPage(step.substring(3, step.indexOf('(')), step.substring(step.indexOf('(') + 1, step.length() - 1));
        } else {
            throw new IllegalArgumentException("unknown step: " + step + " (click:<text>, click:id/<name>,"
                    + " click:id/<list>#<row>, type:id/<name>=<text>, sms:id/<name>=<phone>, swipe, back, open:<uri>, js:<interface>.<method>(a|b))");
        }
    }

    /** Calls a method of the shown page's JS interface on the bridge thread (a looper thread, as a WebView's). */
    private void callPage(String target, String args) throws Exception {
        WebView web = find(WebView.class, null);
        if (web == null || !target.contains(".")) throw new IllegalArgumentException("no page on the screen, or no <interface>.<method>");
        Object bridge = shadowOf(web).getJavascriptInterface(target.substring(0, target.indexOf('.')));
        if (bridge == null) throw new IllegalArgumentException("the page has no interface " + target);
        String[] values = args.isEmpty() ? new String[0] : args.split("\\|", -1);
        for (final Method m : bridge.getClass().getMethods()) {
            if (m.getName().equals(target.substring(target.indexOf('.') + 1)) && m.getParameterCount() == values.length) {
                final Object[] call = new Object[values.length];
                for (int i = 0; i < values.length; i++) call[i] = value(m.getParameterTypes()[i], values[i]);
                final Throwable[] failed = new Throwable[1];
                final CountDownLatch done = new CountDownLatch(1);
                if (javaBridge == null) {
                    javaBridge = new HandlerThread("JavaBridge");
                    javaBridge.start();
                }
                new Handler(javaBridge.getLooper()).post(() -> {
                    try {
                        Object answer = m.invoke(bridge, call);
                        if (answer != null) System.out.println("   js answer: " + answer);
                    } catch (ReflectiveOperationException e) {
                        failed[0] = e.getCause() == null ? e : e.getCause();
                    } finally {
                        done.countDown();
                    }
                });
                done.await();
                if (failed[0] != null) System.out.println("   js error: " + failed[0]);
                return;
            }
        }
        throw new IllegalArgumentException("no method " + target + " with " + values.length + " arguments");
    }

    private static Object value(Class<?> type, String text) {
        if (type == int.class || type == Integer.class) return Integer.valueOf(text);
        if (type == long.class || type == Long.class) return Long.valueOf(text);
        if (type == boolean.class || type == Boolean.class) return Boolean.valueOf(text);
        if (type == double.class || type == Double.class) return Double.valueOf(text);
        if (type == float.class || type == Float.class) return Float.valueOf(text);
        return text;
    }

    /** A shown view of a type, matched by "id/<name>" or by its text (the dialog on top first). */
    private <T extends View> T find(Class<T> type, String key) {
        for (View root : roots()) {
            T found = find(root, type, key);
            if (found != null) return found;
        }
        return null;
    }

    private <T extends View> T find(View v, Class<T> type, String key) {
        if (!v.isShown()) return null;
        if (type.isInstance(v) && (key == null || key.equals(idOf(v))
                || (v instanceof TextView && key.equals(String.valueOf(((TextView) v).getText()))))) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                T found = find(g.getChildAt(i), type, key);
                if (found != null) return found;
            }
        }
        return null;
    }

    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        Dialog dialog = ShadowDialog.getLatestDialog();
        Context owner = dialog == null ? null : dialog.getContext(); // a dialog shows over its own activity only
        while (owner instanceof ContextWrapper && !(owner instanceof Activity)) owner = ((ContextWrapper) owner).getBaseContext();
        if (dialog != null && dialog.isShowing() && (owner == top().get() || !(owner instanceof Activity))) roots.add(dialog.getWindow().getDecorView());
        roots.add(top().get().getWindow().getDecorView());
        return roots;
    }

    private void show() {
        System.out.println("== screen: " + top().get().getClass().getName());
        for (View root : roots()) dump(root);
    }

    private void dump(View v) {
        if (!v.isShown()) return;
        String id = idOf(v);
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) System.out.println("   text: " + t);
        }
        if (v instanceof WebView && ((WebView) v).getUrl() != null) System.out.println("   page: " + ((WebView) v).getUrl());
        if (id != null && (v.isClickable() || v instanceof EditText)) {
            System.out.println("   " + (v instanceof EditText ? "input: " : "clickable: ") + id);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i));
        }
    }

    /** The first text in a view's tree (the message of a toast with a view of its own). */
    private static String textOf(View v) {
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) return ((TextView) v).getText().toString();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            String t = textOf(((ViewGroup) v).getChildAt(i));
            if (t != null) return t;
        }
        return null;
    }

    private static String idOf(View v) {
        if (v.getId() == View.NO_ID) return null;
        try {
            return "id/" + v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }
}
