/*
 * Shows each class as a padded text row, reusing the list's view when it is a TextView. getItems
 * exposes the rows, so a caller can map a picked position back to its class.
 */
package com.sybelio.jzt.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sybelio.jzt.api.ClassListResponse.ClassItem;
import com.sybelio.library.live.adapter.BaseListAdapter;

import java.util.List;

/** The rows of the class picker: one a class, its name. */
public class ClassListAdapter extends BaseListAdapter<ClassItem> {

    private final Context context;

    public ClassListAdapter(Context context) {
        this.context = context;
    }

    public List<ClassItem> getItems() {
        return items;
    }

    @Override
    protected View createItemView(int position, View convertView, ViewGroup parent) {
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        // This converts 16dp to pixels and truncates: a density of 2 gives 32px on each side.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        row.setText(items.get(position).getClassName());
        return row;
    }
}
