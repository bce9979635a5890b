/*
 * Text row. It inflates the received or sent message layout by direction. On each bind it writes
 * the message into its single content view, then lets the base class show the send state. Voice
 * and video messages also land here and show a formatted label with their length or duration. A
 * body of any other type leaves the previous text in the reused view.
 */
package com.sybelio.jzt.activity.chat.easeview.easeui.widget.chatrow;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.EMVideoMessageBody;
import com.hyphenate.chat.EMVoiceMessageBody;
import com.sybelio.jzt.R;

/** The built-in row of a text message; a voice or video message shows as its label and length. */
public class EaseChatRowText extends ChatRow {

    private TextView contentView;

    public EaseChatRowText(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflatView() {
        inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE
                ? R.layout.ease_row_received_message : R.layout.ease_row_sent_message, this);
    }

    @Override
    protected void onFindViewById() {
        contentView = (TextView) findViewById(R.id.tv_chatcontent);
    }

    @Override
    protected void onSetUpView() {
        if (message.getBody() instanceof EMTextMessageBody) {
            contentView.setText(((EMTextMessageBody) message.getBody()).getMessage());
        } else if (message.getBody() instanceof EMVoiceMessageBody) {
            // The voice length is passed as the format argument of chat_voice_label; the string
            // resource decides how it reads.
            contentView.setText(context.getString(R.string.chat_voice_label, ((EMVoiceMessageBody) message.getBody()).getLength()));
        } else if (message.getBody() instanceof EMVideoMessageBody) {
            // The video's duration is passed to chat_video_label in the same way.
            contentView.setText(context.getString(R.string.chat_video_label, ((EMVideoMessageBody) message.getBody()).getDuration()));
        }
        // Text rows also show the spinner and status icon for sent messages.
        handleSendMessage();
    }

    @Override
    protected void onBubbleClick() {
    }
}
