/*
 * Tests the book reader that ReaderTesting.openBook opens, and provides two helpers used by other
 * reader tests. spot finds a button of a given BookInfoState on the current page, and menu opens
 * the page menu through the SUN spot and clicks a row by its text. Tests move the HackyViewPager
 * and idle the main looper so the current fragment's views exist. They then tap spots and check
 * the page number, the player state, the translation and the visibility of the boxes over the
 * page. Further tests cover a missing book.xml, a translation spot at the page bottom, and a
 * reattached content view.
 */
package com.sybelio.jzt.galveren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galveren.flippedjxb.activity.BookContentActivity;
import com.galveren.flippedjxb.adapter.BookPagerAdapter;
import com.galveren.flippedjxb.sdk.R;
import com.galveren.flippedjxb.sdk.data.BookInfoState;
import com.galveren.flippedjxb.sdk.data.FileType;
import com.galveren.flippedjxb.sdk.download.BookAuthManager;
import com.galveren.flippedjxb.sdk.download.SdkConfig;
import com.galveren.flippedjxb.sdk.media.MusicPlayer;
import com.galveren.flippedjxb.view.BookInfoRelativeLayout;
import com.galveren.flippedjxb.view.HackyViewPager;
import com.galveren.ienglish.speech.view.htmltextview.HtmlTextView;
import com.sybelio.jzt.testing.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * The whole-book reader as the shelf's openBook starts it: the book's pages in the pager with the
 * page number, a follow-read sentence of the free unit plays and shows its translation, the page
 * menu's original text and music bar, and page turns.
 */
@RunWith(AppTestRunner.class)
public class BookReaderTest {

    /**
     * Searches only the pager's current fragment, so callers move and idle the pager first. It
     * takes the first BookInfoRelativeLayout on that page and returns the first Button whose
     * R.id.type tag is the same kind object, compared by identity. If no button matches, it throws
     * AssertionError.
     */
    static Button spot(BookContentActivity reader, BookInfoState kind) {
        HackyViewPager pager = (HackyViewPager) reader.findViewById(R.id.id_viewpager);
        View page = ((BookPagerAdapter) pager.getAdapter()).getCurrentFragment().getView();
        BookInfoRelativeLayout spots = ReaderTesting.find(page, BookInfoRelativeLayout.class).get(0);
        for (Button b : ReaderTesting.find(spots, Button.class)) {
            if (b.getTag(R.id.type) == kind) {
                return b;
            }
        }
        throw new AssertionError("no " + kind + " spot");
    }

