package com.sybelio.jzt.galveren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.galveren.ienglish.video.R;
import com.galveren.ienglish.video.activity.VideoListActivity;
import com.galveren.ienglish.video.activity.WatchVideoActivity;
import com.galveren.ienglish.video.bean.VideoItem;
import com.sybelio.jzt.pointread.PointReadTesting;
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
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * The video list as the point-read shelf opens it (the waiyan book's SEE_VIDEO function through
 * ThirdPartyFunctionKeys), the SDK running as a guest: the book's videos are listed under their
 * units from the server's online list, and the SDK's check of the book finds its modules (no
 * dialog); a video of the free unit opens the watching screen with the list and its place in it,
 * one of a locked unit does not (a guest is asked to log in first).
 */
@RunWith(AppTestRunner.class)
public class VideoListTest {

    @Rule
    public final TestRule keys = ReaderTesting.freshKeys();

    /** The list saved in the SDK folder's place (blanked digest) goes. */
    @After
    public void tearDown() {
        ReaderTesting.dropListSavedAsSdkFolder();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void freeVideosOpenAndLockedOnesDoNot() throws Exception {
        Application app = PointReadTesting.startApp();
        PointReadTesting.signIn("20014", "sk-video", "30014");
        ReaderTesting.startSdk(app);
        Activity shelf = Robolectric.buildActivity(Activity.class).setup().get();

        new PointReadDownloader(shelf, "B302", "waiyan", "FL-3A").startBookSession(ThirdPartyFunctionKeys.SEE_VIDEO);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(VideoListActivity.class.getName(), started.getComponent().getClassName());
        VideoListActivity videos = Robolectric.buildActivity(VideoListActivity.class, started).setup().get();
        final StickyListHeadersListView list = (StickyListHeadersListView) videos.findViewById(R.id.sgvContent);
        AppThreads.await(() -> list.getAdapter() != null, 10);
        // The SDK's check of the book gets its modules from the stand-in's data: no 教材不存在 over the list.
        AppThreads.await(() -> noSuchBook() || !((Map<?, ?>) ReflectionHelpers.getField(videos, "moduleStrings")).isEmpty(), 10);
        assertFalse(noSuchBook());

        assertEquals(3, list.getAdapter().getCount());
        View header = list.getAdapter().getHeaderView(0, null, list.getWrappedList());
        assertEquals("MODULE 1 - Unit 1 Hello, Sam", ((TextView) header.findViewById(R.id.tvTypeName)).getText().toString());

        videos.onItemClick(list.getWrappedList(), null, 1, 1);
        Intent watch = shadowOf(videos).getNextStartedActivity();
        assertEquals(WatchVideoActivity.class.getName(), watch.getComponent().getClassName());
        assertEquals(1, watch.getIntExtra("position", -1));
        List<VideoItem> handed = (List<VideoItem>) watch.getSerializableExtra("mainList");
        assertEquals("02.mp4", handed.get(1).getFileName());

        videos.onItemClick(list.getWrappedList(), null, 2, 2);
        assertNull(shadowOf(videos).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ReaderTesting.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, "您还未登陆，请登陆再操作！") != null);
    }

    /** A video's length shows as it is in a zone half an hour off the hour (India's): 12 s is 00:12. */
    @Test
    public void lengthsShowTheSameInAHalfHourZone() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        try {
            Application app = PointReadTesting.startApp();
            PointReadTesting.signIn("20014", "sk-video", "30014");
            ReaderTesting.startSdk(app);
            new PointReadDownloader(app, "B302", "waiyan", "FL-3A").startBookSession(ThirdPartyFunctionKeys.SEE_VIDEO);
            VideoListActivity videos = Robolectric.buildActivity(VideoListActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
            final StickyListHeadersListView list = (StickyListHeadersListView) videos.findViewById(R.id.sgvContent);
            AppThreads.await(() -> list.getAdapter() != null, 10);

            View row = list.getAdapter().getView(0, null, list.getWrappedList());
            assertEquals("时长:00:12", ((TextView) row.findViewById(R.id.tvTime)).getText().toString());
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    /** A dialog over the screen says 教材不存在 (the SDK found no modules for the book). */
    static boolean noSuchBook() {
        for (android.app.Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown.isShowing() && ReaderTesting.withText(shown.getWindow().getDecorView(), TextView.class, "教材不存在") != null) return true;
        }
        return false;
    }
}
