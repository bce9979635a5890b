package com.sybelio.jzt.galveren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;


import com.galveren.flippedjxb.sdk.download.BookAuthManager;
import com.galveren.ienglish.recorde.ListenTapeActivity;
import com.galveren.ienglish.recorde.R;
import com.sybelio.jzt.pointread.PointReadTesting;
import com.sybelio.jzt.pointread.activity.PointReadBuyChoseActivity;
import com.sybelio.jzt.pointread.purchase.PointReadDownloader;
import com.sybelio.jzt.testing.AppTestRunner;
import com.sybelio.jzt.testing.AppThreads;
import com.sybelio.jzt.thirdparty.ThirdPartyFunctionKeys;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * Listen tape as the point-read shelf opens it (the waiyan book's TAPE function through
 * ThirdPartyFunctionKeys): the SDK runs as a guest, the screen lists the book's tracks from the
 * server's online module list, and stepping back from the first (free) track to the last one,
 * whose unit is locked, shows the SDK's purchase prompt; "buy" hands the host's key back (the
 * point-read purchase chooser opens) and the book stays unpaid.
 */
@RunWith(AppTestRunner.class)
public class ListenTapeTest {

    @Rule
    public final TestRule keys = ReaderTesting.freshKeys();

    /** The list saved in the SDK folder's place (blanked digest) goes. */
    @After
    public void tearDown() {
        ReaderTesting.dropListSavedAsSdkFolder();
    }

    @Test
    public void tracksAreListedAndALockedUnitAsksToBuy() throws Exception {
        Application app = PointReadTesting.startApp();
        PointReadTesting.signIn("20013", "sk-tape", "30013");
        ReaderTesting.startSdk(app);
        Activity shelf = Robolectric.buildActivity(Activity.class).setup().get();

        new PointReadDownloader(shelf, "B302", "waiyan", "FL-3A").startBookSession(ThirdPartyFunctionKeys.TAPE);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ListenTapeActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("FL-3A", started.getStringExtra("bookID"));
        final ListenTapeActivity tape = Robolectric.buildActivity(ListenTapeActivity.class, started).setup().get();
        final StickyListHeadersListView list = (StickyListHeadersListView) tape.findViewById(R.id.sgvContent);
        AppThreads.await(() -> list.getAdapter() != null, 10);

        assertEquals(4, list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list.getWrappedList());
        assertEquals("Listen and point", ((TextView) first.findViewById(R.id.tv_danyuan2)).getText().toString());
        View header = list.getAdapter().getHeaderView(3, null, list.getWrappedList());
        assertEquals("Module 2 Unit 1 This is my teacher", ((TextView) header.findViewById(R.id.tvTypeName)).getText().toString());

        tape.findViewById(R.id.ivPlayBack).performClick();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertTrue(ReaderTesting.withText(prompt.getWindow().getDecorView(), TextView.class, "请购买本书后再进行操作") != null);
        ReaderTesting.withText(prompt.getWindow().getDecorView(), TextView.class, "前往购买").performClick();
        AppThreads.await(() -> tape.isFinishing() && shadowOf(shelf).peekNextStartedActivity() != null, 5);

        Intent chooser = shadowOf(shelf).getNextStartedActivity();
        assertEquals(PointReadBuyChoseActivity.class.getName(), chooser.getComponent().getClassName());
        assertEquals(ThirdPartyFunctionKeys.TAPE, chooser.getStringExtra("INTENT_BOOK_KEY"));
        assertFalse(BookAuthManager.hasLocalBookPermission(app, "FL-3A"));
    }
}
