package com.sybelio.jzt.activity.chat.easeview.easeui.widget.chatrow;

import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;

/** A chat's own rows: how many kinds, the kind of a message (1..count, 0 for the built-in rows) and its row. */
public interface ChatRowFactory {
    int getCustomChatRowTypeCount();

    int getCustomChatRowType(EMMessage message);

    ChatRow getCustomChatRow(EMMessage message, int position, BaseAdapter adapter);
}
