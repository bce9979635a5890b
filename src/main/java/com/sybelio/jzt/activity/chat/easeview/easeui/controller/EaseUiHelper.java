/*
 * Turns a received chat message into an Android system notification through one shared helper. The
 * notification id is the hash of the conversation's id, so a newer message in the same
 * conversation replaces the earlier notification instead of adding another. Text bodies are shown
 * as they are, and every other kind of body shows the generic new-message string.
 */
package com.sybelio.jzt.activity.chat.easeview.easeui.controller;

import android.app.NotificationManager;
import android.content.Context;
import android.support.v4.app.NotificationCompat;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.sybelio.jzt.R;
import com.sybelio.utils.AppContextHolder;

/** The chat UI's shared parts: the notifier of new messages. */
public class EaseUiHelper {

    /**
     * Created when the class loads, so getInstance needs no locking and always returns this one
     * object.
     */
    private static final EaseUiHelper INSTANCE = new EaseUiHelper();
    private final Notifier notifier = new Notifier();

    public static EaseUiHelper getInstance() {
        return INSTANCE;
    }

    public Notifier getNotifier() {
        return notifier;
    }

    /** Shows a new message of another member as a notification (one per conversation). */
    public static class Notifier {
        public void notifyNewMessage(EMMessage message) {
            // Null and outgoing messages are skipped, so only messages that others send are
            // announced.
            if (message == null || message.direct() == EMMessage.Direct.SEND) {
                return;
            }
            Context context = AppContextHolder.getContext();
            String text = message.getBody() instanceof EMTextMessageBody
                    ? ((EMTextMessageBody) message.getBody()).getMessage() : context.getString(R.string.chat_new_message);
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // One-to-one messages are keyed by their sender and group messages by the group they
            // went to. For example, two messages from the same peer give the same hashCode and so
            // share one notification.
            String conversationId = message.getChatType() == EMMessage.ChatType.Chat ? message.getFrom() : message.getTo();
            manager.notify(conversationId.hashCode(), new NotificationCompat.Builder(context)
                    .setSmallIcon(R.drawable.ease_default_image)
                    .setContentTitle(context.getString(R.string.chat_new_message))
                    .setContentText(text)
                    .setAutoCancel(true)
                    .build());
        }
    }
}
