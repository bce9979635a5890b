/*
 * Lists a group chat's pinned notices on top of BaseListAdapter, which holds the items list.
 * createItemView inflates chat_top_notice_item, whose root must be a TextView, and sets its text
 * to the item's title.
 */
package com.sybelio.jzt.adapter.notice;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sybelio.jzt.R;
import com.sybelio.jzt.bean.GroupChatNotifyList;
import com.sybelio.library.live.adapter.BaseListAdapter;

import java.util.List;

/** The pinned notices on top of a class group's chat: one title a row. */
public class TopNoticeAdapter extends BaseListAdapter<GroupChatNotifyList.GroupChatNotifyItem> {

    private final Context context;

    public TopNoticeAdapter(Context context) {
        this.context = context;
    }

    public List<GroupChatNotifyList.GroupChatNotifyItem> getItems() {
        // Returns the base class's list itself, so edits through it change what the adapter shows.
        return items;
    }

    @Override
    protected View createItemView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused, and only its text is set again.
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.chat_top_notice_item, parent, false));
        view.setText(items.get(position).getTop_notice_title());
        return view;
    }
}
