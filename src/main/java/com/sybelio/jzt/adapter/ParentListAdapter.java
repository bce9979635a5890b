/*
 * Shows each parent's name as a centred, padded cell. The list grows page by page through addData,
 * which appends and redraws.
 */
package com.sybelio.jzt.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sybelio.jzt.bean.GroupUserList.GroupUserInfo;
import com.sybelio.library.live.adapter.BaseListAdapter;

import java.util.List;

/** The cells of a class's parent contacts: one a parent, the name. Rows added are kept after the earlier ones. */
public class ParentListAdapter extends BaseListAdapter<GroupUserInfo> {

    private final Context context;

    public ParentListAdapter(Context context) {
        this.context = context;
    }

    public void addData(List<GroupUserInfo> rows) {
        // Appends to the list the base class holds, so earlier rows stay in front.
        items.addAll(rows);
        notifyDataSetChanged();
    }

    @Override
    protected View createItemView(int position, View convertView, ViewGroup parent) {
        TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        // This converts 12dp to pixels: a density of 3 gives 36px.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        cell.setPadding(padding, padding, padding, padding);
        cell.setGravity(Gravity.CENTER);
        cell.setText(items.get(position).getName());
        return cell;
    }
}
