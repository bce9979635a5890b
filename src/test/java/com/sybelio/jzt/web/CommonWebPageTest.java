/*
 * Opens the common web page for a path and plays the page's part by calling its "external" JS
 * object directly. Each test then checks what the app did in return: views shown or hidden,
 * activities started, rows in the stub server's store, and the script last evaluated in the
 * WebView. Calls whose effect is posted to the main looper are followed by idle(), and outcomes
 * that need a server reply are polled with await(). The load-state tests fire the page's
 * WebViewClient callbacks by hand and read the CustomErrorInfoView state after each one.
 */
package com.sybelio.jzt.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static com.sybelio.jzt.testing.AppThreads.await;
import static com.sybelio.jzt.web.WebTesting.external;
import static com.sybelio.jzt.web.WebTesting.find;
import static com.sybelio.jzt.web.WebTesting.idle;
import static com.sybelio.jzt.web.WebTesting.open;
import static com.sybelio.jzt.web.WebTesting.web;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;

import com.sybelio.jzt.R;
import com.sybelio.jzt.account.ParentNavigator;
import com.sybelio.jzt.activity.ParentCommonWebViewActivity;
import com.sybelio.jzt.activity.user.school.ParentChooseSchoolActivity;
import com.sybelio.jzt.testing.AppTestRunner;
import com.sybelio.jzt.view.CustomErrorInfoView;
import com.sybelio.jzt.view.CustomErrorInfoView.ErrorViewState;
import com.sybelio.jzt.video.ParentWebViewAndVideoPlayView;
import com.sybelio.network.NetworkUtils;
import com.sybelio.stubserver.StubServer;
import com.sybelio.utils.AppContextHolder;
import com.sybelio.utils.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

/**
 * The in-app web page (ParentNavigator.openWebViewByUrl -> ParentCommonWebViewActivity ->
 * CommonWebViewFragment) and what the page asks for through its JS object "external": the
 * comment box that posts to the news server, the school picker that answers the page, the
 * top-bar button that opens the page's next address, the video playlist played from the
 * resolved video host; and the page's load states (error view, reload, a page that reports its
 * own load).
 */
@RunWith(AppTestRunner.class)
public class CommonWebPageTest {

