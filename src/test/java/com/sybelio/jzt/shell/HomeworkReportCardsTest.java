package com.sybelio.jzt.shell;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sybelio.jzt.R;
import com.sybelio.jzt.api.ParentStudyProHWReportResponse;
import com.sybelio.jzt.api.RequestManager;
import com.sybelio.jzt.api.ResponseCallback;
import com.sybelio.jzt.api.SessionSidApiParameter;
import com.sybelio.jzt.bean.ParentStudyProHWReportBean;
import com.sybelio.jzt.main.view.HomeworkReportCardAdapter;
import com.sybelio.jzt.testing.AppTestRunner;
import com.sybelio.jzt.view.marqueeview.MarqueeView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The study-progress tab's homework-report marquee: the child's reports (SessionSidApiParameter,
 * as StudyProgressFragment.loadHwReports asks) become rolling cards; a graded report shows its
 * score, an unfinished one its status in the highlight colour.
 */
@Config(application = android.app.Application.class)
@RunWith(AppTestRunner.class)
public class HomeworkReportCardsTest {

    @Before
    public void setUp() {
        ShellTesting.startApp();
        ShellTesting.signIn("3001", "sess-a", "30001", "王小明");
    }

    @Test
    public void gradedCardShowsScoreUnfinishedCardShowsStatus() throws Exception {
        final AtomicReference<Object> answer = new AtomicReference<>();
        RequestManager.request(new SessionSidApiParameter(), new ResponseCallback<ParentStudyProHWReportResponse>() {
            @Override
            public void onSuccess(ParentStudyProHWReportResponse response) {
                answer.set(response.getReportList());
            }

            @Override
            public void onFailure(int errorCode, String message) {
                answer.set(errorCode);
            }
        });
        ShellTesting.await(() -> answer.get() != null);
        @SuppressWarnings("unchecked")
        List<ParentStudyProHWReportBean> reports = (List<ParentStudyProHWReportBean>) answer.get();
        assertEquals(2, reports.size());

        MarqueeView<RelativeLayout, ParentStudyProHWReportBean> marquee = new MarqueeView<>(RuntimeEnvironment.getApplication());
        HomeworkReportCardAdapter adapter = new HomeworkReportCardAdapter(RuntimeEnvironment.getApplication());
        adapter.setData(reports);
        marquee.setAdapter(adapter);
        assertEquals(2, marquee.getChildCount());

        View graded = marquee.getChildAt(0);
        assertEquals("95", text(graded, R.id.hwc_tv_state));
        assertEquals(View.VISIBLE, graded.findViewById(R.id.hwc_tv_state_1).getVisibility());
        assertEquals("作业报告 口算练习已完成", text(graded, R.id.hwc_tv_msg_content));

        View unfinished = marquee.getChildAt(1);
        assertEquals("未完成", text(unfinished, R.id.hwc_tv_state));
        assertEquals(View.GONE, unfinished.findViewById(R.id.hwc_tv_state_1).getVisibility());
        assertEquals(RuntimeEnvironment.getApplication().getResources().getColor(R.color.parent_common_3_base_color),
                ((TextView) unfinished.findViewById(R.id.hwc_tv_state)).getCurrentTextColor());
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
