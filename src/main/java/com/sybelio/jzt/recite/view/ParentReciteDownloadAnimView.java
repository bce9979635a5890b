/*
 * Builds its two children in code inside a vertical, centred layout: a horizontal progress bar and
 * a percentage label below it. setProgress writes the same value to both, and start makes the view
 * visible before resetting both to 0.
 */
package com.sybelio.jzt.recite.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** The download progress of a lesson's audio: a bar and "n%"; start() shows it from 0. */
public class ParentReciteDownloadAnimView extends LinearLayout {
    private final ProgressBar bar;
    private final TextView percent;

    public ParentReciteDownloadAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        bar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // With a maximum of 100, setProgress can take a percentage directly: 42 fills 42/100 of
        // the bar and shows "42%".
        bar.setMax(100);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        percent = new TextView(context);
        addView(percent);
    }

    public void start() {
        setVisibility(VISIBLE);
        setProgress(0);
    }

    public void setProgress(int progress) {
        bar.setProgress(progress);
        percent.setText(progress + "%");
    }
}
