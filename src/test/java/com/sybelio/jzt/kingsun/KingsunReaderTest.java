package com.sybelio.jzt.kingsun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.kingsunlibrary.LibMain.LibMainActivity;
import com.example.kingsunlibrary.R;
import com.example.kingsunlibrary.Reading.ReadManager;
import com.example.kingsunlibrary.Reading.ReadPageAdapter;
import com.example.kingsunlibrary.Reading.ReadPageViewGroup;
import com.example.kingsunlibrary.Reading.ReadingActivity;
import com.example.kingsunlibrary.Widget.ZoomImageView;
import com.example.kingsunlibrary.utils.MediaPlayerUtil;
import com.example.kingsunlibrary.utils.PayUtils;
import com.example.kingsunlibrary.utils.ShowMessage;
import com.sybelio.jzt.testing.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * The reader, opened from the catalogue's first section: its page picture and hot spots come from
 * the course's encrypted files, a hot spot plays its sentence and shows its translation, the A-B
 * repeat takes its range from two spots, and the trial stops at the first page that is not free.
 */
@RunWith(AppTestRunner.class)
public class KingsunReaderTest {

    @Test
    public void pagesDecryptSpotsPlayRepeatTakesARangeAndTheTrialStops() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        final List<String> host = new ArrayList<>();
        new PayUtils().setShowMessage(new ShowMessage() {
            public void showSuccessMessage(String m) { }
            public void showFailMessage(String m) { }
            public void showBackGoPayMessage(String m) { host.add(m); }
            public void showExchangeSuccessMessage(String m) { }
        });
        LibMainActivity main = KingsunTesting.openFirstSection();
        ReadingActivity reader = Robolectric.buildActivity(ReadingActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ViewPager pager = reader.findViewById(R.id.rvp_reading_page);
        assertEquals(0, pager.getCurrentItem());
        assertTrue(((TextView) reader.findViewById(R.id.tv_title)).getText().toString().contains("Part A"));
        RelativeLayout pageView = (RelativeLayout) ((ReadPageAdapter) pager.getAdapter()).getPrimaryItem();
        BitmapDrawable picture = (BitmapDrawable) ((ZoomImageView) pageView.getChildAt(0)).getDrawable();
        assertEquals(75, picture.getBitmap().getWidth());
        ReadPageViewGroup spots = (ReadPageViewGroup) pageView.getChildAt(1);
        assertEquals(2, spots.getChildCount());

        // a spot: its sentence plays and its translation shows (translation is on at first)
        spots.getChildAt(0).performClick();
        String played = ReflectionHelpers.getField(shadowOf(MediaPlayerUtil.getInstance()).getDataSource(), "dataSource");
        byte[] sound = Files.readAllBytes(new File(played).toPath());
        assertEquals("RIFF", new String(sound, 0, 4, "US-ASCII"));
        TextView translation = reader.findViewById(R.id.tv_translate);
        assertEquals(View.VISIBLE, translation.getVisibility());
        assertEquals("你好，我是萨姆。", translation.getText().toString());
        reader.findViewById(R.id.fanyibutton).performClick();
        assertEquals(View.INVISIBLE, translation.getVisibility());

        // A-B repeat: the two spots of the page make the range
        reader.findViewById(R.id.imgview_fudu).performClick();
        assertEquals(3, ReadManager.getInstance(reader).getConfig().getMode());
        spots.getChildAt(0).performClick();
        spots.getChildAt(1).performClick();
        assertEquals(2, ReadManager.getInstance(reader).getConfig().getFuDuRange().size());
        assertEquals(1, ReadManager.getInstance(reader).getConfig().getFuDuRange().get(1).getIndex());

        // back to single sentences: the range is dropped
        reader.findViewById(R.id.imgview_dj).performClick();
        assertEquals(1, ReadManager.getInstance(reader).getConfig().getMode());
        assertEquals(0, ReadManager.getInstance(reader).getConfig().getFuDuRange().size());

        // the trial: unit 2 (page 3) is not free; the pager goes back to the last free page and the
        // host is asked to sell the course
        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertNotNull(dialog);
        dialog.findViewById(R.id.ib_get).performClick();
        assertEquals(1, host.size());
        assertTrue(reader.isFinishing());
    }

    @Test
    public void theRedBoxSwitchWorksOnAFreshlyOpenedBook() throws Exception {
        LibMainActivity main = KingsunTesting.openFirstSection();
        ReadingActivity reader = Robolectric.buildActivity(ReadingActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        boolean drawn = ReadManager.getInstance(reader).getConfig().getDrawRedBox();
        reader.findViewById(R.id.drawbutton).performClick();
        assertEquals(!drawn, ReadManager.getInstance(reader).getConfig().getDrawRedBox());
    }
}
