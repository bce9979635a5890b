/*
 * Shows each function as a text row: its title, then two spaces and its reminding text when there
 * is one. The two sizes from setSectionSizes mark the last row of each section, which gets a
 * larger bottom padding. Neither setData nor setSectionSizes redraws the list.
 */
package com.sybelio.jzt.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sybelio.jzt.bean.ParentUserInfoFunctionItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The function rows of the personal centre: each function's title and its reminder text. The
 * section sizes (the child's functions, then the operative ones) put a gap after each section.
 */
public class ParentUserInfoFunctionAdapter extends BaseAdapter {
    private final Context context;
    private List<ParentUserInfoFunctionItem> data = new ArrayList<>();
    private int childSectionSize;
    private int operativeSectionSize;

    public ParentUserInfoFunctionAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<ParentUserInfoFunctionItem> data) {
        this.data = data;
    }

    public List<ParentUserInfoFunctionItem> getData() {
        return data;
    }

    public void setSectionSizes(int childSectionSize, int operativeSectionSize) {
        this.childSectionSize = childSectionSize;
        this.operativeSectionSize = operativeSectionSize;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        ParentUserInfoFunctionItem item = data.get(position);
        String reminder = item.getFunction_reminding_text();
        // A null or empty reminder adds nothing, so the row shows the title alone.
        row.setText(item.getFunction_title() + (reminder == null || reminder.isEmpty() ? "" : "  " + reminder));
        // With sizes 3 and 4, rows 2 and 6 end sections. With both sizes 0, each check compares
        // against -1, which no row matches, so no gap shows.
        boolean sectionEnd = position == childSectionSize - 1 || position == childSectionSize + operativeSectionSize - 1;
        // These are raw pixels: 24 below an ordinary row and 48 below the last row of a section.
        row.setPadding(32, 24, 32, sectionEnd ? 48 : 24);
        return row;
    }
}
