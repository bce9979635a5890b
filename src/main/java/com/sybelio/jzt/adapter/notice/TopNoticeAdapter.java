package com.sybelio.jzt.adapter.notice;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sybelio.jzt.R;
import com.sybelio.jzt.bean.GroupChatNotifyList;

import java.util.ArrayList;
import java.util.List;

/** The pinned notices on top of a class group's chat: one title a row. */
public class TopNoticeAdapter extends BaseAdapter {

    private final Context context;
    private List<GroupChatNotifyList.GroupChatNotifyItem> items = new ArrayList<GroupChatNotifyList.GroupChatNotifyItem>();

    public TopNoticeAdapter(Context context) {
        this.context = context;
    }

    public List<GroupChatNotifyList.GroupChatNotifyItem> getItems() {
        return items;
    }

    public void setItems(List<GroupChatNotifyList.GroupChatNotifyItem> items) {
        this.items = items == null ? new ArrayList<GroupChatNotifyList.GroupChatNotifyItem>() : items;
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
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.chat_top_notice_item, parent, false));
        view.setText(items.get(position).getTop_notice_title());
        return view;
    }
}
