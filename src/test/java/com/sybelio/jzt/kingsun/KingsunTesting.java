package com.sybelio.jzt.kingsun;

import android.app.Application;
import android.content.Intent;
import android.widget.ExpandableListView;

import com.example.kingsunlibrary.LibMain.LibMainActivity;
import com.example.kingsunlibrary.R;
import com.example.kingsunlibrary.dao.DownloadKeyInfoDao;
import com.example.kingsunlibrary.Widget.ProgressDialogLoading;
import com.example.kingsunlibrary.utils.Configure;
import com.example.kingsunlibrary.utils.DialogUtil;
import com.sybelio.jzt.pointread.PointReadTesting;
import com.sybelio.jzt.start.AppBoot;
import com.sybelio.jzt.testing.AppThreads;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

/** Opens the Kingsun module as a host app does: Kingsun.initApplication, then its main screen. */
final class KingsunTesting {

    static final String COURSE = "KS-EN-3A";

    /** A device without the module's files (no course on the card, none recorded), then the module opened. */
    static LibMainActivity open(String courseId) throws Exception {
        Application app = PointReadTesting.startApp();
        // a new process: the module's static dialogs of an earlier test are gone
        ReflectionHelpers.setStaticField(DialogUtil.class, "dialog", null);
        ReflectionHelpers.setStaticField(ProgressDialogLoading.class, "dialog", null);
        delete(new File(Configure.folder_Root));
        new DownloadKeyInfoDao(app).deleteAll();
        return launch(courseId);
    }

    /** The module's main screen opened again, on the same device. */
    static LibMainActivity launch(String courseId) throws Exception {
        Intent intent = AppBoot.kingsun(RuntimeEnvironment.getApplication(), courseId);
        return Robolectric.buildActivity(LibMainActivity.class, intent).setup().get();
    }

    /** Waits until the catalogue is listed (the course downloaded and unzipped). */
    static ExpandableListView catalogue(LibMainActivity activity) throws Exception {
        ExpandableListView list = activity.findViewById(R.id.elv_course_catalogue);
        AppThreads.await(() -> list.getExpandableListAdapter() != null, 20);
        return list;
    }

    /** The module opened and the catalogue's first section tapped (it posts the section for a reader). */
    static LibMainActivity openFirstSection() throws Exception {
        LibMainActivity main = open(COURSE);
        ExpandableListView list = catalogue(main);
        list.getExpandableListAdapter().getChildView(0, 0, false, null, list).performClick();
        return main;
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) delete(child);
        }
        file.delete();
    }

    private KingsunTesting() {
    }
}