    /**
     * The test application, set in setUp and passed to each init call.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        PreferenceUtils.init(app);
        NetworkUtils.init(app);
        // The store is shared, so clearing it lets the comment test read element 0 of
        // news_comments as its own comment.
        StubServer.get().store.clear();
    }

    @Test
    public void commentBoxPostsTheTextAndTellsThePage() throws Exception {
        ParentCommonWebViewActivity page = open("/view/mobile/parent/news/detail.vpage");
        // News id n-7 with isHidden false is the case in which the test expects the comment layout
        // to become visible.
        external(page).commentMethod("{\"newsId\":\"n-7\",\"isHidden\":false}");
        idle();
        assertEquals(View.VISIBLE, page.findViewById(R.id.parent_detail_comment_layout).getVisibility());
        ((EditText) page.findViewById(R.id.parent_edit_comment)).setText("写得很好");
        page.findViewById(R.id.parent_comment_send).performClick();
        // Sending goes to the server, so the test waits for both the stored row and the layout
        // going back to GONE rather than idling once.
        await(() -> !StubServer.get().store.table("news_comments").isEmpty()
                && page.findViewById(R.id.parent_detail_comment_layout).getVisibility() == View.GONE, 10);
        // The row uses the server's field names, news_id and news_comment, rather than the page's
        // newsId key.
        Map<?, ?> comment = (Map<?, ?>) StubServer.get().store.values("news_comments").get(0);
        assertEquals("n-7", comment.get("news_id"));
        assertEquals("写得很好", comment.get("news_comment"));
        // A second idle lets the page callback posted after the reply be evaluated; the last
        // script is the assertion message, so a failure shows what actually ran.
        idle();
        assertTrue(web(page).getLastEvaluatedJavascript(), web(page).getLastEvaluatedJavascript().contains("commentMethodCallback"));
    }

    @Test
    public void schoolPickerAnswersThePage() throws Exception {
        ParentCommonWebViewActivity page = open("/view/mobile/parent/child_info/add.vpage");
        // selectSchool is expected to start the picker for a result, which is why the test reads
        // getNextStartedActivityForResult rather than a plain start.
        external(page).selectSchool();
        idle();
        Intent picker = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(ParentChooseSchoolActivity.class.getName(), picker.getComponent().getClassName());
        Intent chosen = new Intent().putExtra(ParentChooseSchoolActivity.EXTRA_SCHOOL_INFO, "{\"schoolId\":\"1002\"}");
        // The picker's intent comes back with CODE_SELECT_SCHOOL passed as the result code and the
        // school JSON under EXTRA_SCHOOL_INFO; the page must then hear selectSchoolCallback
        // carrying id 1002.
        shadowOf(page).receiveResult(picker, ParentChooseSchoolActivity.CODE_SELECT_SCHOOL, chosen);
        idle();
        String js = web(page).getLastEvaluatedJavascript();
        assertTrue(js, js.contains("selectSchoolCallback") && js.contains("1002"));
    }

    @Test
    public void topBarButtonOpensThePagesNextAddress() throws Exception {
        ParentCommonWebViewActivity page = open("/view/mobile/parent/payment/index.vpage");
        String next = StubServer.get().baseUrl() + "/view/mobile/parent/payment/list.vpage";
        // nextAction is a full address on the stub server, and the started intent's load_url extra
        // must equal it unchanged.
        external(page).setTopBarInfo("{\"rightText\":\"订单\",\"nextAction\":\"" + next + "\"}");
        idle();
        // The right button is looked up inside the page's header view, so the click lands on this
        // page's top bar.
        page.findViewById(R.id.parent_common_webivew_header).findViewById(R.id.common_header_right_button).performClick();
        idle();
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(next, opened.getStringExtra("load_url"));
    }

    @Test
    public void pagePlaylistPlaysOnTheResolvedHostAndSwitchesOnChoose() throws Exception {
        // Gives host v.test one address in the stub's shell_video_dns table before the page opens.
        StubServer.get().store.table("shell_video_dns").put("v.test", java.util.Arrays.asList("10.0.0.9"));
        ParentCommonWebViewActivity page = open("/view/mobile/parent/video/list.vpage");
        String server = StubServer.get().baseUrl().replace("http://", "");
        // The ips list holds the stub server's host and port with the scheme cut off, so the video
        // host is looked up on the stub; after init, the player must show the list's first video,
        // v1.
        external(page).playerVideoList("{\"type\":\"init\",\"videoHost\":{\"host\":\"v.test\",\"path\":\"video_dns\","
                + "\"ips\":[\"" + server + "\"]},\"folder\":{\"folderId\":\"f1\",\"folderName\":\"英语\"},"
                + "\"videoList\":[{\"videoId\":\"v1\",\"title\":\"A\",\"videoUrl\":\"http://v.test/a.mp4\"},"
                + "{\"videoId\":\"v2\",\"title\":\"B\",\"videoUrl\":\"http://v.test/b.mp4\"}]}");
        final ParentWebViewAndVideoPlayView player = (ParentWebViewAndVideoPlayView) page.findViewById(R.id.parent_webview_top_videoplayer);
        await(() -> "v1".equals(player.getVideoId()), 10);
        assertEquals(View.VISIBLE, player.getVisibility());

        // A choose message carries only chooseVideoId, so the player switches within the list it
        // got at init.
        external(page).playerVideoList("{\"type\":\"choose\",\"chooseVideoId\":\"v2\"}");
        await(() -> "v2".equals(player.getVideoId()), 10);
    }

    @Test
    public void loadErrorShowsTheErrorViewAndAParentPageWaitsForItsOwnLoadedCall() throws Exception {
        ParentCommonWebViewActivity page = open("/view/mobile/parent/news/list.vpage");
        WebView web = find(page.getWindow().getDecorView());
        CustomErrorInfoView error = (CustomErrorInfoView) page.findViewById(R.id.error_view);
        WebViewClient client = shadowOf(web).getWebViewClient();
        String url = shadowOf(web).getLastLoadedUrl();
        // The WebView's own client gets the error for the last loaded url, because under
        // Robolectric the WebView records loads but does not perform them; the code and text are
        // only passed along.
        client.onReceivedError(web, -2, "unreachable", url);
        idle();
        assertEquals(ErrorViewState.ERROR, error.getState());
        assertEquals(View.GONE, web.getVisibility());

        // refresh(true) must put the view back to LOADING, and it turns to SUCCESS only once
        // onPageFinished arrives for the reloaded url.
        page.fragment.refresh(true);
        idle();
        assertEquals(ErrorViewState.LOADING, error.getState());
        client.onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        idle();
        assertEquals(ErrorViewState.SUCCESS, error.getState());
        assertEquals(View.VISIBLE, web.getVisibility());

        // a page of the parent's own site ("17source=17parent") reports its load itself
        page.fragment.reloadUrl(StubServer.get().baseUrl() + "/view/mobile/parent/home.vpage?17source=17parent");
        idle();
        client.onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        idle();
        // For this url onPageFinished alone leaves the view LOADING, and only homeworkHTMLLoaded
        // through external turns it to SUCCESS.
        assertEquals(ErrorViewState.LOADING, error.getState());
        external(page).homeworkHTMLLoaded();
        idle();
        assertEquals(ErrorViewState.SUCCESS, error.getState());
    }

    @Test
    public void aLoadErrorOffersRetryWhichLoadsThePageAgain() throws Exception {
        ParentCommonWebViewActivity page = open("/view/mobile/parent/news/list.vpage");
        WebView web = find(page.getWindow().getDecorView());
        CustomErrorInfoView error = (CustomErrorInfoView) page.findViewById(R.id.error_view);
        String url = shadowOf(web).getLastLoadedUrl();
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "unreachable", url);
        idle();
        assertEquals(ErrorViewState.ERROR, error.getState());

        Button retry = null;
        // The retry button is found as a Button child of the error view, not by id; if there are
        // several, the last one is kept.
        for (int i = 0; i < error.getChildCount(); i++) {
            if (error.getChildAt(i) instanceof Button) {
                retry = (Button) error.getChildAt(i);
            }
        }
        assertNotNull(retry);
        assertEquals(View.VISIBLE, retry.getVisibility());
        // Loading about:blank first changes the last loaded url, so the check after the click
        // proves the retry issued a new load of the list page.
        web.loadUrl("about:blank");
        retry.performClick();
        idle();
        assertEquals(ErrorViewState.LOADING, error.getState());
        String again = shadowOf(web).getLastLoadedUrl();
        assertTrue(again, again != null && again.contains("/view/mobile/parent/news/list.vpage"));
    }

    @Test
    public void aRecreatedPageHoldsOneWebPage() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The page is started the way the app does it, through openWebViewByUrl from a plain
        // activity, and is built from the intent that call started.
        ParentNavigator.openWebViewByUrl(caller, StubServer.get().baseUrl() + "/view/mobile/parent/news/detail.vpage");
        ActivityController<ParentCommonWebViewActivity> page =
                Robolectric.buildActivity(ParentCommonWebViewActivity.class, shadowOf(caller).getNextStartedActivity()).setup();
        idle();
        page.recreate();
        idle();
        // After recreate the fragment manager must hold exactly one fragment, and it must be the
        // one the activity's fragment field points at, so recreation reuses the restored fragment
        // instead of adding a second one.
        assertEquals(1, page.get().getSupportFragmentManager().getFragments().size());
        assertSame(page.get().getSupportFragmentManager().getFragments().get(0), page.get().fragment);
    }
}
