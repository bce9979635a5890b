package com.galveren.ienglish.speech.util;

import android.app.Activity;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The scored sentence in colours, and the prompt layer of a speech screen. highlight colours each
 * scored word of the sentence by its score (0-5, as the scorer gives it): green from 4, blue from
 * 3, red below. attach puts the prompt line that PromptUtil shows over the screen's content.
 */
public class SentenceHighlighter {
    static final int PROMPT_ID = View.generateViewId();

    /** results: {words, scores}, each comma-separated with a trailing comma, as buildScoreArrays gives them. */
    public static SpannableStringBuilder highlight(String sentence, String[] results) {
        SpannableStringBuilder builder = new SpannableStringBuilder(sentence);
        String[] words = results[0].split(",");
        String[] scores = results[1].split(",");
        int from = 0;
        for (int i = 0; i < words.length && i < scores.length; i++) {
            if (words[i].isEmpty()) {
                continue;
            }
            int at = sentence.indexOf(words[i], from);
            if (at < 0) {
                continue;
            }
            float score = Float.parseFloat(scores[i]);
            int color = score >= 4 ? Color.rgb(0, 150, 60) : score >= 3 ? Color.rgb(30, 100, 220) : Color.RED;
            builder.setSpan(new ForegroundColorSpan(color), at, at + words[i].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            from = at + words[i].length();
        }
        return builder;
    }

    public static void attach(Activity activity, FrameLayout content) {
        TextView prompt = new TextView(activity);
        prompt.setId(PROMPT_ID);
        prompt.setTextSize(20);
        prompt.setTextColor(Color.WHITE);
        prompt.setBackgroundColor(Color.argb(170, 0, 0, 0));
        prompt.setPadding(40, 20, 40, 20);
        prompt.setVisibility(View.GONE);
        content.addView(prompt, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
}
