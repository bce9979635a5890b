/*
 * Drives the in-app web detail screen against the stub server. Each test builds
 * MainWebviewDetailActivty with a URL extra, fetches the JavaScript bridge registered under
 * "external", and calls requireLoginThenOpen with a JSON payload, as a page script would. The
 * comment test then fills and sends the comment bar and reads the row the stub server stored. The
 * group test checks the started chat intent and the stub group's member list. setUp starts the app
 * and signs in before each test, and the group test signs in again with other values.
 */
package com.sybelio.jzt.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.sybelio.jzt.R;
import com.sybelio.jzt.activity.MainWebviewDetailActivty;
import com.sybelio.jzt.activity.chat.ChatActivity;
import com.sybelio.jzt.pointread.PointReadTesting;
import com.sybelio.jzt.testing.AppTestRunner;
import com.sybelio.jzt.webkit.WebViewJsCallNativeInterface;
import com.sybelio.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;

/** The news detail page: its article loads, the page opens the comment bar, the comment is posted; its group button. */
@RunWith(AppTestRunner.class)
public class NewsDetailTest {

    @Before
    public void setUp() {
        PointReadTesting.startApp();
        PointReadTesting.signIn("20020", "sk-news", "30020");
    }

    @Test
    public void articleLoadsAndCommentIsPosted() throws Exception {
        String article = StubServer.get().baseUrl() + "/news/N7.html";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainWebviewDetailActivty.class)
                .putExtra(MainWebviewDetailActivty.KEY_LOAD_URL, article);
        MainWebviewDetailActivty page = Robolectric.buildActivity(MainWebviewDetailActivty.class, intent).setup().get();
        // Idling the main looper runs the work that setup posted before the WebView shadow is
        // asked for its last loaded URL.
        ShadowLooper.idleMainLooper();
        assertEquals(article, Shadows.shadowOf(page.webView).getLastLoadedUrl());

        // The bridge is taken from the WebView shadow by the name "external", under which the
        // activity registered it; the cast fails if another type was registered there.
        WebViewJsCallNativeInterface external = (WebViewJsCallNativeInterface) Shadows.shadowOf(page.webView).getJavascriptInterface("external");
        // The type field selects the bridge action; COMMENT with newsId N7 is expected to reveal
        // the comment bar that the next assertion checks.
        external.requireLoginThenOpen("{\"type\":\"COMMENT\",\"newsId\":\"N7\"}");
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, page.findViewById(R.id.parent_detail_comment_layout).getVisibility());
        ((EditText) page.findViewById(R.id.parent_edit_comment)).setText("写得真好");
        page.findViewById(R.id.parent_comment_send).performClick();
        // Sending is asynchronous, so the wait requires both the stored row and the bar being
        // hidden again; waiting on only one could pass before the other has happened.
        PointReadTesting.await(() -> !StubServer.get().store.table("news_comments").isEmpty()
                && page.findViewById(R.id.parent_detail_comment_layout).getVisibility() == View.GONE);
        // get(0) relies on this post being the only row in news_comments, and its news_id and text
        // must match what was sent.
        Map<?, ?> comment = (Map<?, ?>) StubServer.get().store.values("news_comments").get(0);
        assertEquals("N7", comment.get("news_id"));
        assertEquals("写得真好", comment.get("news_comment"));
    }

    /** A page's "join the group" button: the parent joins the organisation group and its chat opens. */
    @Test
    @SuppressWarnings("unchecked")
    public void groupAddJoinsAndOpensTheChat() throws Exception {
        // This second signIn replaces the session from setUp, so the member expected in the group
        // below is "20023", the first value passed here.
        PointReadTesting.signIn("20023", "sk-join", "30023");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainWebviewDetailActivty.class)
                .putExtra(MainWebviewDetailActivty.KEY_LOAD_URL, StubServer.get().baseUrl() + "/news/N8.html");
        final MainWebviewDetailActivty page = Robolectric.buildActivity(MainWebviewDetailActivty.class, intent).setup().get();
        WebViewJsCallNativeInterface external = (WebViewJsCallNativeInterface) Shadows.shadowOf(page.webView).getJavascriptInterface("external");
        external.requireLoginThenOpen("{\"type\":\"GROUP_ADD\",\"groupId\":\"G100\",\"groupName\":\"三年级二班家长群\"}");
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity on the next
        // line still returns it.
        PointReadTesting.await(() -> Shadows.shadowOf(page).peekNextStartedActivity() != null);
        Intent chat = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat screen receives the group id through its user id extra.
        assertEquals("G100", chat.getStringExtra(ChatActivity.EXTRA_USER_ID));
        Map<String, Object> group = (Map<String, Object>) StubServer.get().store.table("chat_groups").get("G100");
        // Membership is read from the stub server's chat_groups table, keyed by group id; its
        // members list must now hold the id signed in above.
        assertTrue(((java.util.List<Object>) group.get("members")).contains("20023"));
    }
}
