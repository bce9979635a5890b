/*
 * Opens the catalogue's first section and then the zoom reader without an intent, so the reader
 * works from the section the catalogue posted. Picking the third speed entry sets both the shown
 * rate and the static PageLayoutZoom.mSpeed to 1.3. The last check compares getDecryptedPath under
 * each reader's key: the path comes back unchanged with the zoom reader's key and changed with the
 * normal reader's key.
 */
package com.sybelio.jzt.kingsun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.kingsunlibrary.LibMain.LibMainActivity;
import com.example.kingsunlibrary.R;
import com.example.kingsunlibrary.Reading.ReadingActivity;
import com.example.kingsunlibrary.ReadingZoomActivity.ReadingZoomActivity;
import com.example.kingsunlibrary.Widget.PageLayoutZoom;
import com.example.kingsunlibrary.dao.DownloadKeyInfoDao;
import com.peldevia.paypkg.cipher.AppCipher;
import com.sybelio.jzt.testing.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

/**
 * The zoom reader, opened on the section the catalogue posts: its title and speed choice; its
 * course key is blanked in the code ("YOUR_PCH_KEY"), so its pages are not decrypted: the cipher
 * hands back the encrypted path, where the reader's own key decrypts.
 */
@RunWith(AppTestRunner.class)
public class KingsunZoomReaderTest {

    @Test
    public void opensOnThePostedSectionChoosesASpeedButCannotDecryptWithItsBlankedKey() throws Exception {
        LibMainActivity main = KingsunTesting.openFirstSection();
        // Built with create() only and no intent; the title must therefore come from the posted
        // section.
        ReadingZoomActivity zoom = Robolectric.buildActivity(ReadingZoomActivity.class).create().get();
        assertTrue(((TextView) zoom.findViewById(R.id.tv_reading_title)).getText().toString().contains("Part A"));

        zoom.findViewById(R.id.rl_speedRate).performClick();
        // The speed popup is read from its private field by reflection to reach its list.
        PopupWindow popup = ReflectionHelpers.getField(zoom, "mPopWindowSpeedRateList");
        ListView speeds = popup.getContentView().findViewById(R.id.list_speed_rate);
        // Position and id 2 pick the third listed speed, which the assertions expect to read 1.3.
        speeds.performItemClick(null, 2, 2);
        assertEquals("1.3", ((TextView) zoom.findViewById(R.id.tv_speedRate)).getText().toString());
        assertEquals(1.3f, PageLayoutZoom.mSpeed, 0.001f);

        String picture = new File(new DownloadKeyInfoDao(main).getByCourse(KingsunTesting.COURSE).getUnZipName(), "page001/bg.jpg").getPath();
        // An unchanged path is what the cipher hands back when it does not decrypt.
        assertEquals(picture, AppCipher.getDecryptedPath("diandu", picture, ReadingZoomActivity.PchKey));
        assertNotEquals(picture, AppCipher.getDecryptedPath("diandu", picture, ReadingActivity.PchKey));
    }
}
