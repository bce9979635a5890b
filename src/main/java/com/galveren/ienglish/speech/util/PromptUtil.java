package com.galveren.ienglish.speech.util;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

/** Shows a short prompt ("请朗读") for a second on the prompt line SentenceHighlighter.attach put on the screen, else as a toast. */
public class PromptUtil {
    static final long SHOWN_MILLIS = 1000;

    public static void show(Activity activity, String text) {
        final TextView prompt = (TextView) activity.findViewById(SentenceHighlighter.PROMPT_ID);
        if (prompt == null) {
            Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
            return;
        }
        prompt.setText(text);
        prompt.setVisibility(View.VISIBLE);
        prompt.postDelayed(new Runnable() {
            public void run() {
                prompt.setVisibility(View.GONE);
            }
        }, SHOWN_MILLIS);
    }
}
