/*
 * Lists an album's recordings through PlaybackItemAdapter with only a title line, and sets the
 * selected state on the row at selectedIndex.
 */
package com.sybelio.jzt.livestream.talkfun.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.talkfun.sdk.module.AlbumItemEntity;

import java.util.List;

/** The recordings of an album; the one playing is marked selected. */
public class AlbumAdapter extends PlaybackItemAdapter<AlbumItemEntity> {
    private int selectedIndex;

    public AlbumAdapter(Context context, List<AlbumItemEntity> items, int selectedIndex) {
        super(context, items);
        this.selectedIndex = selectedIndex;
    }

    public void setSelectedIndex(int index) {
        // Redraws all rows so the old row loses the selected state and the new one gains it.
        selectedIndex = index;
        notifyDataSetChanged();
    }

    @Override
    protected String titleOf(AlbumItemEntity item) {
        return item.getTitle();
    }

    @Override
    protected String contentOf(AlbumItemEntity item) {
        return "";
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        // Set on every row, reused or new, so a recycled view never keeps a stale selection.
        view.setSelected(position == selectedIndex);
        return view;
    }
}
