package com.galveren.ienglish.video.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galveren.ienglish.video.R;
import com.galveren.ienglish.video.bean.Subtitle;
import com.galveren.ienglish.video.bean.SubtitleList;

import java.util.ArrayList;
import java.util.List;

/**
 * The caption lines under the video: each line's text and translation; the line being spoken
 * (its highlight flag true) is drawn in the highlight colour. The address, caption folder, video
 * and module that the screen hands in are those of the video the lines belong to.
 */
public class SubtitleAdapter extends BaseAdapter {
    private final Context context;
    private final SubtitleList subtitleList;
    private List<Boolean> highlights = new ArrayList<>();

    public SubtitleAdapter(Context context, SubtitleList subtitleList, String url, String captionDir, String videoId, String moduleName) {
        this.context = context;
        this.subtitleList = subtitleList;
    }

    /** Call notifyDataSetChanged afterwards. */
    public void setHighlights(List<Boolean> highlights) {
        this.highlights = highlights;
    }

    @Override
    public int getCount() {
        return subtitleList.getSubtitles().size();
    }

    @Override
    public Object getItem(int position) {
        return subtitleList.getSubtitles().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.ienglish_lv_subtitle, null);
        }
        Subtitle subtitle = subtitleList.getSubtitles().get(position);
        TextView text = (TextView) convertView.findViewById(R.id.tvSubtitle);
        TextView translation = (TextView) convertView.findViewById(R.id.tvTranslation);
        text.setText(subtitle.getText());
        translation.setText(subtitle.getTranslation());
        boolean highlighted = position < highlights.size() && highlights.get(position);
        text.setTextColor(highlighted ? Color.parseColor("#037BFF") : Color.parseColor("#333333"));
        return convertView;
    }
}
