/*
 * Keeps posts in a LinkedHashMap keyed by id, so each id occurs once and rows follow insertion
 * order. setItems replaces the map, and addItems merges into it. getItem turns the values into a
 * list to reach a position, and getView uses it to fill name, content and time. None of the
 * setters redraw the list.
 */
package com.sybelio.jzt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sybelio.jzt.R;
import com.sybelio.jzt.api.ParentCircleListResponse.ParentCircleItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/** The posts of a parent circle, one per id, in the order given. */
public class ParentCircleAdapter extends BaseAdapter {

    private final Context context;
    private Map<String, ParentCircleItem> items = new LinkedHashMap<String, ParentCircleItem>();

    public ParentCircleAdapter(Context context) {
        this.context = context;
    }

    public Map<String, ParentCircleItem> getItems() {
        return items;
    }

    public void setItems(Map<String, ParentCircleItem> items) {
        this.items = items;
    }

    /** Adds the posts after the present ones (a known id keeps its place and takes the new post). */
    public void addItems(Map<String, ParentCircleItem> more) {
        // The map changed here is the one stored by setItems, so a map passed to setItems is
        // altered as well.
        items.putAll(more);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public ParentCircleItem getItem(int position) {
        // Every value is copied into a new list on each call to reach one position. Each row's
        // lookup therefore costs time in proportion to the number of posts.
        return new ArrayList<ParentCircleItem>(items.values()).get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.parent_circle_item, parent, false);
        // getView goes through getItem, so a row shows the post at the same position the list
        // reports.
        ParentCircleItem item = getItem(position);
        ((TextView) view.findViewById(R.id.parent_circle_item_name)).setText(item.getName());
        ((TextView) view.findViewById(R.id.parent_circle_item_content)).setText(item.getContent());
        ((TextView) view.findViewById(R.id.parent_circle_item_time)).setText(item.getTime());
        return view;
    }
}
