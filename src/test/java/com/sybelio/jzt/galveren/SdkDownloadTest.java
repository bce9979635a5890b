/*
 * Exercises the SDK's module downloads with the SDK started in setUp. It covers single files
 * fetched through FlippedjxbFile and watched by a recording listener, the module dialog that
 * fetches each permitted file type, the download address, and a database upgrade over an older
 * table layout. Downloads finish off the main thread, so the waits poll in 50 ms steps, idling the
 * main looper each round so callbacks posted there arrive, for at most 400 rounds (about 20
 * seconds). StubServer answers the requests, and one test fills its module table first.
 */
package com.sybelio.jzt.galveren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.net.Uri;
import android.os.Looper;

import com.galveren.flippedjxb.dialog.DownloadDialog;
import com.galveren.flippedjxb.sdk.Config.DBManager;
import com.galveren.flippedjxb.sdk.Listener.DownloadSingleFileListener;
import com.galveren.flippedjxb.sdk.bean.DownloadParameter;
import com.galveren.flippedjxb.sdk.data.FileState;
import com.galveren.flippedjxb.sdk.data.FileType;
import com.galveren.flippedjxb.sdk.data.FlippedjxbFile;
import com.galveren.flippedjxb.sdk.db.DownloadInfo;
import com.galveren.flippedjxb.sdk.download.BookAuthManager;
import com.galveren.flippedjxb.sdk.download.SdkConfig;
import com.galveren.flippedjxb.sdk.download.UserManager;
import com.galveren.flippedjxb.sdk.stats.UrlSigner;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.sybelio.jzt.testing.AppTestRunner;
import com.sybelio.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's download job as the module screens' download dialog starts it (DownloadDialog): a FlippedjxbFile
 * for a book module downloads the module's zip from the server, unzips it into the book's folder
 * and records it as unzipped; a download the server refuses reaches the listener with the
 * server's code and is recorded as failed. The download dialog of the module screens asks the
 * server which file types the module may use and downloads each.
 */
@RunWith(AppTestRunner.class)
public class SdkDownloadTest {

    /** What the download listener heard. */
    static final class Heard extends DownloadSingleFileListener {
        /**
         * Set by onDownloadStart; stays false if the engine never reports a start.
         */
        boolean started;
        boolean unzipped;
        /**
         * Zero means no error was reported; the polling loop stops on any non-zero code.
         */
        int error;

        @Override
        public void onDownloadStart() {
            started = true;
        }

        @Override
        public void onUnzipSuccess() {
            unzipped = true;
        }

