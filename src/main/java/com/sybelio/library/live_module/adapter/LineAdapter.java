/*
 * Fills a list with stream lines, one TextView per line showing its name, and marks the row at
 * selectedPosition as selected; the position starts at 0.
 */
package com.sybelio.library.live_module.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sybelio.library.live.socket.kodec.StreamItem;
import com.sybelio.library.live_module.R;
import com.sybelio.library.live.adapter.BaseListAdapter;

import java.util.List;

/** The stream lines to switch between; the playing one is marked selected. */
public class LineAdapter extends BaseListAdapter<StreamItem> {
    private final Context context;
    private int selectedPosition;

    public LineAdapter(Context context, List<StreamItem> items) {
        this.context = context;
        // The caller's list is kept as given, not copied.
        this.items = items;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @Override
    protected View createItemView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused; otherwise live_line_item is inflated, and its root must be a
        // TextView for the cast to work.
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.live_line_item, parent, false));
        view.setText(items.get(position).name);
        view.setSelected(position == selectedPosition);
        return view;
    }
}
