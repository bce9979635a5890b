/*
 * Lays out a four-column GridView of the selected child's function items inside a vertical
 * LinearLayout. init clears the grid, and bindDetail fills it from the detail's
 * student_function_list. Both go through ChildFunctionAdapter.setItems, which keeps the given list
 * and refreshes the grid. getView shows each item as centred text made of its title plus its
 * reminder.
 */
package com.sybelio.jzt.view.user;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sybelio.jzt.bean.ParentUserInfoDetail;
import com.sybelio.jzt.bean.ParentUserInfoFunctionItem;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The me tab's block of the selected child's functions (from the user detail's
 * student_function_list), one cell each with its reminder text.
 */
public class ParentUserHeadChildDetailView extends LinearLayout {

    private GridView childListView;
    private ChildFunctionAdapter childAdapter;

    public ParentUserHeadChildDetailView(Context context) {
        this(context, null);
    }

    public ParentUserHeadChildDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        childListView = new GridView(context);
        childListView.setNumColumns(4);
        childAdapter = new ChildFunctionAdapter(context);
        childListView.setAdapter(childAdapter);
        addView(childListView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** Empties the block for a newly selected child until its detail arrives. */
    public void init(Activity activity) {
        // The activity argument is not used; only the items are cleared.
        childAdapter.setItems(null);
    }

    public void bindDetail(Activity activity, ParentUserInfoDetail detail) {
        // A null detail empties the grid, just as init does.
        childAdapter.setItems(detail == null ? null : detail.getStudent_function_list());
    }

    public GridView getChildListView() {
        return childListView;
    }

    public ChildFunctionAdapter getChildAdapter() {
        return childAdapter;
    }

    /**
     * Holds the list it is given rather than a copy, and getItems returns that same list. A null
     * list becomes an empty one, so getCount never sees null.
     */
    public static class ChildFunctionAdapter extends BaseAdapter {
        private final Context context;
        private List<ParentUserInfoFunctionItem> items = new ArrayList<ParentUserInfoFunctionItem>();

        ChildFunctionAdapter(Context context) {
            this.context = context;
        }

        public List<ParentUserInfoFunctionItem> getItems() {
            return items;
        }

        void setItems(List<ParentUserInfoFunctionItem> items) {
            this.items = items == null ? new ArrayList<ParentUserInfoFunctionItem>() : items;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled cell is reused only when it is a TextView, and otherwise a new one is
            // made. Gravity and colour are set in both cases.
            TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
            view.setGravity(Gravity.CENTER);
            view.setTextColor(Color.parseColor("#FF333333"));
            ParentUserInfoFunctionItem item = items.get(position);
            String text = item.getFunction_title();
            // The title "Maths" with the reminder "2 new" shows as two lines, "Maths" above "2
            // new". An empty reminder leaves the title alone.
            if (!StringUtils.isEmpty(item.getFunction_reminding_text())) {
                text += "\n" + item.getFunction_reminding_text();
            }
            view.setText(text);
            return view;
        }
    }
}
