/*
 * Drives DownloadByModuleActivity with the extras the module screens pass, and watches its list of
 * FileDownload rows. setUp starts the SDK. open then runs SystemService.query for book 100201 and
 * builds the screen with the action, title and bookID extras. The update test seeds two
 * FileVersionInfo rows in the SDK database and waits until the first row is unzipped and the
 * second has failed, then deletes the first row through the long-press dialog. The whole-book
 * tests wait for the refusal toast and check the list and the loading dialog.
 */
package com.sybelio.jzt.galveren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

import com.galveren.flippedjxb.activity.DownloadByModuleActivity;
import com.galveren.flippedjxb.sdk.Config.DBManager;
import com.galveren.flippedjxb.sdk.R;
import com.galveren.flippedjxb.sdk.Listener.SystemListener;
import com.galveren.flippedjxb.sdk.bean.FileDownload;
import com.galveren.flippedjxb.sdk.data.FileState;
import com.galveren.flippedjxb.sdk.data.FileType;
import com.galveren.flippedjxb.sdk.db.FileVersionInfo;
import com.galveren.flippedjxb.sdk.download.BookAuthManager;
import com.galveren.flippedjxb.sdk.service.SystemService;
import com.lidroid.xutils.DbUtils;
import com.sybelio.jzt.testing.AppTestRunner;
import com.sybelio.jzt.testing.AppThreads;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

/**
 * The download-by-module screen as the module screens start it (action, title, bookID): for an
 * update it lists the module files the version check recorded and downloads them; the free module
 * is unzipped, a module not bought is refused by the server and stays undownloaded; a long press
 * deletes a downloaded file. For a whole book it asks the SDK's licence first, which refuses.
 */
@RunWith(AppTestRunner.class)
public class DownloadByModuleTest {
    /**
     * Set in setUp before each test, and used by open and by the database setup.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ReaderTesting.startSdk(app);
    }

    private DownloadByModuleActivity open(String action) {
        // The module screen that offers this list has run the SDK's checks of the book first.
        SystemService.getInstance(app).query("100201", new SystemListener() {
            @Override
            public void onMessage(int code, Object data) {
            }

            @Override
            public void onUseModuleString(HashMap<String, String> modules, String useModuleString) {
            }
        });
        Intent intent = new Intent(app, DownloadByModuleActivity.class)
                .putExtra("action", action).putExtra("title", "听课文更新").putExtra("bookID", "100201");
        return Robolectric.buildActivity(DownloadByModuleActivity.class, intent).setup().get();
    }

    /**
     * Casts the adapter item at position i; callers check that the adapter is not null first.
     */
    private static FileDownload row(ListView list, int i) {
        return (FileDownload) list.getAdapter().getItem(i);
    }

    @Test
    public void updateListDownloadsTheFreeModuleRefusesALockedOneAndDeletes() throws Exception {
        // One version row per module is saved for the same book, with file type "audio" and
        // version "3", so the update list shows exactly two rows.
        DbUtils db = DbUtils.create(DBManager.getDaoConfig(app));
        for (String module : new String[]{"MODULE 1 - Unit 1", "MODULE 1 - Unit 2"}) {
            FileVersionInfo version = new FileVersionInfo();
            version.setBookID("100201");
            version.setModuleName(module);
            version.setFileType("audio");
            version.setVersion("3");
            db.save(version);
        }

        DownloadByModuleActivity screen = open("downloadByUpdate");
        ListView list = (ListView) screen.findViewById(R.id.activity_download_lv);
        // Downloads finish asynchronously, so the wait polls with a limit of 20 for row 0 unzipped
        // and row 1 failed; the adapter null check comes first so that row never reads a null
        // adapter.
        AppThreads.await(() -> list.getAdapter() != null
                && row(list, 0).getFileState() == FileState.UNZIPSUCCESS
                && row(list, 1).getFileState() == FileState.DOWNLOADERROR, 20);

        assertEquals(2, list.getAdapter().getCount());
        // The download state is read back through BookAuthManager for the audio type of each
        // module.
        assertTrue(BookAuthManager.isDownloaded(app, "100201", "MODULE 1 - Unit 1", new String[]{"audio"}));
        assertFalse(BookAuthManager.isDownloaded(app, "100201", "MODULE 1 - Unit 2", new String[]{"audio"}));

        // Long press on the unzipped row, then "delete".
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        // The long press opens a dialog, and its delete item should reset row 0 to UNDOWNLOAD and
        // show the success toast.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_module_delete).performClick();

        assertEquals(FileState.UNDOWNLOAD, row(list, 0).getFileState());
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // After the delete, no download info is recorded for this module's audio under "1002".
        assertNull(BookAuthManager.getDownloadInfo(app, "1002", "MODULE 1 - Unit 1", FileType.AUDIO));
    }

    @Test
    public void wholeBookListAsksTheLicenceWhichRefuses() throws Exception {
        DownloadByModuleActivity screen = open("downloadByBook");
        // The licence answer arrives asynchronously, so the test waits up to 10 for any toast to
        // appear.
        AppThreads.await(() -> ShadowToast.getTextOfLatestToast() != null, 10);

        assertEquals("app失效", ShadowToast.getTextOfLatestToast());
        // A refusal leaves the list without an adapter.
        assertNull(((ListView) screen.findViewById(R.id.activity_download_lv)).getAdapter());
    }

    @Test
    public void wholeBookRefusalClosesTheLoadingDialog() throws Exception {
        open("downloadByBook");
        AppThreads.await(() -> ShadowToast.getTextOfLatestToast() != null, 10);

        // The latest dialog is the loading dialog shown while the licence is requested; after the
        // refusal it must no longer be showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
