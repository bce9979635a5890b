/*
 * Opens the study-progress tab and waits until the train-camp list's adapter holds two cards, then
 * builds each card's view straight from the adapter and checks which parts it shows. Row 0 is a
 * running camp with stars, a progress bar and a percent text; row 1 is an add card with its join
 * text and no progress. The titles, rating and numbers are the ones the stub server answers for
 * this parent.
 */
package com.sybelio.jzt.shell;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.sybelio.jzt.R;
import com.sybelio.jzt.activity.MainActivity;
import com.sybelio.jzt.testing.AppTestRunner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The study-progress tab's training camps (the cards StudyProgressFragment.loadTrainCards
 * loads): a running camp shows its stars and progress, an "add" card its join text instead of
 * the progress.
 */
@RunWith(AppTestRunner.class)
public class TrainingCardsTest {

    @Before
    public void setUp() throws Exception {
        ShellTesting.startApp();
        ShellTesting.signIn("3001", "sess-a", "4001", "小明");
        ShellTesting.keepAccount();
    }

    @After
    public void tearDown() {
        ShellTesting.closeAll();
    }

    @Test
    public void runningCampShowsProgressAddCardShowsJoinText() throws Exception {
        MainActivity main = ShellTesting.openMain(null);
        View tab = StudyProgressTabTest.openStudyTab(main);
        final ListView camps = (ListView) tab.findViewById(R.id.parent_study_progress_train_camp_listview);
        // The adapter is set only after the cards load, so the wait checks for null first and then
        // for both cards.
        ShellTesting.await(main, () -> camps.getAdapter() != null && camps.getAdapter().getCount() == 2);
        assertEquals(View.VISIBLE, tab.findViewById(R.id.parent_study_train_camp_layout).getVisibility());

        // Passing a null convertView makes the adapter inflate a fresh row, so the check does not
        // depend on which rows the ListView has laid out.
        View running = camps.getAdapter().getView(0, null, camps);
        assertEquals("口算训练营", text(running, R.id.parent_study_train_camp_item_title));
        assertEquals(View.VISIBLE, running.findViewById(R.id.parent_study_train_camp_item_stars).getVisibility());
        // A delta of 0 means exactly three stars.
        assertEquals(3f, ((RatingBar) running.findViewById(R.id.parent_study_train_camp_item_stars)).getRating(), 0f);
        assertEquals(40, ((ProgressBar) running.findViewById(R.id.parent_train_camp_item_progress_bar)).getProgress());
        // The percent text follows the bar's progress: 40 gives "40%".
        assertEquals("40%", text(running, R.id.parent_study_train_camp_item_persent_text));
        assertEquals(View.GONE, running.findViewById(R.id.parent_study_train_camp_item_add).getVisibility());

        View add = camps.getAdapter().getView(1, null, camps);
        assertEquals("立即加入", text(add, R.id.parent_study_train_camp_item_add));
        assertEquals(View.GONE, add.findViewById(R.id.parent_train_camp_item_progress_bar).getVisibility());
        // INVISIBLE rather than GONE; the assertion tells the two apart.
        assertEquals(View.INVISIBLE, add.findViewById(R.id.parent_study_train_camp_item_bottom_text).getVisibility());
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
