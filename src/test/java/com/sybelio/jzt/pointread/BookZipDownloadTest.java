/*
 * setUp builds an in-memory zip holding book.json and p1.png and puts it in the stub server's
 * files table as B301.zip. The download helper creates a ParentBookItemLinearLayout, gives it the
 * url and the expected MD5, starts its downloader and waits until the bar hides itself or flags an
 * error. The static isZipReady and getBookDir then report the result for that url.
 */
package com.sybelio.jzt.pointread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.sybelio.jzt.pointread.down.ParentBookItemLinearLayout;
import com.sybelio.jzt.testing.AppTestRunner;
import com.sybelio.stubserver.StubServer;
import com.sybelio.utils.NativeUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * A point-read book's zip (PIC_LISTEN): downloaded by the book page's download bar, checked
 * against its MD5 and unpacked where the reader looks; a zip that fails its MD5 is not kept and
 * the bar offers a retry.
 */
@RunWith(AppTestRunner.class)
public class BookZipDownloadTest {

    /**
     * The served zip's bytes, also hashed to produce the matching MD5.
     */
    private byte[] zip;

    @Before
    public void setUp() throws Exception {
        PointReadTesting.startApp();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Try-with-resources closes the stream, which writes the zip's central directory; taking
        // the bytes before closing would give an incomplete archive.
        try (ZipOutputStream out = new ZipOutputStream(bytes)) {
            out.putNextEntry(new ZipEntry("book.json"));
            out.write("{\"units\":[{\"unit_id\":\"U1\",\"pages\":[{\"image\":\"p1.png\",\"spots\":[]}]}]}".getBytes(StandardCharsets.UTF_8));
            out.closeEntry();
            out.putNextEntry(new ZipEntry("p1.png"));
            out.write(new byte[]{1, 2, 3});
            out.closeEntry();
        }
        zip = bytes.toByteArray();
        StubServer.get().store.table("files").put("B301.zip", zip);
    }

    /**
     * Two lowercase hex digits per byte, so 0x0a becomes "0a" and an MD5 yields 32 characters.
     */
    private static String md5(byte[] data) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    private ParentBookItemLinearLayout download(String url, String md5) throws Exception {
        final ParentBookItemLinearLayout bar = new ParentBookItemLinearLayout(RuntimeEnvironment.getApplication(), null);
        // Starts visible, because turning INVISIBLE is what marks a finished download in the await
        // below.
        bar.setVisibility(View.VISIBLE);
        bar.setZipUrl(url);
        bar.setZipMd5(md5);
        bar.downloader.start();
        // Either outcome ends the wait: INVISIBLE after a good download, isError after a failed
        // one.
        PointReadTesting.await(() -> bar.getVisibility() == View.INVISIBLE || bar.isError);
        return bar;
    }

    @Test
    public void zipUnpackedForTheReaderOnlyWhenItsMd5Matches() throws Exception {
        String url = StubServer.get().baseUrl() + "/infra/file?name=B301.zip";
        assertFalse(ParentBookItemLinearLayout.isZipReady(url));
        ParentBookItemLinearLayout bar = download(url, md5(zip));
        assertFalse(bar.isError);
        assertTrue(ParentBookItemLinearLayout.isZipReady(url));
        File dir = ParentBookItemLinearLayout.getBookDir(url);
        // The folder is named after the MD5 of the url itself, so each url gets its own folder.
        assertEquals(NativeUtil.md5(url), dir.getName());
        assertTrue(new File(dir, "book.json").isFile());

        // A different url maps to a different folder, so the earlier unpack cannot make this one
        // ready.
        String other = url + "&copy=2";
        // "0000" can never equal a 32-digit MD5, which forces the mismatch path.
        bar = download(other, "0000");
        assertTrue(bar.isError);
        assertFalse(ParentBookItemLinearLayout.isZipReady(other));
    }
}
