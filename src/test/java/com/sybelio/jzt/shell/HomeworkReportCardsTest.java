/*
 * Signs in a parent whose child is marked as in primary school, then checks the cards that the
 * study-progress tab's marquee builds from the stub server's homework reports. setUp edits the
 * stored student before keepAccount, so the school stage is in place before the main screen opens.
 * The test reaches the tab through StudyProgressTabTest.openStudyTab.
 */
package com.sybelio.jzt.shell;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sybelio.jzt.R;
import com.sybelio.jzt.activity.MainActivity;
import com.sybelio.jzt.testing.AppTestRunner;
import com.sybelio.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Map;

/**
 * The study-progress tab's homework-report marquee: the child's reports (as
 * StudyProgressFragment.loadHwReports asks for them) roll as cards; a graded report shows its
 * score, an unfinished one its status in the highlight colour.
 */
@RunWith(AppTestRunner.class)
public class HomeworkReportCardsTest {

    @Before
    @SuppressWarnings("unchecked")
    public void setUp() throws Exception {
        ShellTesting.startApp();
        ShellTesting.signIn("3001", "sess-a", "30001", "王小明");
        // the marquee is for children in primary school (or in a class)
        ((Map<String, Object>) StubServer.get().store.table("students").get("30001")).put("student_ktwelve", "PRIMARY_SCHOOL");
        ShellTesting.keepAccount();
    }

    @After
    public void tearDown() {
        ShellTesting.closeAll();
    }

    @Test
    public void gradedCardShowsScoreUnfinishedCardShowsStatus() throws Exception {
        MainActivity main = ShellTesting.openMain(null);
        View tab = StudyProgressTabTest.openStudyTab(main);
        final ViewGroup marquee = (ViewGroup) tab.findViewById(R.id.parent_main_hw_msg_list);
        // Waits until the marquee holds two cards; the checks below take the first as the graded
        // card and the second as the unfinished one.
        ShellTesting.await(main, () -> marquee.getChildCount() == 2);
        assertEquals(View.VISIBLE, tab.findViewById(R.id.parent_study_hw_notify_layout).getVisibility());

        View graded = marquee.getChildAt(0);
        assertEquals("95", text(graded, R.id.hwc_tv_state));
        // The second state view is visible beside a score and gone when the card shows a status.
        assertEquals(View.VISIBLE, graded.findViewById(R.id.hwc_tv_state_1).getVisibility());
        assertEquals("作业报告 口算练习已完成", text(graded, R.id.hwc_tv_msg_content));

        View unfinished = marquee.getChildAt(1);
        assertEquals("未完成", text(unfinished, R.id.hwc_tv_state));
        assertEquals(View.GONE, unfinished.findViewById(R.id.hwc_tv_state_1).getVisibility());
        // The colours are compared as resolved ints, so the resource colour and the text's current
        // colour must match exactly.
        assertEquals(main.getResources().getColor(R.color.parent_common_3_base_color),
                ((TextView) unfinished.findViewById(R.id.hwc_tv_state)).getCurrentTextColor());
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
