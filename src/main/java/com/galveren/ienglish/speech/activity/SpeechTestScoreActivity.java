/*
 * Builds the score page entirely in code from the serialized sentence list passed in the intent: a
 * back row, the total, then one row per sentence, all in a vertical layout inside a ScrollView so
 * long lists scroll. The activity registers itself with SDKAppManager before it reads any extras,
 * and the back row's clicks reach onClick, which closes the page.
 */
package com.galveren.ienglish.speech.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.galveren.flippedjxb.utils.SDKAppManager;
import com.galveren.ienglish.speech.model.SpeechBestScoreItem;

import java.util.ArrayList;

/**
 * The result of a speech test (测语音): the total (the mean of the sentences' best scores) and
 * each sentence with its best score. Extras: "speechTestScore" (the sentences), "speechConfig".
 */
public class SpeechTestScoreActivity extends Activity implements View.OnClickListener {
    TextView totalView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SDKAppManager.getManager().addActivity(this);
        // A missing extra becomes an empty list, so both loops run zero times and the page shows
        // only the back row and a total of 0.
        ArrayList<SpeechBestScoreItem> scores = (ArrayList<SpeechBestScoreItem>) getIntent().getSerializableExtra("speechTestScore");
        if (scores == null) {
            scores = new ArrayList<SpeechBestScoreItem>();
        }
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        TextView back = new TextView(this);
        back.setText("返回");
        back.setPadding(24, 24, 24, 24);
        back.setOnClickListener(this);
        page.addView(back);
        // The sum is an int and the total uses integer division, so it truncates: scores 90, 85
        // and 80 give 255 / 3 = 85, while 90 and 85 give 175 / 2 = 87.
        int sum = 0;
        for (SpeechBestScoreItem item : scores) {
            sum += item.getScore();
        }
        totalView = new TextView(this);
        totalView.setTextSize(24);
        totalView.setPadding(24, 24, 24, 24);
        // The isEmpty check keeps an empty list from dividing by zero.
        totalView.setText("总分 " + (scores.isEmpty() ? 0 : sum / scores.size()));
        page.addView(totalView);
        for (SpeechBestScoreItem item : scores) {
            TextView row = new TextView(this);
            row.setPadding(24, 12, 24, 12);
            row.setText(item.getText() + "  " + item.getScore() + "分");
            page.addView(row);
        }
        ScrollView scroll = new ScrollView(this);
        scroll.addView(page);
        setContentView(scroll);
    }

    @Override
    public void onClick(View v) {
        // Only the back row registers this listener, so any click that arrives here closes the
        // page.
        finish();
    }
}
