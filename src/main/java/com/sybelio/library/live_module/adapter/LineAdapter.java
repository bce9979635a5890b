package com.sybelio.library.live_module.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sybelio.library.live.socket.kodec.StreamItem;
import com.sybelio.library.live_module.R;

import java.util.List;

/** The stream lines to switch between; the playing one is marked selected. */
public class LineAdapter extends BaseAdapter {
    private final Context context;
    private final List<StreamItem> items;
    private int selectedPosition;

    public LineAdapter(Context context, List<StreamItem> items) {
        this.context = context;
        this.items = items;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public StreamItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.live_line_item, parent, false));
        view.setText(items.get(position).name);
        view.setSelected(position == selectedPosition);
        return view;
    }
}