        @Override
        public void onError(int code, String msg) {
            error = code;
        }
    }

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ReaderTesting.startSdk(app);
    }

    /**
     * Returns the listener once the file is unzipped, an error arrives, or 400 rounds pass; a
     * timeout shows up as a failed assertion, not an exception.
     */
    private Heard download(String bookId, String module, FileType type) throws InterruptedException {
        Heard heard = new Heard();
        new FlippedjxbFile(bookId, module, type).downloadFile(app, false, heard);
        for (int i = 0; i < 400 && !heard.unzipped && heard.error == 0; i++) {
            Thread.sleep(50);
            // Delivers listener callbacks posted to the main thread.
            shadowOf(Looper.getMainLooper()).idle();
        }
        return heard;
    }

    @Test
    public void freeModuleIsDownloadedAndUnzipped() throws Exception {
        Heard heard = download("100101", "MODULE 1 - Unit 1", FileType.AUDIO);

        assertEquals(0, heard.error);
        assertTrue(heard.started && heard.unzipped);
        assertTrue(BookAuthManager.isDownloaded(app, "100101", "MODULE 1 - Unit 1", new String[]{"audio"}));
        // The record is looked up under 1001 rather than the full id 100101, the four-digit form
        // that ReaderTesting's record key also uses for book 100301.
        String path = BookAuthManager.getDownloadInfo(app, "1001", "MODULE 1 - Unit 1", FileType.AUDIO).getFileSavePath();
        // The unzipped module lands under data/<module name>/ inside the record's save path.
        assertTrue(new File(path, "data/MODULE 1 - Unit 1/audio.txt").isFile());
    }

    @Test
    public void refusedDownloadIsReportedAndRecordedAsFailed() throws Exception {
        // The server is expected to refuse this book with code 404.
        Heard heard = download("999901", "MODULE 1 - Unit 1", FileType.AUDIO);

        assertEquals(404, heard.error);
        // The failure is recorded under the four-digit id 9999, as the success case records under
        // 1001.
        assertEquals(FileState.DOWNLOADERROR.value(),
                BookAuthManager.getDownloadInfo(app, "9999", "MODULE 1 - Unit 1", FileType.AUDIO).getFileState());
        assertFalse(BookAuthManager.isDownloaded(app, "999901", "MODULE 1 - Unit 1", new String[]{"audio"}));
    }

    @Test
    public void downloadDialogDownloadsTheTypesTheModuleMayUse() throws Exception {
        Map<String, Object> row = new HashMap<>();
        row.put("moduleName", "MODULE 1 - Unit 1");
        row.put("fileType", "text");
        // The server says module 1 may use only the text type, so the dialog should fetch exactly
        // that type.
        StubServer.get().store.table("galveren_modules").put("100201", Collections.singletonList(row));
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        final boolean[] done = new boolean[1];
        DownloadDialog dialog = new DownloadDialog(screen);
        dialog.setBookID("100201");
        dialog.setModuleName("MODULE 1 - Unit 1");
        // Runs when the dialog reports it is done; the loop below polls this flag.
        dialog.setListener(() -> done[0] = true);
        dialog.show();
        for (int i = 0; i < 400 && !done[0]; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(done[0]);
        // When done, the dialog is expected to have closed itself.
        assertFalse(dialog.isShowing());
        assertTrue(BookAuthManager.isDownloaded(app, "100201", "MODULE 1 - Unit 1", new String[]{"text"}));
    }

    /** A module's download address (as DownloadManager builds it) carries its parameters whole. */
    @Test
    public void aModulesDownloadAddressCarriesItsParametersWhole() {
        DownloadParameter module = new DownloadParameter();
        module.setBookID("100101");
        module.setModuleName("MODULE 1 - Unit 1");
        module.setFileType(FileType.AUDIO);
        // getQueryParameter decodes the value, so the spaced module name reads back whole only if
        // the address encodes it rather than cutting it at a space.
        Uri address = Uri.parse(UrlSigner.buildDownloadUrl(UserManager.getUser().getUserID(), module));

        assertEquals("MODULE 1 - Unit 1", address.getQueryParameter("module"));
        assertEquals("audio", address.getQueryParameter("type"));
    }

    /**
     * The SDK database's version raised over an older version's file: its upgrade (run by DbUtils
     * when the version goes up) adds the columns the older download table lacks, so a download is
     * recorded in it.
     */
    @Test
    public void aRaisedDatabaseVersionAddsTheColumnsAnOlderDownloadTableLacks() throws Exception {
        // Reads the SDK's own upgrade listener from its DAO config, so this database upgrades
        // exactly as the SDK's would.
        DbUtils.DbUpgradeListener upgrade = ReflectionHelpers.getField(DBManager.getDaoConfig(app), "upgradeListener");
        String dir = SdkConfig.getInstance().getStoragePath();
        // Removes a file left by an earlier run, so version 1 is created afresh.
        new File(dir, "older.db").delete();
        DbUtils older = DbUtils.create(app, dir, "older.db", 1, upgrade);
        // An older download table with fewer columns than DownloadInfo maps, for example no
        // fileSavePath.
        older.execNonQuery("CREATE TABLE DownloadInfo (id INTEGER PRIMARY KEY AUTOINCREMENT, fileName TEXT, value TEXT)");
        older.close();

        // Opening the same file at version 2 makes DbUtils run the upgrade listener from 1 to 2.
        DbUtils upgraded = DbUtils.create(app, dir, "older.db", 2, upgrade);
        DownloadInfo record = new DownloadInfo();
        record.setFileName("1001%MODULE 1 - Unit 1#audio");
        record.setFileSavePath(dir + "/1001");
        // This save and the read-back of fileSavePath need the upgrade to have added that column.
        upgraded.saveOrUpdate(record);
        DownloadInfo saved = upgraded.findFirst(Selector.from(DownloadInfo.class));
        assertEquals(dir + "/1001", saved.getFileSavePath());
        upgraded.close();
    }
}
