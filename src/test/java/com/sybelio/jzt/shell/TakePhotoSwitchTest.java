/*
 * Checks that the server's take_pic_gray setting decides whether the study-progress tab shows the
 * take-photo homework entry, over two starts of the main screen. Each start signs in the same
 * parent, opens the study tab and waits. Between the starts the setting is flipped to false, and
 * the number of gray-list requests the stub server has recorded shows that the second start asked
 * again before its hidden entry is judged.
 */
package com.sybelio.jzt.shell;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.sybelio.jzt.R;
import com.sybelio.jzt.activity.MainActivity;
import com.sybelio.jzt.testing.AppTestRunner;
import com.sybelio.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The take-photo homework switch that MainActivity loads at start (SettingsStore.load) and the
 * study-progress header observes: the server's gray list shows or hides the take-photo entry.
 */
@RunWith(AppTestRunner.class)
public class TakePhotoSwitchTest {

    @Before
    public void setUp() throws Exception {
        ShellTesting.startApp();
        ShellTesting.signIn("3001", "sess-a", "4001", "小明");
        ShellTesting.keepAccount();
    }

    @After
    public void tearDown() {
        // Drops the switch from the shared stub store so later tests start without it.
        StubServer.get().store.table("shell_settings").remove("take_pic_gray");
        ShellTesting.closeAll();
    }

    /**
     * Either of the two entry views being visible counts as shown, so hidden means both are not
     * VISIBLE.
     */
    private static boolean entryShown(View tab) {
        return tab.findViewById(R.id.parent_study_pro_correct_hw).getVisibility() == View.VISIBLE
                || tab.findViewById(R.id.parent_study_pro_correct_hw_2).getVisibility() == View.VISIBLE;
    }

    @Test
    public void serverSwitchShowsOrHidesTheTakePhotoEntry() throws Exception {
        StubServer.get().store.table("shell_settings").put("take_pic_gray", true);
        MainActivity main = ShellTesting.openMain(null);
        final View tab = StudyProgressTabTest.openStudyTab(main);
        ShellTesting.await(main, () -> entryShown(tab));

        ShellTesting.closeAll();
        StubServer.get().store.table("shell_settings").put("take_pic_gray", false);
        // Waiting only for a hidden entry could pass before this start's answer arrives; requiring
        // one more gray-list request than this count ties the check to the new load.
        final int asked = count();
        MainActivity again = ShellTesting.openMain(null);
        final View tab2 = StudyProgressTabTest.openStudyTab(again);
        ShellTesting.await(again, () -> count() > asked && !entryShown(tab2));
        assertEquals(View.GONE, tab2.findViewById(R.id.parent_study_pro_correct_hw).getVisibility());
        assertEquals(View.GONE, tab2.findViewById(R.id.parent_study_pro_correct_hw_2).getVisibility());
    }

    /**
     * Counts recorded requests whose path equals the gray-list path exactly, e.g. one from the
     * first start plus one from the second gives 2.
     */
    private static int count() {
        int n = 0;
        for (String p : StubServer.get().requests()) {
            if (p.equals("/v1/user/ocr/ocr_gray.vpage")) n++;
        }
        return n;
    }
}
