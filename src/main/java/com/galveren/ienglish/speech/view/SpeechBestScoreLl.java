/*
 * setSpeechBestSores rebuilds the list on every call, removing the old rows and adding one
 * TextView per item in list order. Each row's click handler keeps its own item and reads the
 * listener field only when tapped, so a listener set after the rows are built still receives taps.
 */
package com.galveren.ienglish.speech.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galveren.ienglish.speech.config.SpeechConfig;
import com.galveren.ienglish.speech.model.SpeechBestScoreItem;

import java.util.ArrayList;

/**
 * The best scores of a topic, one row a sentence: the sentence, its best score and the date; a
 * tap on a row with a recording asks the listener to play it.
 */
public class SpeechBestScoreLl extends LinearLayout {
    public interface SpeechBestScoreListener {
        void onPlayRequest(String path);
    }

    private SpeechBestScoreListener listener;
    private ArrayList<SpeechBestScoreItem> items = new ArrayList<SpeechBestScoreItem>();
    private SpeechConfig config;

    public SpeechBestScoreLl(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setSpeechBestScoreListener(SpeechBestScoreListener listener) {
        this.listener = listener;
    }

    public void setSpeechConfig(SpeechConfig config) {
        this.config = config;
    }

    public void setSpeechBestSores(ArrayList<SpeechBestScoreItem> items) {
        // A null list is replaced by an empty one, so passing null clears every row.
        this.items = items == null ? new ArrayList<SpeechBestScoreItem>() : items;
        removeAllViews();
        for (final SpeechBestScoreItem item : this.items) {
            TextView row = new TextView(getContext());
            // When contents is present its first element is the shown sentence; otherwise the
            // item's text is used.
            String sentence = item.getContents() != null ? item.getContents()[0] : item.getText();
            // For example, score 85 with no date gives "sentence  85分", with no trailing date
            // part.
            row.setText(sentence + "  " + item.getScore() + "分" + (item.getDate() == null ? "" : "  " + item.getDate()));
            row.setPadding(24, 16, 24, 16);
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rows whose record path is null or empty do nothing when tapped, as does any
                    // row while no listener is set.
                    if (listener != null && item.getRecordPath() != null && !item.getRecordPath().isEmpty()) {
                        listener.onPlayRequest(item.getRecordPath());
                    }
                }
            });
            addView(row);
        }
    }
}
