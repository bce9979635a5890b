/* Stand-in for the Hyphenate chat SDK: one conversation's messages in time order (its history
 * comes from the chat server when the chat manager first opens it). */
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {

    public enum EMConversationType { Chat, GroupChat, ChatRoom }

    private final List<EMMessage> messages = new ArrayList<EMMessage>();

    public synchronized List<EMMessage> getAllMessages() {
        return new ArrayList<EMMessage>(messages);
    }

    public synchronized EMMessage getMessage(String msgId, boolean markAsRead) {
        for (EMMessage m : messages) {
            if (m.getMsgId().equals(msgId)) return m;
        }
        return null;
    }

    synchronized void add(EMMessage message) {
        if (getMessage(message.getMsgId(), false) == null) {
            messages.add(message);
        }
    }

    public synchronized void removeMessage(String msgId) {
        messages.remove(getMessage(msgId, false));
    }

    public synchronized void clearAllMessages() {
        messages.clear();
    }
}
