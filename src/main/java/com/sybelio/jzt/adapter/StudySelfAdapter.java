/*
 * Feeds a list view with one row per ParentMyStudyEntryInfo. setData swaps in the list and calls
 * notifyDataSetChanged. getView then fills a row, new from parent_study_self_item or recycled,
 * with the entry's icon, name, label and a tag text. The list field is the only shared state, and
 * getCount, getItem, getEntry and getView all index into it.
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
 * Rows of the study-progress tab's "my apps": icon, name, label and the renew tag.
 */
public class StudySelfAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Starts empty, so getCount is 0 before any setData call. setData stores the caller's list
     * reference itself, so later changes to that list show at the next redraw.
     */
    private List<ParentMyStudyEntryInfo> entries = new ArrayList<ParentMyStudyEntryInfo>();

    public StudySelfAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<ParentMyStudyEntryInfo> entries) {
        // A null list is replaced by an empty one, so getCount and getView never dereference null.
        this.entries = entries == null ? new ArrayList<ParentMyStudyEntryInfo>() : entries;
        notifyDataSetChanged();
    }

    public ParentMyStudyEntryInfo getEntry(int position) {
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
        // A recycled row is reused as it is. Every field is set again below, so nothing from its
        // previous entry stays visible.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.parent_study_self_item, parent, false);
        ParentMyStudyEntryInfo entry = entries.get(position);
        ((AutoDownloadImgView) view.findViewById(R.id.parent_study_self_item_icon))
                .setImageUrl(entry.getIcon_url(), R.drawable.parent_study_progress_default_img);
        ((TextView) view.findViewById(R.id.parent_study_self_item_name)).setText(entry.getName());
        ((TextView) view.findViewById(R.id.parent_study_self_item_label)).setText(entry.getLabel());
        ((TextView) view.findViewById(R.id.parent_study_self_item_tag))
                .setText("renew".equals(entry.getTag()) ? "立即续费" : "查看");
        return view;
    }
}
