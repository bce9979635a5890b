package com.sybelio.jzt.galveren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.galveren.flippedjxb.sdk.Help.FlippedConstans;
import com.galveren.flippedjxb.sdk.download.BookAuthManager;
import com.galveren.ienglish.speech.R;
import com.galveren.ienglish.speech.activity.WordsActivity;
import com.galveren.ienglish.speech.activity.WordsMenuActivity;
import com.sybelio.jzt.testing.AppTestRunner;
import com.sybelio.jzt.testing.AppThreads;
import com.sybelio.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Words (记单词), started by its SDK name (no book-page key opens it), as a guest: the screen asks
 * the server which modules the book may use, reads the book's word list, which CryptoUtils' blank
 * key cannot decode, and offers to download the free module's word files; on mobile data it
 * asks once more, then the download is made (the server allows the free module), and the list
 * still cannot be decoded, so the offer comes again.
 */
@RunWith(AppTestRunner.class)
public class WordsTest {

    @Test
    public void freeModuleWordsAreDownloadedButTheListStaysUndecoded() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ReaderTesting.startSdk(app, Manifest.permission.RECORD_AUDIO);
        Map<String, Object> row = new HashMap<>();
        row.put("moduleName", "MODULE 1 - Unit 1");
        row.put("fileType", "word");
        StubServer.get().store.table("galveren_modules").put("100101", Collections.singletonList(row));

        Intent intent = new Intent(app, Class.forName(FlippedConstans.ACTIVITY_NAME.WORD_ACTIVITY));
        intent.putExtra("bookID", "100101");
        intent.putExtra("moduleName", "MODULE 1 - Unit 1");
        Robolectric.buildActivity(WordsActivity.class, intent).setup();
        AppThreads.await(WordsTest::offerShown, 20);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(text(offer.getWindow().getDecorView()).contains("当前MODULE 1 - Unit 1记单词资源未下载"));

        ReaderTesting.withText(offer.getWindow().getDecorView(), Button.class, "立即下载").performClick();
        // On mobile data (the test device's network) the screen asks before downloading.
        ReaderTesting.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), Button.class, "继续下载").performClick();
        AppThreads.await(() -> BookAuthManager.isDownloaded(app, "100101", "MODULE 1 - Unit 1", new String[]{"word"}), 20);
        AppThreads.await(() -> offerShown() && ShadowDialog.getLatestDialog() != offer, 20);
    }

    /**
     * The word menu opened from the words screen's menu button takes the SDK's system message: a
     * broadcast saying the account signed in elsewhere shows its notice on the menu, in front.
     */
    @Test
    public void wordMenuShowsTheSystemMessage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ReaderTesting.startSdk(app, Manifest.permission.RECORD_AUDIO);
        Intent intent = new Intent(app, Class.forName(FlippedConstans.ACTIVITY_NAME.WORD_ACTIVITY));
        intent.putExtra("bookID", "100101");
        intent.putExtra("moduleName", "MODULE 1 - Unit 1");
        WordsActivity words = Robolectric.buildActivity(WordsActivity.class, intent).setup().get();
        words.findViewById(R.id.ivMenu).performClick();
        Intent opened = shadowOf(words).getNextStartedActivityForResult().intent;
        assertEquals(WordsMenuActivity.class.getName(), opened.getComponent().getClassName());
        WordsMenuActivity menu = Robolectric.buildActivity(WordsMenuActivity.class, opened).setup().get();
        AppThreads.settle();

        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent(FlippedConstans.SYSTEM_ACTION.SYSTEM_MESSAGE).putExtra("code", 8001));
        shadowOf(Looper.getMainLooper()).idle();
        Dialog notice = ShadowDialog.getLatestDialog();
        assertSame(menu, ((ContextWrapper) notice.getContext()).getBaseContext());
        assertTrue(notice.isShowing() && text(notice.getWindow().getDecorView()).contains("你的账号已在别的设备登录"));
    }

    static boolean offerShown() {
        Dialog latest = ShadowDialog.getLatestDialog();
        return latest != null && latest.isShowing() && text(latest.getWindow().getDecorView()).contains("记单词资源未下载");
    }

    static String text(View view) {
        StringBuilder all = new StringBuilder();
        if (view instanceof TextView) {
            all.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(text(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }
}
