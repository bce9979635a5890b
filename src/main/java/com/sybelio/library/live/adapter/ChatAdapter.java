/*
 * Shows chat rows built from Chat messages: a nickname followed by a colon, the message content,
 * and a notice line. The notice text is decoded from the message's unknown fields and shown only
 * when it contains one of four keywords. Items come through the raw base class and are cast to
 * Chat. Views are cached in a holder stored as the row's tag, and release() drops the context when
 * the screen is torn down.
 */
package com.sybelio.library.live.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sybelio.library.live.R;
import com.sybelio.library.live.core.LiveLog;
import com.sybelio.library.live.socket.kodec.Chat;
import com.sybelio.utils.StringUtils;

/**
 * 聊天信息列表适配器
 */
@Deprecated
public class ChatAdapter extends BaseListAdapter {
    /** 上下文对象 */
    private Context context;
    private int level = 0;

    /**
     * 构造函数
     * 
     * @param context
     *            上下文对象
     */
    public ChatAdapter(Context context) {
        this.context = context;
    }

    @Override
    protected View createItemView(int position, View convertView, ViewGroup parent) {
        // For a null item, such as an out-of-range position, convertView is returned unchanged
        // without binding.
        Chat chat = (Chat) getItem(position);
        if (null != chat) {
            if (convertView == null) {
                ChatViewHolder holder = new ChatViewHolder();
                // Inflating with no parent and caching the found views in the tag lets recycled
                // rows skip the lookups.
                convertView = LayoutInflater.from(context).inflate(R.layout.chat_item, null, false);
                holder.nameText = (TextView) convertView.findViewById(R.id.live_chat_name);
                holder.contentText = (TextView) convertView.findViewById(R.id.chat_content);
                holder.noticeText = (TextView) convertView.findViewById(R.id.live_notice_tip);
                convertView.setTag(holder);
            }

            ChatViewHolder tag = (ChatViewHolder) convertView.getTag();

            // 用户名
            if (StringUtils.isEmpty(chat.nickname) == false) {
                tag.nameText.setText(chat.nickname + ":");
                tag.nameText.setVisibility(View.VISIBLE);
            } else {
                tag.nameText.setVisibility(View.GONE);
            }

            if (StringUtils.isEmpty(chat.content) == false) {
                tag.contentText.setText(chat.content);
                tag.contentText.setVisibility(View.VISIBLE);
            } else {
                tag.contentText.setVisibility(View.GONE);
            }

            bindNotice(chat, tag.noticeText);
        }
        return convertView;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getLevel() {
        return level;
    }

    private void bindNotice(Chat chat, TextView noticeText) {
        if (chat.unknownFields() == null) {
            noticeText.setVisibility(View.GONE);
            return;
        }
        try {
            // The bytes are decoded with the platform default charset before the keyword check.
            String tips = new String(chat.unknownFields().toByteArray());
            if (tips.contains("解禁") || tips.contains("禁言") || tips.contains("关闭") || tips.contains("打开")) {
                noticeText.setVisibility(View.VISIBLE);
                noticeText.setText(tips);
            } else {
                noticeText.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void release() {
        // After this, building a fresh row fails, because inflation needs the context.
        context = null;
        LiveLog.logInfo(getClass().getSimpleName() + " onDestroy~~~~");
    }

    /**
     * viewHolder
     */
    private class ChatViewHolder {
        public TextView nameText;
        public TextView contentText;
        public TextView noticeText;
    }
}
