package com.sybelio.jzt.galveren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.galveren.ienglish.speech.R;
import com.galveren.ienglish.speech.activity.SpeechActivity;
import com.galveren.ienglish.speech.fragment.GDFragment;
import com.galveren.ienglish.speech.fragment.SpeechTestFragment;
import com.iflytek.ise.result.entity.Sentence;
import com.iflytek.ise.result.entity.Word;
import com.sybelio.jzt.pointread.purchase.PointReadDownloader;
import com.sybelio.jzt.testing.AppTestRunner;
import com.sybelio.jzt.thirdparty.ThirdPartyFunctionKeys;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Speech practice (练口语) and the speech test (测语音) from the shelf's waiyan book, as a guest:
 * the book page's function key opens the SDK's speech screen at the free first module with the
 * practice or the test fragment. Further the jobs do not go: when the fragment's screen is made
 * it names the module's folder by CryptoUtils' digest, whose blanked algorithm name throws, and
 * the voice catalogue it reads next is decoded with CryptoUtils' blank key.
 */
@RunWith(AppTestRunner.class)
public class SpeechPracticeTest {

    @Rule
    public final TestRule keys = ReaderTesting.freshKeys();

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ReaderTesting.startSdk(app, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** The shelf's book page opens the key's session; the started screen is made from its intent. */
    private SpeechActivity open(String key, String action) throws Exception {
        new PointReadDownloader(app, "7", "waiyan", "100101").startBookSession(key);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(SpeechActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("100101", started.getStringExtra("bookID"));
        assertEquals("MODULE 1 - Unit 1", started.getStringExtra("moduleName"));
        assertEquals(action, started.getStringExtra("action"));
        SpeechActivity screen = Robolectric.buildActivity(SpeechActivity.class, started).create().get();
        screen.getSupportFragmentManager().executePendingTransactions();
        assertEquals(action, ((TextView) screen.findViewById(R.id.activity_title)).getText().toString());
        return screen;
    }

    @Test
    public void practiceOpensAtTheFreeModule() throws Exception {
        SpeechActivity screen = open(ThirdPartyFunctionKeys.SPEECH_PRACTICE, "练口语");

        assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.main) instanceof GDFragment);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btn_rightTop_setting).getVisibility());
    }

    /**
     * A second sentence of which the scorer heard one word of three keeps its three places: the
     * heard word's score and two zeros with no word.
     */
    @Test
    public void practiceScoresASecondSentenceWithUnheardWords() throws Exception {
        SpeechActivity screen = open(ThirdPartyFunctionKeys.SPEECH_PRACTICE, "练口语");
        GDFragment practice = (GDFragment) screen.getSupportFragmentManager().findFragmentById(R.id.main);

        String[] results = practice.buildScoreArrays(new ArrayList<>(Arrays.asList(
                sentence("Hello.", 1, word("Hello", 4.5f)),
                sentence("Good morning, Sam.", 3, word("Good", 3.5f)))));

        assertEquals("Hello,Good,,,", results[0]);
        assertEquals("4.5,3.5,0.0,0.0,", results[1]);
    }

    private static Sentence sentence(String content, int wordCount, Word... words) {
        Sentence sentence = new Sentence();
        sentence.content = content;
        sentence.word_count = wordCount;
        sentence.words.addAll(Arrays.asList(words));
        return sentence;
    }

    private static Word word(String content, float score) {
        Word word = new Word();
        word.content = content;
        word.total_score = score;
        return word;
    }

    @Test
    public void testOpensItsQuestions() throws Exception {
        SpeechActivity screen = open(ThirdPartyFunctionKeys.SPEECH_TEST, "测语音");

        assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.main) instanceof SpeechTestFragment);
        assertEquals(View.GONE, screen.findViewById(R.id.btn_rightTop_setting).getVisibility());
    }
}
