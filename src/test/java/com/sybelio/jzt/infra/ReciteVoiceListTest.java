package com.sybelio.jzt.infra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.sybelio.jzt.R;
import com.sybelio.jzt.audio.AudioPlayer;
import com.sybelio.jzt.recite.activity.ParentReciteLocalVoiceListActivity;
import com.sybelio.jzt.recite.constant.ReciteConstants;
import com.sybelio.jzt.testing.AppTestRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The recitation recordings screen (the me tab's CHILD_VOICE_RECORD entry) lists the recordings
 * on the device, newest first, and plays the one tapped.
 */
@RunWith(AppTestRunner.class)
public class ReciteVoiceListTest {

    @Before
    public void setUp() {
        InfraTestSupport.initFramework();
    }

    private File recording(String name, long time) throws Exception {
        File dir = new File(ReciteConstants.CACHE_PATH);
        dir.mkdirs();
        File f = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[]{1, 2, 3});
        }
        f.setLastModified(time);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(f.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        return f;
    }

    @Test
    public void listsTheRecordingsNewestFirstAndPlaysTheTappedOne() throws Exception {
        recording("old.mp3", 1000000L);
        File newest = recording("new.mp3", 2000000L);
        ParentReciteLocalVoiceListActivity screen = Robolectric.buildActivity(ParentReciteLocalVoiceListActivity.class).setup().get();

        ListView list = (ListView) screen.findViewById(R.id.parent_recite_local_voice_list);
        assertEquals(2, list.getAdapter().getCount());
        assertTrue(((String) list.getAdapter().getItem(0)).startsWith("new.mp3"));
        assertEquals(View.GONE, screen.findViewById(R.id.parent_recite_local_voice_empty).getVisibility());

        list.performItemClick(list, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AudioPlayer.getInstance().isPlaying());
        AudioPlayer.getInstance().stop(newest.getAbsolutePath());
    }
}
