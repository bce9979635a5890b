/*
 * Feeds a list view with best-score records, one plain TextView row per record, and reuses a
 * recycled view only when it is already a TextView. Each row shows the sentence and its score, and
 * the click handler bound in getView passes that record's recording path to the ScoreItemListener
 * given at construction.
 */
package com.galveren.ienglish.speech.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galveren.ienglish.speech.entity.BestScoreRecord;

import java.util.List;

/** The best take of each dialogue line: the line and its score; a tap on a scored row asks the listener to play its recording. */
public class BestScoreAdapter extends BaseAdapter {
    public interface ScoreItemListener {
        void onPlay(String url);
    }

    private final Context context;
    private final List<BestScoreRecord> scores;
    private final ScoreItemListener listener;

    public BestScoreAdapter(Context context, List<BestScoreRecord> scores, ScoreItemListener listener) {
        this.context = context;
        this.scores = scores;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null list counts as empty; getItem and getView index the list directly, so they depend
        // on being asked only for positions below this count.
        return scores == null ? 0 : scores.size();
    }

    @Override
    public Object getItem(int position) {
        return scores.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        final BestScoreRecord record = scores.get(position);
        row.setPadding(24, 16, 24, 16);
        // A negative score, such as the -1 kept for a line never scored, shows "-" instead of a
        // number, while 0 shows as "0分".
        row.setText(record.getSentence() + "  " + (record.getScore() < 0 ? "-" : record.getScore() + "分"));
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rows whose recording path is null or empty ignore taps, so the listener only
                // ever receives a non-empty path.
                if (record.getRecordFile() != null && !record.getRecordFile().isEmpty()) {
                    listener.onPlay(record.getRecordFile());
                }
            }
        });
        return row;
    }
}
