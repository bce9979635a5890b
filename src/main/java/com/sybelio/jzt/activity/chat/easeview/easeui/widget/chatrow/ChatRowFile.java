package com.sybelio.jzt.activity.chat.easeview.easeui.widget.chatrow;

import android.content.Context;
import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;

/** A row of a message that carries a file (image, voice, video): its send state includes the upload. */
public abstract class ChatRowFile extends ChatRow {

    public ChatRowFile(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }
}
