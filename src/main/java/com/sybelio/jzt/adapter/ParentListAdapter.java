package com.sybelio.jzt.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sybelio.jzt.bean.GroupUserList.GroupUserInfo;

import java.util.ArrayList;
import java.util.List;

/** The cells of a class's parent contacts: one a parent, the name. Rows added are kept after the earlier ones. */
public class ParentListAdapter extends BaseAdapter {

    private final Context context;
    private final List<GroupUserInfo> data = new ArrayList<GroupUserInfo>();

    public ParentListAdapter(Context context) {
        this.context = context;
    }

    public void addData(List<GroupUserInfo> rows) {
        data.addAll(rows);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public GroupUserInfo getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        cell.setPadding(padding, padding, padding, padding);
        cell.setGravity(Gravity.CENTER);
        cell.setText(data.get(position).getName());
        return cell;
    }
}
