package com.sybelio.jzt.livestream.talkfun.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sybelio.jzt.R;

import java.util.List;

/**
 * Rows of a playback tab (chat, questions, chapters): a title line and a content line each. Only
 * the first shownCount items are shown (the ones the video has reached), unless all are shown.
 */
public abstract class PlaybackItemAdapter<T> extends BaseAdapter {
    private final Context context;
    private final List<T> items;
    private int shownCount = -1;

    protected PlaybackItemAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    /** -1 shows every item. */
    public void setShownCount(int count) {
        shownCount = count;
        notifyDataSetChanged();
    }

    protected abstract String titleOf(T item);

    protected abstract String contentOf(T item);

    @Override
    public int getCount() {
        return shownCount < 0 ? items.size() : Math.min(shownCount, items.size());
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.ht_playback_item, parent, false);
        ((TextView) view.findViewById(R.id.ht_item_title)).setText(titleOf(getItem(position)));
        ((TextView) view.findViewById(R.id.ht_item_content)).setText(contentOf(getItem(position)));
        return view;
    }
}
