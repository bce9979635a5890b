/*
 * Shows one conversation's messages through an inner adapter backed by a snapshot array. refresh
 * copies the SDK conversation's messages into the array and notifies the adapter, and
 * refreshSelectLast also jumps to the last row. init must run first: it stores the row factory,
 * opens the conversation and attaches the adapter. View types 0 to 3 are the built-in text and
 * image rows, received and sent, and types from 4 upward belong to the row factory.
 */
package com.sybelio.jzt.activity.chat.easeview.easeui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.sybelio.jzt.activity.chat.easeview.easeui.widget.chatrow.ChatRow;
import com.sybelio.jzt.activity.chat.easeview.easeui.widget.chatrow.ChatRowFactory;
import com.sybelio.jzt.activity.chat.easeview.easeui.widget.chatrow.EaseChatRowImage;
import com.sybelio.jzt.activity.chat.easeview.easeui.widget.chatrow.EaseChatRowText;

import java.util.List;

/**
 * The messages of one conversation in a list, oldest first: the chat's own rows (its row factory)
 * where it has one for a message, else the built-in text or image row.
 */
public class EaseChatMessageList extends RelativeLayout {

    private final ListView listView;
    private final MessageAdapter adapter = new MessageAdapter();
    private EMConversation conversation;
    private ChatRowFactory rowFactory;
    private ChatRow.MessageListItemClickListener itemClickListener;
    /**
     * Starts empty so the adapter reports zero rows before init. Each refresh replaces the whole
     * array rather than editing it.
     */
    private EMMessage[] messages = new EMMessage[0];

    public EaseChatMessageList(Context context, AttributeSet attrs) {
        super(context, attrs);
        listView = new ListView(context);
        listView.setDivider(null);
        // Normal transcript mode scrolls to new rows only when the list is already at its bottom.
        listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void init(String toChatUsername, int chatType, ChatRowFactory rowFactory) {
        this.rowFactory = rowFactory;
        // Uses the same id-to-type mapping as the chat fragment: 1 means one-to-one, anything else
        // means group.
        conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername,
                chatType == 1 ? EMConversation.EMConversationType.Chat : EMConversation.EMConversationType.GroupChat, true);
        listView.setAdapter(adapter);
        refreshSelectLast();
    }

    public void setItemClickListener(ChatRow.MessageListItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public ListView getListView() {
        return listView;
    }

    public EMMessage[] getMessages() {
        return messages;
    }

    public EMMessage getItem(int position) {
        return messages[position];
    }

    public void refresh() {
        // Before init there is no conversation, and refresh only redraws the current array.
        if (conversation != null) {
            List<EMMessage> all = conversation.getAllMessages();
            messages = all.toArray(new EMMessage[all.size()]);
        }
        adapter.notifyDataSetChanged();
    }

    public void refreshSelectLast() {
        refresh();
        if (messages.length > 0) {
            listView.setSelection(messages.length - 1);
        }
    }

    private class MessageAdapter extends BaseAdapter {
        /**
         * Four built-in view types: text received, text sent, image received and image sent.
         */
        private static final int BUILT_IN = 4;

        @Override
        public int getCount() {
            return messages.length;
        }

        @Override
        public EMMessage getItem(int position) {
            return messages[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // ListView reads the type count when the adapter is set, so the factory's count must
            // already be final at init.
            return BUILT_IN + (rowFactory == null ? 0 : rowFactory.getCustomChatRowTypeCount());
        }

        @Override
        public int getItemViewType(int position) {
            EMMessage message = messages[position];
            int custom = rowFactory == null ? 0 : rowFactory.getCustomChatRowType(message);
            // Factory types start at 1, and 0 means the factory has no row. For example, factory
            // type 1 becomes view type 4 and type 2 becomes 5.
            if (custom > 0) {
                return BUILT_IN + custom - 1;
            }
            boolean image = message.getType() == EMMessage.Type.IMAGE;
            boolean sent = message.direct() == EMMessage.Direct.SEND;
            // For example, a sent image is 2 + 1 = 3 and a received text is 0.
            return (image ? 2 : 0) + (sent ? 1 : 0);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            EMMessage message = messages[position];
            // ListView passes back only a row of the same view type, so a recycled row is rebound
            // to whatever message this position now holds.
            ChatRow row = (ChatRow) convertView;
            if (row == null) {
                row = rowFactory == null ? null : rowFactory.getCustomChatRow(message, position, this);
                if (row == null) {
                    row = message.getType() == EMMessage.Type.IMAGE
                            ? new EaseChatRowImage(getContext(), message, position, this)
                            : new EaseChatRowText(getContext(), message, position, this);
                }
            }
            // Runs for new and recycled rows alike, binding the current message, position and
            // click listener.
            row.setUpView(message, position, itemClickListener);
            return row;
        }
    }
}