    /**
     * The page menu is a PopupWindow opened by the SUN spot; the latest popup is taken from the
     * application shadow. The first row whose text equals item is clicked, and the looper is idled
     * so the result is visible on return. An unknown item ends in AssertionError.
     */
    static void menu(BookContentActivity reader, String item) {
        spot(reader, BookInfoState.SUN).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        for (TextView row : ReaderTesting.find(menu.getContentView(), TextView.class)) {
            if (item.equals(row.getText().toString())) {
                row.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no menu item " + item);
    }

    @Test
    public void bookOpensWithPagesSentenceAudioTranslationOriginalTextMusicAndPageTurns() throws Exception {
        BookContentActivity reader = ReaderTesting.openBook();
        HackyViewPager pager = (HackyViewPager) reader.findViewById(R.id.id_viewpager);
        TextView pageNumber = (TextView) reader.findViewById(R.id.tv_page);
        // The adapter holds 4 pages while the counter reads 0/2 on the first. The later checks see
        // the counter follow the pager index: 1/2 at item 1 and 2/2 at item 2.
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals("0/2", pageNumber.getText().toString());

        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1/2", pageNumber.getText().toString());

        // Follow-read with translation on: the tapped sentence plays and its translation shows.
        reader.findViewById(R.id.speech_read_translate).performClick();
        // With translation switched on by the click above, tapping the follow-read spot starts the
        // player and fills the translation text.
        spot(reader, BookInfoState.CONCATEREADE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(MusicPlayer.getPlayer().isPlaying());
        TextView translation = (TextView) reader.findViewById(R.id.ienglish_move_relative_tv);
        assertEquals("你好，我是玲玲。", translation.getText().toString());
        // The box shown is the text view's grandparent, so that container's visibility is what is
        // asserted.
        assertEquals(View.VISIBLE, ((View) translation.getParent().getParent()).getVisibility());

        // This menu row shows the original-text box and fills yuanwen_layout with at least one
        // child.
        menu(reader, "原文");
        View textBox = reader.findViewById(R.id.activity_ienglish_bookcontent_yuanwen);
        assertEquals(View.VISIBLE, textBox.getVisibility());
        assertTrue(((ViewGroup) reader.findViewById(R.id.yuanwen_layout)).getChildCount() > 0);

        menu(reader, "听歌曲");
        assertEquals(View.VISIBLE, reader.findViewById(R.id.listen_music).getVisibility());
        // The player is still expected to be playing after the music row is chosen.
        assertTrue(MusicPlayer.getPlayer().isPlaying());

        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2/2", pageNumber.getText().toString());
        // After the turn to item 2 there must still be a current fragment for spot lookups.
        assertNotNull(((BookPagerAdapter) pager.getAdapter()).getCurrentFragment());
    }

    @Test
    public void aBookWithoutItsBookXmlOpensWithoutPagesAndTheModeButtonsStillWork() throws Exception {
        BookContentActivity reader = ReaderTesting.openBook();
        // Resolves where the book's files were saved through BookAuthManager and deletes book.xml
        // there; the assertion fails if nothing was deleted.
        String bookDir = BookAuthManager.getDownloadInfo(RuntimeEnvironment.getApplication(), "1003",
                SdkConfig.getInstance().getAppKey(), FileType.BOOK).getFileSavePath();
        assertTrue(new File(bookDir, "book.xml").delete());

        // A second reader is built from the first reader's intent, so it opens the same book, now
        // without its book.xml.
        BookContentActivity again = Robolectric.buildActivity(BookContentActivity.class, reader.getIntent()).setup().get();
        assertEquals("文件不存在，需要重新下载", ShadowToast.getTextOfLatestToast());
        // Without book data the pager gets no adapter at all, yet the fy_layout toggle below still
        // selects its text.
        assertNull(((HackyViewPager) again.findViewById(R.id.id_viewpager)).getAdapter());

        again.findViewById(R.id.fy_layout).performClick();
        assertTrue(again.findViewById(R.id.fy_text).isSelected());
    }

    /** A translation spot on the page's bottom edge: its translation opens above it. */
    @Test
    public void aTranslationSpotAtThePageBottomShowsItsTranslationAboveIt() throws Exception {
        BookContentActivity reader = ReaderTesting.openBook();
        ((HackyViewPager) reader.findViewById(R.id.id_viewpager)).setCurrentItem(1);
        // Toggling fy_layout brings up translation spots; idling lets the page lay them out before
        // the lookup.
        reader.findViewById(R.id.fy_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Button spot = spot(reader, BookInfoState.TRANSLATE);
        View spots = (View) spot.getParent();
        // The spot becomes a 60 by 8 box whose top margin is the parent height minus 8, for
        // example 400 minus 8 = 392, so its bottom meets the page's bottom edge.
        RelativeLayout.LayoutParams place = new RelativeLayout.LayoutParams(60, 8);
        place.topMargin = spots.getHeight() - 8;
        spot.setLayoutParams(place);
        shadowOf(Looper.getMainLooper()).idle();

        spot.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View box = (View) ReaderTesting.find(spots, HtmlTextView.class).get(0).getParent();
        assertEquals(View.VISIBLE, box.getVisibility());
        // The translation box must end at or above the spot's top; on failure the message prints
        // both values.
        assertTrue(box.getBottom() + " > " + spot.getTop(), box.getBottom() <= spot.getTop());
    }

    /**
     * The reader's screen detached and attached again (its window re-attached, a transition): the
     * speech bar, the page's spots and the other boxes over the page keep one copy of their views.
     */
    @Test
    public void aReattachedReaderKeepsOneCopyOfItsBarsAndSpots() throws Exception {
        BookContentActivity reader = ReaderTesting.openBook();
        ((HackyViewPager) reader.findViewById(R.id.id_viewpager)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup content = (ViewGroup) reader.findViewById(android.R.id.content);
        // The reader's root view is removed and added back to the content frame, which detaches
        // and reattaches it the way a window transition does.
        View screen = content.getChildAt(0);
        // The snapshot of class names and child counts taken before reattaching is compared
        // afterwards, so any view added a second time changes the string.
        String before = readerViews(screen);

        content.removeView(screen);
        content.addView(screen);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before, readerViews(screen));
        // The speech bar container must still hold a single child.
        assertEquals(1, ((ViewGroup) reader.findViewById(R.id.speech_read)).getChildCount());
    }

    /** The reader's own views under root and the number of views each holds. */
    private static String readerViews(View root) {
        // For each ViewGroup under root whose class lies in the reader's view package, this
        // appends "SimpleName=childCount ". The order follows ReaderTesting.find, so two snapshots
        // match only if the same groups hold the same counts.
        StringBuilder views = new StringBuilder();
        for (ViewGroup v : ReaderTesting.find(root, ViewGroup.class)) {
            if (v.getClass().getName().startsWith("com.galveren.flippedjxb.view.")) {
                views.append(v.getClass().getSimpleName()).append('=').append(v.getChildCount()).append(' ');
            }
        }
        return views.toString();
    }
}
