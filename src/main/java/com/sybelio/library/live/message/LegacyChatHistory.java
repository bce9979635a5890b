/*
 * Keeps chat history as protobuf Chat objects in one synchronized list instead of store entity
 * ids. Sends wait in pendingMessages until confirmPending appends them. History pages fetched with
 * requestHistory are prepended by appendHistory, which moves the lastChatId cursor. The two filter
 * methods select messages by the user_type carried on each Chat and by the local user id.
 */
package com.sybelio.library.live.message;

import com.sybelio.library.live.config.LiveSdk;
import com.sybelio.library.live.socket.client.LiveSocketManager;
import com.sybelio.library.live.socket.kodec.Chat;
import com.sybelio.library.live.socket.kodec.ResponseMessage;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 管理历史聊天记录
 */
@Deprecated
public class LegacyChatHistory {

    /**
     * Page size sent with each history request.
     */
    private final int pageSize = 20;

    /**
     * Only addMessage applies this cap, removing one message per call.
     */
    private final int maxMessages = 200;

    private List<Chat> messages = Collections.synchronizedList(new ArrayList<Chat>());

    private int chatIdCounter = 0;

    /**
     * Maps local chat id to the built Chat until the send is confirmed.
     */
    private Map<Integer, Chat> pendingMessages = new HashMap<>();

    private Integer lastChatId = null;

    private int totalCount = 0;

    private int loadedCount = 0;

    public void requestHistory() {
        LiveSocketManager.INSTANCE.getChatRecord(lastChatId, pageSize);
    }

    public List<Chat> getMessages() {
        return messages;
    }

    public void clear() {
        lastChatId = null;
        messages.clear();
    }

    /**
     * The stored Chat has newlines replaced by spaces, but the socket receives the raw text. The
     * message appears in the list only after confirmPending.
     */
    public void sendChat(String chat) {
        this.chatIdCounter++;
        Chat.Builder chatBuilder = new Chat.Builder();
        chatBuilder.avatar_url(LiveSdk.liveSettings.avatarUrl);
        chatBuilder.nickname(LiveSdk.liveSettings.nickname);
        chatBuilder.user_type(1);
        chatBuilder.chat_id(chatIdCounter).user_id(LiveSdk.liveSettings.userId);
        chatBuilder.content(chat.replace("\n", " "));
        pendingMessages.put(chatIdCounter, chatBuilder.build());
        LiveSocketManager.INSTANCE.sendChat(chatIdCounter, chat, null, LiveSdk.liveSettings.userId, LiveSdk.liveSettings.nickname, LiveSdk.liveSettings.avatarUrl, 1, LiveSdk.liveSettings.adornmentUrl);
    }

    /**
     * Needs total_num and at least one record. The page is prepended in the order received, and
     * its first record's chat id becomes the next cursor.
     */
    public void appendHistory(ResponseMessage.ChatRecord chatRecord) {
        if (chatRecord != null && chatRecord.total_num != null && chatRecord.records != null && chatRecord.records.size() > 0) {
            lastChatId = chatRecord.records.get(0).chat_id;
            totalCount = chatRecord.total_num;
            List<Chat> array = new ArrayList<Chat>();
            for (int i = 0; i < chatRecord.records.size(); i++) {
                ResponseMessage.ChatRecord.Record record = chatRecord.records.get(i);
                array.add(new Chat(record.chat_id, record.content, 0, record.user_id, record.nickname, record.avatar_url, 3, LiveSdk.defaultStreamType, LiveSdk.socketHostConfig.deviceType, null, null));
            }
            loadedCount += chatRecord.records.size();
            messages.addAll(0, array);
        }
    }

    /**
     * Example: a total of 30 after pages of 20 and 10 gives 30 < 30, which is false.
     */
    public boolean hasMore() {
        return loadedCount < totalCount;
    }

    /**
     * Ignored for unknown or already confirmed ids. A confirmed message is appended even past the
     * cap.
     */
    public void confirmPending(int chatId) {
        Chat chat = pendingMessages.get(chatId);
        if (chat != null) {
            messages.add(chat);
            pendingMessages.remove(chatId);
        }
    }

    public void addMessage(Chat chat) {
        if (messages.size() >= maxMessages) {
            messages.remove(0);
        }
        messages.add(chat);
    }

    /**
     * Comparing through a boxed value means a null user_type never matches.
     */
    public List<Chat> getTeacherMessages() {
        List<Chat> teacherMessages = new ArrayList<Chat>();
        for (Chat chat : messages) {
            if (Integer.valueOf(3).equals(chat.user_type) || StringUtils.isEqual(chat.user_id, LiveSdk.liveSettings.userId)) {
                teacherMessages.add(chat);
            }
        }
        return teacherMessages;
    }

    public List<Chat> getFilteredMessages() {
        List<Chat> teacherMessages = new ArrayList<Chat>();
        for (Chat chat : messages) {
            // Same test as getTeacherMessages, plus user type 2.
            if (Integer.valueOf(3).equals(chat.user_type) || StringUtils.isEqual(chat.user_id,LiveSdk.liveSettings.userId) || Integer.valueOf(2).equals(chat.user_type)) {
                teacherMessages.add(chat);
            }
        }
        return teacherMessages;
    }

    /**
     * The text is stored as unknown-field bytes in the default charset with user type 3, so it
     * passes both filters.
     */
    public void addSystemMessage(String message) {
        if (messages != null) {
            Chat.Builder chatBuilder = new Chat.Builder();
            chatBuilder.user_type(3);
            chatBuilder.addUnknownFields(okio.ByteString.of(message.getBytes()));
            messages.add(chatBuilder.build());
        }
    }

    /**
     * Removes every matching message already in the list, including confirmed sends. Pending sends
     * are untouched.
     */
    public void removeByUser(String userId) {
        List<Chat> list = new ArrayList<>();
        for (Chat chat : messages) {
            if (StringUtils.isEqual(chat.user_id, userId))
                list.add(chat);
        }
        messages.removeAll(list);
    }
}
