/*
 * Tests the AI course home: whether the purchase page or the lesson content shows, today's lesson
 * title, and a unit detail whose shape the page cannot use. `start` sets up the app-wide
 * singletons and empties the StubServer store. `open` then launches the index screen the way the
 * navigator does and waits for it to settle. A course counts as paid when the `ai_paid` table has
 * an entry for `guest`. `swapRoute` replaces one server route for a test, and the test restores
 * the old one in `finally`. `start` and `swapRoute` are package-visible and are reused by the
 * lesson tests.
 */
package com.sybelio.jzt.ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.sybelio.ai.activity.CourseDetailActivity;
import com.sybelio.ai.activity.IndexActivity;
import com.sybelio.ai.router.AiNavigator;
import com.sybelio.config.BuildConfigHelper;
import com.sybelio.config.FrameworkConfig;
import com.sybelio.jzt.AppConfig;
import com.sybelio.jzt.R;
import com.sybelio.jzt.testing.AppTestRunner;
import com.sybelio.jzt.testing.AppThreads;
import com.sybelio.jzt.view.CustomErrorInfoView;
import com.sybelio.network.NetworkUtils;
import com.sybelio.stubserver.StubServer;
import com.sybelio.utils.AppContextHolder;
import com.sybelio.utils.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.Map;

/** The AI course home: the purchase gate, then today's lesson card. */
@RunWith(AppTestRunner.class)
public class AiCourseHomeTest {

    /**
     * Sets up context, build config, framework config, preferences and network helpers for the
     * app, and is called before any screen is built.
     */
    static Application start() {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        BuildConfigHelper.init("17Parent");
        FrameworkConfig.setConfig(AppConfig.appName, "家长通", AppConfig.apiBaseUrl, AppConfig.serverType);
        PreferenceUtils.init(app);
        NetworkUtils.init(app);
        // Emptying the store drops rows such as `ai_paid` left by an earlier test, so an unpaid
        // course is the default.
        StubServer.get().store.clear();
        // Camera, storage and audio are granted so no permission prompt stops a screen from
        // loading.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        return app;
    }

    /**
     * Starts the index through `AiNavigator` from a bare activity with source "grid", checks the
     * target class, and builds the screen from that exact intent.
     */
    static IndexActivity open(Application app) throws Exception {
        android.app.Activity home = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        AiNavigator.openIndex(home, "grid");
        android.content.Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(IndexActivity.class.getName(), started.getComponent().getClassName());
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class, started).setup().get();
        // Waits until the content or the purchase page is visible, whichever the server's answer
        // picks.
        AppThreads.await(() -> index.findViewById(R.id.ai_index).getVisibility() == View.VISIBLE
                || index.findViewById(R.id.ai_index_buy_content).getVisibility() == View.VISIBLE, 10);
        // Fifty looper passes with 10 ms sleeps (about 500 ms) let work posted after the first
        // view change finish before assertions run.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return index;
    }

    @Test
    public void unpaidCourseShowsThePurchasePage() throws Exception {
        // Nothing in `ai_paid`, so the course is unpaid and only the purchase page shows.
        IndexActivity index = open(start());
        assertEquals(View.VISIBLE, index.findViewById(R.id.ai_index_buy_content).getVisibility());
        assertEquals(View.GONE, index.findViewById(R.id.ai_index).getVisibility());
    }

    @Test
    public void paidCourseShowsTodaysLesson() throws Exception {
        Application app = start();
        // The paid entry must be stored before `open`, because the index decides on its first
        // request.
        StubServer.get().store.table("ai_paid").put("guest", true);
        IndexActivity index = open(app);
        assertEquals(View.VISIBLE, index.findViewById(R.id.ai_index).getVisibility());
        // The lesson name fills in after the page becomes visible, so the test waits for non-empty
        // text.
        AppThreads.await(() -> index.findViewById(R.id.ai_lesson_name) != null
                && ((TextView) index.findViewById(R.id.ai_lesson_name)).getText().length() > 0, 10);
        TextView title = index.findViewById(R.id.ai_lesson_name);
        assertEquals("Hello!", title.getText().toString());
    }

    /** Puts handler on the stand-in's path and gives back the handler it replaced. */
    @SuppressWarnings("unchecked")
    static StubServer.Handler swapRoute(String path, StubServer.Handler handler) throws Exception {
        // The route map is private, so it is reached by reflection.
        Field routes = StubServer.class.getDeclaredField("routes");
        routes.setAccessible(true);
        // `Map.put` returns the handler that was there before, which the caller keeps to restore
        // later.
        return ((Map<String, StubServer.Handler>) routes.get(StubServer.get())).put(path, handler);
    }

    /** A unit detail whose goals come as one text, not a list: the page shows the load error. */
    @Test
    public void unitDetailOfAnotherShapeShowsTheLoadError() throws Exception {
        Application app = start();
        StubServer.get().store.table("ai_paid").put("guest", true);
        String path = "/chips/v2/content/unitdetail.vpage";
        // The handler answers with goals as one string where a list is expected.
        StubServer.Handler old = swapRoute(path, req -> "{\"unitId\":\"u1\",\"bookId\":\"b1\",\"goals\":\"Say hello\",\"lessons\":[]}");
        try {
            android.content.Intent intent = new android.content.Intent(app, CourseDetailActivity.class);
            intent.putExtra(CourseDetailActivity.EXTRA_UNIT_ID, "u1");
            CourseDetailActivity detail = Robolectric.buildActivity(CourseDetailActivity.class, intent).setup().get();
            CustomErrorInfoView error = detail.findViewById(R.id.ai_error_info_layout);
            // Waits until the view leaves LOADING, then checks that it ended in ERROR, not in
            // content.
            AppThreads.await(() -> error.getState() != CustomErrorInfoView.ErrorViewState.LOADING, 10);
            assertEquals(CustomErrorInfoView.ErrorViewState.ERROR, error.getState());
        } finally {
            // Restores the old handler even when the test fails, because the routes belong to the
            // shared server instance.
            swapRoute(path, old);
        }
    }
}
