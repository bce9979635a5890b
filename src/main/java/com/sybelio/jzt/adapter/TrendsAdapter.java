/*
 * Lists practice records. Each element of the Object list must be a
 * HomeworkTrendsInfo.HomeworkItemList, whose getInfo supplies the student's name, creation time,
 * image URL and voice URLs for a homework_trends_item row. setItems copies a first page and
 * addItems appends later ones; neither refreshes the view. A tap on the voice view plays the
 * record's first voice URL through the shared AudioPlayer instance.
 */
package com.sybelio.jzt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sybelio.jzt.R;
import com.sybelio.jzt.audio.AudioPlayer;
import com.sybelio.jzt.bean.HomeworkTrendsInfo;
import com.sybelio.library.views.AutoDownloadImgView;

import java.util.ArrayList;
import java.util.List;

/**
 * The class practice feed: who practised and when, the picture of the work and its recordings
 * (a tap on "录音" plays the first one).
 */
public class TrendsAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Typed as Object, but getView casts every element to HomeworkTrendsInfo.HomeworkItemList, so
     * only that type may be added.
     */
    private List<Object> items = new ArrayList<>();
    private String studentId;

    public TrendsAdapter(Context context) {
        this.context = context;
    }

    public List<Object> getItems() {
        return items;
    }

    public void setItems(List<? extends Object> list) {
        // Copies into a new list, so the adapter owns the storage that addItems later extends.
        items = new ArrayList<Object>(list);
    }

    public void addItems(List<? extends Object> list) {
        items.addAll(list);
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.homework_trends_item, parent, false);
        }
        // A null info still yields a row: name and time become empty text, the image gets a null
        // URL and the voice view is hidden.
        final HomeworkTrendsInfo.HomeworkRecordItem info = ((HomeworkTrendsInfo.HomeworkItemList) items.get(position)).getInfo();
        TextView name = (TextView) convertView.findViewById(R.id.trends_item_name);
        TextView time = (TextView) convertView.findViewById(R.id.trends_item_time);
        AutoDownloadImgView image = (AutoDownloadImgView) convertView.findViewById(R.id.trends_item_image);
        TextView voice = (TextView) convertView.findViewById(R.id.trends_item_voice);
        name.setText(info == null ? "" : info.getStudentName());
        time.setText(info == null ? "" : info.getCreateTime());
        image.setImageUrl(info == null ? null : info.getImgUrl());
        // Final so that the click listener below can capture this row's array.
        final String[] voices = info == null ? null : info.getVoices();
        // Shown only when at least one voice URL exists. With a null or empty array the view is
        // GONE and takes no taps.
        voice.setVisibility(voices != null && voices.length > 0 ? View.VISIBLE : View.GONE);
        // A new listener is set on every bind and replaces the previous record's one, so a
        // recycled row plays its current record's voice.
        voice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AudioPlayer.getInstance().play(voices[0]);
            }
        });
        return convertView;
    }
}
