/*
 * Opens AI lessons the way the unit page does and checks what each screen does with the
 * StubServer's data. `lessonOpenedFromTheUnitPage` returns the intent `AiNavigator` starts for
 * unit u1, after checking the screen class it targets. Each test builds that screen from the
 * intent and waits on its views. Setup and route swapping come from `AiCourseHomeTest`, so every
 * test begins with an empty store and a paid course. Results are read from the server's tables
 * (`voice_clips`, `ai_answers`) and request log, or from the screen's error view.
 */
package com.sybelio.jzt.ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.sybelio.ai.activity.AiKnowLedgeExtendingActivity;
import com.sybelio.ai.activity.MustTryResultQActivity;
import com.sybelio.ai.activity.WarmUpQActivity;
import com.sybelio.ai.router.AiNavigator;
import com.sybelio.jzt.R;
import com.sybelio.jzt.testing.AppTestRunner;
import com.sybelio.jzt.testing.AppThreads;
import com.sybelio.jzt.view.CustomErrorInfoView;
import com.sybelio.stubserver.StubServer;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** A warm-up lesson opened from the unit page loads its questions and shows the first one (repeat a word). */
@RunWith(AppTestRunner.class)
public class AiLessonTest {

    /** Opens a lesson of unit u1 from the unit page and returns the intent of the screen it starts. */
    static Intent lessonOpenedFromTheUnitPage(String lessonId, String lessonType, boolean isFinish, Class<?> screen) {
        // The navigator needs an activity to start from, and a bare one is enough.
        Activity unitPage = Robolectric.buildActivity(Activity.class).setup().get();
        // Book b1 and the source "listpage" are passed with the lesson id, type and finished flag.
        AiNavigator.openLesson(unitPage, "u1", "b1", lessonId, lessonType, isFinish, "listpage");
        Intent started = shadowOf(unitPage).getNextStartedActivity();
        // The lesson type decides which screen class is started, so the caller names the one it
        // expects.
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return started;
    }

    static WarmUpQActivity openWarmUp() throws Exception {
        // `start` empties the store, so the paid entry must be written after it.
        AiCourseHomeTest.start();
        StubServer.get().store.table("ai_paid").put("guest", true);
        Intent started = lessonOpenedFromTheUnitPage("l1", "warm_up", false, WarmUpQActivity.class);

        WarmUpQActivity lesson = Robolectric.buildActivity(WarmUpQActivity.class, started).setup().get();
        // The first question's word shows once the question list has loaded, so the test waits for
        // non-empty text.
        AppThreads.await(() -> lesson.findViewById(R.id.ai_read_english) != null
                && ((TextView) lesson.findViewById(R.id.ai_read_english)).getText().length() > 0, 10);
        TextView word = lesson.findViewById(R.id.ai_read_english);
        assertNotNull(word);
        assertEquals("hello", word.getText().toString());
        return lesson;
    }

    @Test
    public void warmUpLessonShowsItsFirstWord() throws Exception {
        openWarmUp();
    }

    /** Reading the word aloud: the recording is scored by the stand-in and shown as stars. */
    @Test
    public void readWordIsScoredIntoStars() throws Exception {
        WarmUpQActivity lesson = openWarmUp();
        com.sybelio.jzt.tools.RecordScoringTest.microphone(1000);
        // The first tap starts recording and the second one below stops it.
        lesson.findViewById(R.id.ai_record).performClick();
        long stopAt = System.currentTimeMillis() + 1300;
        // The main looper is idled for about 1300 ms so the recording screen's posted work runs
        // while audio is captured.
        while (System.currentTimeMillis() < stopAt) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        android.os.SystemClock.sleep(600);
        lesson.findViewById(R.id.ai_record).performClick();
        android.widget.RatingBar stars = lesson.findViewById(R.id.ai_question_stars);
        // The rating stays 0 until the score comes back, so a non-zero rating means the answer has
        // arrived.
        AppThreads.await(() -> stars.getRating() != 0, 10);
        // The recorder's audio source is cleared so later tests do not capture this input.
        org.robolectric.shadows.ShadowAudioRecord.clearSource();
        assertEquals(3, (int) stars.getRating());
        // Exactly one clip in `voice_clips` means one recording was uploaded for scoring.
        assertEquals(1, StubServer.get().store.table("voice_clips").size());
    }

    /** A lesson's only question is also its last: the answer reports that the lesson ends. */
    @Test
    public void answerToTheOnlyQuestionEndsTheLesson() throws Exception {
        AiCourseHomeTest.start();
        StubServer.get().store.table("ai_paid").put("guest", true);
        // Lesson l2 with type `knowledge_extending` opens the single-question choice screen.
        Intent started = lessonOpenedFromTheUnitPage("l2", "knowledge_extending", false, AiKnowLedgeExtendingActivity.class);

        AiKnowLedgeExtendingActivity lesson = Robolectric.buildActivity(AiKnowLedgeExtendingActivity.class, started).setup().get();
        // The options fill in after the questions load, so the wait polls until the list has
        // children.
        AppThreads.await(() -> {
            RecyclerView options = lesson.findViewById(R.id.ai_cul_choose_items);
            return options != null && options.getChildCount() > 0;
        }, 10);
        RecyclerView options = lesson.findViewById(R.id.ai_cul_choose_items);
        // The click goes to the row view inside the first option, the view that takes the choice.
        options.getChildAt(0).findViewById(R.id.ai_choice_cultural_rl).performClick();
        // The answer is posted in the background, so the test waits until the server has stored
        // one.
        AppThreads.await(() -> StubServer.get().store.table("ai_answers").size() > 0, 10);
        Map<?, ?> answer = (Map<?, ?>) StubServer.get().store.table("ai_answers").values().iterator().next();
        assertEquals("q3", answer.get("qid"));
        // `lessonLast` true shows that the app reported its only question as the lesson's last.
        assertEquals(true, answer.get("lessonLast"));
    }

    /** A result page for a lesson that has no questions shows that there is no data. */
    @Test
    public void resultPageOfALessonWithoutQuestionsShowsNoData() throws Exception {
        AiCourseHomeTest.start();
        StubServer.get().store.table("ai_paid").put("guest", true);
        String path = "/chips/v2/content/questionlist.vpage";
        // The replacement answer lists no questions for a `result_page_to_pass` lesson.
        StubServer.Handler old = AiCourseHomeTest.swapRoute(path,
                req -> "{\"lessonId\":\"l1\",\"unitId\":\"u1\",\"bookId\":\"b1\",\"lessonType\":\"result_page_to_pass\",\"questions\":[]}");
        try {
            // Passing true for finished together with this type starts the result screen.
            Intent started = lessonOpenedFromTheUnitPage("l1", "result_page_to_pass", true, MustTryResultQActivity.class);
            MustTryResultQActivity result = Robolectric.buildActivity(MustTryResultQActivity.class, started).setup().get();
            CustomErrorInfoView error = result.findViewById(R.id.ai_error_info_layout);
            // Both conditions are needed: the error view may leave LOADING before the request is
            // made, so the wait also requires the question-list request in the server's log.
            AppThreads.await(() -> StubServer.get().requests().contains(path)
                    && error.getState() != CustomErrorInfoView.ErrorViewState.LOADING, 10);
            assertEquals(CustomErrorInfoView.ErrorViewState.ERROR, error.getState());
        } finally {
            // The original question-list handler is restored so later tests get their normal
            // questions.
            AiCourseHomeTest.swapRoute(path, old);
        }
    }
}
