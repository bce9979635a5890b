package com.sybelio.jzt.galveren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ListView;
import android.widget.TextView;

import com.galveren.flippedjxb.activity.BookContentActivity;
import com.galveren.flippedjxb.activity.RoleChoicesActivity;
import com.galveren.flippedjxb.activity.SpeechActivity;
import com.galveren.flippedjxb.sdk.R;
import com.galveren.flippedjxb.view.HackyViewPager;
import com.sybelio.jzt.testing.AppTestRunner;
import com.sybelio.jzt.tools.RecordScoringTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * The reader's lesson speech screen, opened from the open reader's page menu (guest, free unit):
 * follow-read, self-read and recite each record the first sentence and show its score; the role
 * mode picks a role first and the dialogue records the user's line.
 */
@RunWith(AppTestRunner.class)
public class LessonSpeechTest {

    static <T extends Activity> T started(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Waits with the main looper's clock running (the sample audio and the settings' pauses are timed). */
    static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (!done.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    /** The "NN分" score shown in a row, or "" while it has none. */
    static String score(View row) {
        for (TextView text : ReaderTesting.find(row, TextView.class)) {
            if (text.isShown() && text.getText().toString().matches("\\d+分")) {
                return text.getText().toString();
            }
        }
        return "";
    }

    /** Picks the first sentence, taps its record button, and waits for its score. */
    static void recordFirstSentence(final ListView list, int recordButton) throws Exception {
        waitFor(() -> list.getChildCount() > 0);
        list.performItemClick(list.getChildAt(0), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        RecordScoringTest.microphone(1000);
        list.getChildAt(0).findViewById(recordButton).performClick();
        waitFor(() -> !score(list.getChildAt(0)).isEmpty());
    }

    static SpeechActivity mode(BookContentActivity reader, String mode) {
        BookReaderTest.menu(reader, mode);
        SpeechActivity screen = started(SpeechActivity.class);
        assertEquals(mode, ((TextView) screen.findViewById(R.id.activity_title)).getText().toString());
        return screen;
    }

    @Test
    public void fourModesRecordAndScoreASentence() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        BookContentActivity reader = ReaderTesting.openBook();
        ((HackyViewPager) reader.findViewById(R.id.id_viewpager)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();

        SpeechActivity screen = mode(reader, "跟读");
        recordFirstSentence((ListView) screen.findViewById(R.id.gd_listview), R.id.adapter_record_volum);
        screen.finish();

        screen = mode(reader, "自读");
        recordFirstSentence((ListView) screen.findViewById(R.id.sr_listview), R.id.sr_record_volum);
        screen.finish();

        screen = mode(reader, "背课文");
        recordFirstSentence((ListView) screen.findViewById(R.id.recite_listview), R.id.recite_record_volum);
        screen.finish();

        // The dialogue: Sam is chosen, so Lingling's line plays and Sam's is recorded and scored.
        BookReaderTest.menu(reader, "对话");
        RoleChoicesActivity roles = started(RoleChoicesActivity.class);
        final HorizontalScrollView scroll = (HorizontalScrollView) roles.findViewById(R.id.role_choices);
        waitFor(() -> scroll.getChildCount() > 0);
        ViewGroup row = (ViewGroup) scroll.getChildAt(0);
        assertEquals(2, row.getChildCount());
        row.getChildAt(1).performClick();
        assertEquals("Sam", ((TextView) roles.findViewById(R.id.role_name)).getText().toString());
        roles.findViewById(R.id.role_enter).performClick();
        screen = started(SpeechActivity.class);
        final ListView chat = (ListView) screen.findViewById(R.id.rc_listview);
        waitFor(() -> chat.getChildCount() == 2);
        RecordScoringTest.microphone(8000); // on while Lingling's line plays and Sam's recording begins
        screen.findViewById(R.id.luyin_end).performClick();
        waitFor(() -> !score(chat.getChildAt(1)).isEmpty());
        assertEquals("", score(chat.getChildAt(0)));
    }
}
