package com.sybelio.jzt.galveren;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.galveren.ienglish.speech.R;
import com.galveren.ienglish.speech.activity.VideoListActivity;
import com.sybelio.jzt.pointread.PointReadTesting;
import com.sybelio.jzt.pointread.purchase.PointReadDownloader;
import com.sybelio.jzt.testing.AppTestRunner;
import com.sybelio.jzt.testing.AppThreads;
import com.sybelio.jzt.thirdparty.ThirdPartyFunctionKeys;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * Role-play from the shelf's waiyan book, as a guest: the book page's TALK key opens the SDK's
 * role-play list at the free first module; with no dialogue list on the device it must ask the
 * server for the book's online dialogues, and offline it says so. (Online the list would not come:
 * with CryptoUtils' blanked digest the dialogue list's file is the SDK's own folder, which the
 * screen deletes to save the list there; and the dialogue screen names its files by that digest,
 * which throws.)
 */
@RunWith(AppTestRunner.class)
public class RolePlayTest {

    @Rule
    public final TestRule keys = ReaderTesting.freshKeys();

    @Test
    public void talkOpensTheDialogueListWhichNeedsTheNetwork() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ReaderTesting.startSdk(app, Manifest.permission.RECORD_AUDIO);

        // Book 1001 in another edition (100102): no test downloads its files, whose records
        // outlive a test.
        new PointReadDownloader(app, "7", "waiyan", "100102").startBookSession(ThirdPartyFunctionKeys.TALK);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(VideoListActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("100102", started.getStringExtra("bookID"));
        assertEquals("MODULE 1 - Unit 1", started.getStringExtra("moduleName"));
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Robolectric.buildActivity(VideoListActivity.class, started).setup();
        AppThreads.await(RolePlayTest::noNetworkShown, 20);
    }

    /** Online, the shelf's waiyan book lists its dialogues under their units (its modules' names). */
    @Test
    public void talkListsTheBooksOnlineDialogues() throws Exception {
        Application app = PointReadTesting.startApp();
        PointReadTesting.signIn("20015", "sk-talk", "30015");
        ReaderTesting.startSdk(app, Manifest.permission.RECORD_AUDIO);
        try {
            new PointReadDownloader(app, "B302", "waiyan", "FL-3A").startBookSession(ThirdPartyFunctionKeys.TALK);
            VideoListActivity talk = Robolectric.buildActivity(VideoListActivity.class,
                    shadowOf(app).getNextStartedActivity()).setup().get();
            final StickyListHeadersListView list = (StickyListHeadersListView) talk.findViewById(R.id.sgvContent);
            AppThreads.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3, 10);
            TextView unit = (TextView) list.getAdapter().getHeaderView(0, null, list.getWrappedList()).findViewById(R.id.tvTypeName);
            assertEquals("MODULE 1 - Unit 1", unit.getText().toString().substring(0, 17));
        } finally {
            ReaderTesting.dropListSavedAsSdkFolder();
        }
    }

    static boolean noNetworkShown() {
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (WordsTest.text(shown.getWindow().getDecorView()).contains("当前无网络")) {
                return true;
            }
        }
        return false;
    }
}
