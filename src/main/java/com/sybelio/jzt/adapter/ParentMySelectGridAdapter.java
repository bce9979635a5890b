/*
 * Shows one page of entries in a grid. Each cell is an inflated layout with the entry's icon,
 * loaded from its url with a default image, and its name. setEntries replaces the list, turning
 * null into an empty list, and redraws. getEntry returns the entry at a position.
 */
package com.sybelio.jzt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sybelio.jzt.R;
import com.sybelio.jzt.bean.ParentMyStudyEntryInfo;
import com.sybelio.library.views.AutoDownloadImgView;

import java.util.ArrayList;
import java.util.List;

/**
 * The cells of one page of "my selected apps": the entry's icon and name ("type_loading"
 * placeholders show the placeholder icon and no name).
 */
public class ParentMySelectGridAdapter extends BaseAdapter {

    private final Context context;
    private List<ParentMyStudyEntryInfo> entries = new ArrayList<ParentMyStudyEntryInfo>();

    public ParentMySelectGridAdapter(Context context) {
        this.context = context;
    }

    public void setEntries(List<ParentMyStudyEntryInfo> entries) {
        // A null list becomes empty, so getCount returns 0 instead of throwing.
        this.entries = entries == null ? new ArrayList<ParentMyStudyEntryInfo>() : entries;
        notifyDataSetChanged();
    }

    public ParentMyStudyEntryInfo getEntry(int position) {
        // Unlike getCount, this does not guard the index, so an index outside the current list
        // throws.
        return entries.get(position);
    }

    @Override
    public int getCount() {
        return entries.size();
    }

    @Override
    public Object getItem(int position) {
        return entries.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.parent_my_select_grid_item, parent, false);
        // Icon and name are both set on every bind, so a recycled cell shows only the current
        // entry.
        ParentMyStudyEntryInfo entry = entries.get(position);
        ((AutoDownloadImgView) view.findViewById(R.id.parent_my_select_grid_icon))
                .setImageUrl(entry.getIcon_url(), R.drawable.parent_study_progress_default_img);
        ((TextView) view.findViewById(R.id.parent_my_select_grid_name)).setText(entry.getName());
        return view;
    }
}
