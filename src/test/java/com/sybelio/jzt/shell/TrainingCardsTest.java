package com.sybelio.jzt.shell;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.sybelio.jzt.R;
import com.sybelio.jzt.adapter.TrainCampAdapter;
import com.sybelio.jzt.api.ParentStudyProgressMyTrainResponseData;
import com.sybelio.jzt.api.RequestManager;
import com.sybelio.jzt.api.ResponseCallback;
import com.sybelio.jzt.api.SessionIdParameter;
import com.sybelio.jzt.bean.main.ParentStudyProgressMyTrainData;
import com.sybelio.jzt.testing.AppTestRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The study-progress tab's training camps: the cards the tab requests (SessionIdParameter, as
 * StudyProgressFragment.loadTrainCards sends it) drawn by its card views: a running camp shows
 * its stars and progress, an "add" card its join text instead of the progress.
 */
@Config(application = android.app.Application.class)
@RunWith(AppTestRunner.class)
public class TrainingCardsTest {

    @Before
    public void setUp() {
        ShellTesting.startApp();
        ShellTesting.signIn("3001", "sess-a", "4001", "小明");
    }

    @Test
    public void runningCampShowsProgressAddCardShowsJoinText() throws Exception {
        final AtomicReference<Object> answer = new AtomicReference<>();
        RequestManager.request(new SessionIdParameter(), new ResponseCallback<ParentStudyProgressMyTrainResponseData>() {
            @Override
            public void onSuccess(ParentStudyProgressMyTrainResponseData response) {
                answer.set(response.getData());
            }

            @Override
            public void onFailure(int errorCode, String message) {
                answer.set(errorCode);
            }
        });
        ShellTesting.await(() -> answer.get() != null);
        ParentStudyProgressMyTrainData data = (ParentStudyProgressMyTrainData) answer.get();
        assertEquals("/view/mobile/parent/train/list.vpage", data.getMore());

        TrainCampAdapter adapter = new TrainCampAdapter(RuntimeEnvironment.getApplication());
        adapter.setData(data.getCard_list());
        ListView parent = new ListView(RuntimeEnvironment.getApplication());

        View running = adapter.getView(0, null, parent);
        assertEquals("口算训练营", text(running, R.id.parent_study_train_camp_item_title));
        assertEquals(View.VISIBLE, running.findViewById(R.id.parent_study_train_camp_item_stars).getVisibility());
        assertEquals(3f, ((RatingBar) running.findViewById(R.id.parent_study_train_camp_item_stars)).getRating(), 0f);
        assertEquals(40, ((ProgressBar) running.findViewById(R.id.parent_train_camp_item_progress_bar)).getProgress());
        assertEquals("40%", text(running, R.id.parent_study_train_camp_item_persent_text));
        assertEquals(View.GONE, running.findViewById(R.id.parent_study_train_camp_item_add).getVisibility());

        View add = adapter.getView(1, null, parent);
        assertEquals("立即加入", text(add, R.id.parent_study_train_camp_item_add));
        assertEquals(View.GONE, add.findViewById(R.id.parent_train_camp_item_progress_bar).getVisibility());
        assertEquals(View.INVISIBLE, add.findViewById(R.id.parent_study_train_camp_item_bottom_text).getVisibility());
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
