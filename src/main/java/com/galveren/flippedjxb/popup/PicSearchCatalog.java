/*
 * Wraps a full-screen, focusable PopupWindow around an inflated layout that holds a title and a
 * list, shown centred over the activity's view anchorId. The inner CatalogAdapter draws one text
 * row per name, adds the matching extras entry when there is one, and colours the selected row.
 * Callers work through show, dismiss and the exposed adapter and list view, for example to move
 * the selection while the popup is open.
 */
package com.galveren.flippedjxb.popup;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galveren.flippedjxb.sdk.R;

import java.util.ArrayList;

/**
 * The book's table of contents over the reader (the layout given, shown in the view anchorId): a
 * title and one row per unit with its pages; the selected row is marked.
 */
public class PicSearchCatalog {
    private final Activity activity;
    private final int anchorId;
    private final PopupWindow window;
    private final ListView listView;
    private final CatalogAdapter adapter;

    public PicSearchCatalog(Activity activity, int layoutId, int anchorId, ArrayList<String> names, int selected,
                            String title, ArrayList<String> extras) {
        this.activity = activity;
        this.anchorId = anchorId;
        // Inflated with no parent, so the popup's MATCH_PARENT size is what sizes the content.
        View content = LayoutInflater.from(activity).inflate(layoutId, null);
        ((TextView) content.findViewById(R.id.picsearch_title)).setText(title);
        listView = (ListView) content.findViewById(R.id.pc_listview);
        adapter = new CatalogAdapter(names, extras);
        adapter.setSelectedPosition(selected);
        listView.setAdapter(adapter);
        // The final true makes the popup focusable, so it takes touches and keys while shown.
        window = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
    }

    public void show() {
        // The anchor view is looked up on each show, so it must exist in the activity's layout by
        // then.
        window.showAtLocation((View) activity.findViewById(anchorId), Gravity.CENTER, 0, 0);
    }

    public void dismiss() {
        window.dismiss();
    }

    public CatalogAdapter getAdapter() {
        return adapter;
    }

    public ListView getListView() {
        return listView;
    }

    public class CatalogAdapter extends BaseAdapter {
        private final ArrayList<String> names;
        private final ArrayList<String> extras;
        /**
         * Index of the highlighted row. It is 0 until setSelectedPosition runs, and an index
         * outside the list highlights no row.
         */
        private int selected;

        CatalogAdapter(ArrayList<String> names, ArrayList<String> extras) {
            this.names = names;
            this.extras = extras;
        }

        /**
         * Redraws the list at once, so the new highlight appears without a further call.
         */
        public void setSelectedPosition(int position) {
            selected = position;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return names.size();
        }

        @Override
        public Object getItem(int position) {
            return names.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row only when it is a TextView; otherwise a new row is built.
            TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
            row.setPadding(30, 24, 30, 24);
            // extras may be null or shorter than names: with names [A, B] and extras [p1], the
            // rows read "A  p1" and "B".
            row.setText(names.get(position) + (extras != null && position < extras.size() ? "  " + extras.get(position) : ""));
            // The selected row is drawn in blue and every other row in near-black; recycled rows
            // are always recoloured.
            row.setTextColor(position == selected ? 0xFF037BFF : 0xFF212121);
            return row;
        }
    }
}
