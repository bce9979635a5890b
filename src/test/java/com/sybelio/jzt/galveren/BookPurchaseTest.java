/*
 * Opens the book reader as a guest, moves to a page past the free unit and taps its follow-read
 * spot. It then checks the purchase flow: the dialog's purchase prompt appears, and its buy button
 * broadcasts ORDER_PAY locally with the bookID. It also checks that no audio plays and the module
 * is not downloaded. A LocalBroadcastManager receiver collects every ORDER_PAY intent, so exactly
 * one broadcast is expected.
 */
package com.sybelio.jzt.galveren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.TextView;

import com.galveren.flippedjxb.activity.BookContentActivity;
import com.galveren.flippedjxb.sdk.R;
import com.galveren.flippedjxb.sdk.data.BookInfoState;
import com.galveren.flippedjxb.sdk.manager.BookDownloader;
import com.galveren.flippedjxb.sdk.media.MusicPlayer;
import com.galveren.flippedjxb.view.HackyViewPager;
import com.sybelio.jzt.testing.AppTestRunner;
import com.sybelio.jzt.testing.AppThreads;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * A unit of the reader past the free one: a guest's tap asks the server for the book's rights,
 * which are refused, and the reader offers the purchase (the host's ORDER_PAY); the book stays
 * locked and nothing plays.
 */
@RunWith(AppTestRunner.class)
public class BookPurchaseTest {

    @Test
    public void aLockedUnitAsksToBuyTheBookAndStaysLocked() throws Exception {
        BookContentActivity reader = ReaderTesting.openBook();
        final List<Intent> orders = new ArrayList<>();
        // The receiver is registered before any tap, so the broadcast sent by the dialog button is
        // captured.
        LocalBroadcastManager.getInstance(reader).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                orders.add(intent);
            }
        }, new IntentFilter("com.galveren.flippedjxb.ORDER_PAY"));
        ((HackyViewPager) reader.findViewById(R.id.id_viewpager)).setCurrentItem(2);
        // Idling lets the pager settle on item 2, so the spot lookup finds that page's fragment.
        shadowOf(Looper.getMainLooper()).idle();

        BookReaderTest.spot(reader, BookInfoState.CONCATEREADE).performClick();
        // The rights answer arrives asynchronously, so the test polls with a limit of 10 until the
        // latest dialog shows the prompt text.
        AppThreads.await(() -> dialogText().contains("请购买本书后再进行操作"), 10);
        // Every TextView in the dialog's decor view is scanned, and any whose text equals the buy
        // label is clicked.
        for (TextView button : ReaderTesting.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class)) {
            if ("前往购买".equals(button.getText().toString())) {
                button.performClick();
            }
        }
        // Runs the click's work on the main looper so the broadcast is delivered before the count
        // is checked.
        shadowOf(Looper.getMainLooper()).idle();

        // One intent only: a second broadcast or none at all both fail here.
        assertEquals(1, orders.size());
        assertEquals("100301", orders.get(0).getStringExtra("bookID"));
        assertFalse(MusicPlayer.getPlayer().isPlaying());
        assertFalse(BookDownloader.isModuleDownloaded(reader, "100301"));
    }

    /**
     * Gathers the text of every TextView in the latest dialog, or returns an empty list while no
     * dialog has been shown, so the wait can poll before the dialog exists.
     */
    private static List<String> dialogText() {
        List<String> texts = new ArrayList<>();
        if (ShadowDialog.getLatestDialog() != null) {
            for (TextView t : ReaderTesting.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class)) {
                texts.add(t.getText().toString());
            }
        }
        return texts;
    }

}
