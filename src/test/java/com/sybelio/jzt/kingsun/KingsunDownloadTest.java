/*
 * Checks that opening the course module downloads the course zip exactly once and unzips it under
 * Configure.folder_Res/<course id>. It also checks that a record is saved which lets a second
 * launch list the catalogue without fetching again. Downloads are counted by slicing the stub
 * server's request log from the size it had before the first open.
 */
package com.sybelio.jzt.kingsun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.example.kingsunlibrary.LibMain.LibMainActivity;
import com.example.kingsunlibrary.dao.Catalogue;
import com.example.kingsunlibrary.dao.DownloadKeyInfoDao;
import com.example.kingsunlibrary.utils.Configure;
import com.sybelio.jzt.testing.AppTestRunner;
import com.sybelio.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.File;
import java.util.Collections;

/**
 * The course zip: downloaded by CourseDownloadManager, checked and unzipped under the course's
 * folder, and recorded, so that the catalogue opens again from the card without a new download.
 */
@RunWith(AppTestRunner.class)
public class KingsunDownloadTest {

    @Test
    public void theCourseIsDownloadedOnceAndUnzippedWhereTheReaderLooks() throws Exception {
        String zip = "/kingsun/course/" + KingsunTesting.COURSE + ".zip";
        // Log size before opening; only requests after it are counted, so traffic from earlier
        // tests is ignored.
        int before = StubServer.get().requests().size();
        LibMainActivity first = KingsunTesting.open(KingsunTesting.COURSE);
        KingsunTesting.catalogue(first);
        assertEquals(1, downloads(before, zip));

        // The saved record's unzip path locates the folder whose pages and JSON are checked below.
        Catalogue saved = new DownloadKeyInfoDao(first).getByCourse(KingsunTesting.COURSE);
        File course = new File(saved.getUnZipName());
        assertEquals(new File(Configure.folder_Res, KingsunTesting.COURSE), course.getParentFile());
        for (String page : new String[]{"page001", "page002", "page003"}) {
            assertTrue(page, new File(course, page).isDirectory());
        }
        assertTrue(new File(course, "reciteTranslate.json").isFile());

        // launch, unlike open, keeps files and records, so the catalogue must come from disk and
        // the count stays 1.
        LibMainActivity again = KingsunTesting.launch(KingsunTesting.COURSE);
        assertEquals(2, KingsunTesting.catalogue(again).getExpandableListAdapter().getGroupCount());
        assertEquals(1, downloads(before, zip));
    }

    /**
     * Counts exact path matches from index from to the end; for example, 12 earlier requests and
     * one zip fetch after them give 1.
     */
    private static int downloads(int from, String path) {
        java.util.List<String> requests = StubServer.get().requests();
        return Collections.frequency(requests.subList(from, requests.size()), path);
    }
}
