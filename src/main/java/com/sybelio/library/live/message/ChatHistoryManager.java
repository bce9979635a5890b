/*
 * Keeps the ordered list of chat message ids shown in a live room and builds filtered views from
 * it. Incoming chats, locally sent chats, history pages and system notices each become a ChatInfo
 * entity that is inserted into a ChatEntityStore. Each entity's sender is recorded in
 * userIdByMessage, and in teacherIds, adminIds or historyIds where it applies; the three filter
 * methods later read these to choose ids. Sent chats wait in pendingIds until confirmPending moves
 * them into the list. History pages are requested with requestHistory and prepended by
 * appendHistory, which also advances the lastChatId cursor.
 */
package com.sybelio.library.live.message;

import com.sybelio.library.live.config.LiveSdk;
import com.sybelio.library.live.core.LiveUtils;
import com.sybelio.library.live.db.ChatEntityStore;
import com.sybelio.library.live.db.ChatEntityStoreProvider;
import com.sybelio.library.live.entity.ChatInfo;
import com.sybelio.library.live.socket.client.LiveSocketManager;
import com.sybelio.library.live.socket.kodec.Chat;
import com.sybelio.library.live.socket.kodec.ResponseMessage;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 管理历史聊天记录
 */
public class ChatHistoryManager {

    /**
     * Page size sent with the cursor on each history request.
     */
    private final int pageSize = 20;

    private ChatEntityStore chatStore;

    /**
     * Only addMessage and addMessageId enforce this cap, by dropping the oldest id before adding.
     * History pages, confirmed sends and system messages are added without trimming, so the list
     * can grow past it.
     */
    private final int maxMessages = 200;

    /**
     * Display order, oldest first. Only this list is synchronized; the maps and sets beside it are
     * plain collections.
     */
    private List<Long> messageIds = Collections.synchronizedList(new ArrayList<Long>());

    /**
     * Maps entity id to sender id for every entity inserted into the store, including ids later
     * dropped from messageIds. The filters and removeByUser read it.
     */
    private Map<Long, String> userIdByMessage = new HashMap<>();

    /**
     * Sender ids seen with user type 3, plus SYSTEM_USER_ID once any system entity is stored,
     * which is how system messages pass every filter.
     */
    private Set<String> teacherIds = new HashSet<>();

    /**
     * Sender ids seen with user type 2.
     */
    private Set<String> adminIds = new HashSet<>();

    /**
     * Ids of entities built from history records. These pass every filter regardless of sender.
     */
    private Set<Long> historyIds = new HashSet<>();
    // 系统消息使用的用户 id
    private static final String SYSTEM_USER_ID = "-1000000";

    /**
     * Local chat id for sends. It is incremented before use, so the first send uses 1.
     */
    private int idCounter = 0;

    /**
     * Maps local chat id to entity id for sends still waiting for confirmPending.
     */
    private Map<Integer, Long> pendingIds = new HashMap<>();

    /**
     * Chat id of the first record of the last page received. It is null after clear, so the next
     * request carries no cursor.
     */
    private Integer lastChatId = null;

    /**
     * total_num from the most recent page.
     */
    private int totalCount = 0;

    /**
     * Sum of record counts across all appended pages. clear resets neither this nor totalCount, so
     * hasMore keeps counting across a clear.
     */
    private int loadedCount = 0;

    private ArrayList<String> controlKeywords = new ArrayList<String>() {
        private static final long serialVersionUID = 5184468540300493786L;

        {
            add("解禁");
            add("禁言");
            add("关闭");
            add("打开");
            add("已屏蔽其他同学的聊天");
            add("已显示其他同学的聊天");
        }
    };

    public void requestHistory() {
        LiveSocketManager.INSTANCE.getChatRecord(lastChatId, pageSize);
    }

    public List<Long> getMessageIds() {
        return messageIds;
    }

    public void clear() {
        lastChatId = null;
        messageIds.clear();
    }

    /**
     * The local entity is built and stored at once, but its id enters messageIds only when
     * confirmPending is called with the same local chat id. The stored copy has newlines replaced
     * by spaces, while the socket receives the raw text. User type 1 keeps the sender out of
     * teacherIds and adminIds, so the message passes the admin and visible filters only through
     * the local user id match.
     */
    public void sendChat(String chat) {
        this.idCounter++;
        Chat.Builder chatBuilder = new Chat.Builder();
        chatBuilder.avatar_url(LiveSdk.liveSettings.avatarUrl);
        chatBuilder.nickname(LiveSdk.liveSettings.nickname);
        chatBuilder.user_type(1);
        chatBuilder.chat_id(idCounter).user_id(LiveSdk.liveSettings.userId);
        chatBuilder.content(chat.replace("\n", " "));
        ChatInfo entity = buildEntity(chatBuilder.build());
        pendingIds.put(idCounter, entity.getId());
        LiveSocketManager.INSTANCE.sendChat(this.idCounter, chat, null, LiveSdk.liveSettings.userId, LiveSdk.liveSettings.nickname, LiveSdk.liveSettings.avatarUrl, 1, LiveSdk.liveSettings.adornmentUrl);
    }

    // 控制类消息（禁言、屏蔽等）的文本放在 unknownFields 中，其他消息返回 null
    private String extractControlText(Chat chat) {
        // Control messages are recognized by text held in the message's unknown fields. The bytes
        // are decoded with the platform default charset, and the whole decoded string is returned
        // when it contains any listed keyword.
        if (chat.unknownFields() != null) {
            try {
                String unknown = new String(chat.unknownFields().toByteArray());
                if (unknown.contains("解禁") || unknown.contains("禁言") || unknown.contains("关闭") || unknown.contains("打开") || unknown.contains("已屏蔽其他同学的聊天")) {
                    return unknown;
                } else if (unknown.contains("已显示其他同学的聊天")) {
                    return unknown;
                }
            } catch (Exception e) {
                // Any failure while decoding is printed, and the chat is treated as a normal
                // message.
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Sends a chat to buildSystemEntity when extractControlText finds a keyword, and otherwise
     * builds a normal entity with msgType 0. For normal chats the sender is classified by user
     * type: 3 goes into teacherIds and 2 into adminIds. Other types are recorded only in
     * userIdByMessage.
     */
    private ChatInfo buildEntity(Chat chat) {
        String control = extractControlText(chat);
        ChatInfo entity;
        if (control != null) {
            entity = buildSystemEntity(control);
        } else {
            entity = new ChatInfo();
            entity.setChatId((long) LiveUtils.unboxIntOrZero(chat.chat_id));
            entity.setAdornmentUrl(chat.adornment_url);
            entity.setAvatarUrl(chat.avatar_url);
            entity.setContent(chat.content);
            entity.setDeviceType(LiveUtils.unboxIntOrZero(chat.device_type));
            entity.setUserType(LiveUtils.unboxIntOrZero(chat.user_type));
            entity.setUserId(chat.user_id);
            entity.setNickname(chat.nickname);
            entity.setTo((long) LiveUtils.unboxIntOrZero(chat.to));
            entity.setIp(LiveUtils.unboxIntOrZero(chat.ip));
            entity.setMsgType(0);
            ensureChatStore();
            // With no store available, the entity is returned without being inserted, and none of
            // the maps or sets learn its sender.
            if (chatStore != null) {
                chatStore.insert(entity);
                userIdByMessage.put(entity.getId(), entity.getUserId());
                if (entity.getUserType() == 3) {
                    teacherIds.add(entity.getUserId());
                }
                if (entity.getUserType() == 2) {
                    adminIds.add(entity.getUserId());
                }
            }
        }
        return entity;
    }

    private void ensureChatStore() {
        if (chatStore == null) {
            chatStore = ChatEntityStoreProvider.getStore();
        }
    }

    /**
     * System entities get user type 3 and msgType 1 and are attributed to SYSTEM_USER_ID rather
     * than a real sender. Passing that id to removeByUser therefore removes all system messages
     * together.
     */
    private ChatInfo buildSystemEntity(String control) {
        ChatInfo entity = new ChatInfo();
        entity.setContent(control);
        entity.setUserType(3);
        entity.setMsgType(1);
        ensureChatStore();
        if (chatStore != null) {
            chatStore.insert(entity);
            userIdByMessage.put(entity.getId(), SYSTEM_USER_ID);
            teacherIds.add(SYSTEM_USER_ID);
        }
        return entity;
    }

    /**
     * Every history record is stored as user type 3 and its id is added to historyIds, so
     * history passes all three filters.
     */
    private ChatInfo recordToEntity(ResponseMessage.ChatRecord.Record record) {
        ChatInfo entity = new ChatInfo();
        entity.setChatId((long) LiveUtils.unboxIntOrZero(record.chat_id));
        entity.setAdornmentUrl(null);
        entity.setAvatarUrl(record.avatar_url);
        entity.setContent(record.content);
        // Device type and ip come from LiveSdk settings, not from the record.
        entity.setDeviceType(LiveSdk.defaultStreamType);
        entity.setUserType(3);
        entity.setUserId(record.user_id);
        entity.setNickname(record.nickname);
        entity.setTo(0L);
        entity.setIp(LiveSdk.socketHostConfig.deviceType);
        entity.setMsgType(0);
        ensureChatStore();
        if (chatStore != null) {
            chatStore.insert(entity);
            userIdByMessage.put(entity.getId(), entity.getUserId());
            historyIds.add(entity.getId());
        }
        return entity;
    }

    /**
     * A page without total_num or with no records changes nothing. Otherwise the page is prepended
     * as one block in the order received, and the first record's chat id becomes the cursor.
     * Example: total_num 45 with pages of 20, 20 and 5 brings loadedCount to 45, so hasMore turns
     * false after the third page.
     */
    public void appendHistory(ResponseMessage.ChatRecord chatRecord) {
        if (chatRecord != null && chatRecord.total_num != null && chatRecord.records != null && chatRecord.records.size() > 0) {
            lastChatId = chatRecord.records.get(0).chat_id;
            totalCount = chatRecord.total_num;
            List<Long> ids = new ArrayList<Long>();
            for (int i = 0; i < chatRecord.records.size(); i++) {
                ChatInfo entity = recordToEntity(chatRecord.records.get(i));
                if (entity != null) {
                    ids.add(entity.getId());
                }
            }
            loadedCount += chatRecord.records.size();
            messageIds.addAll(0, ids);
        }
    }

    public boolean hasMore() {
        return loadedCount < totalCount;
    }

    /**
     * An unknown or already confirmed chat id is ignored. A confirmed id is appended at the end
     * without regard to the 200 cap.
     */
    public void confirmPending(int chatId) {
        Long id = pendingIds.get(chatId);
        if (id != null) {
            messageIds.add(id);
            pendingIds.remove(chatId);
        }
    }

    /**
     * One id is dropped per call, so at 200 ids the list stays at 200. A list already past the cap
     * from history pages keeps its size instead of shrinking.
     */
    public void addMessage(Chat chat) {
        if (messageIds.size() >= maxMessages) {
            messageIds.remove(0);
        }
        ChatInfo entity = buildEntity(chat);
        messageIds.add(entity.getId());
    }

    /**
     * The filters can match this id by sender only if its entity was recorded in userIdByMessage.
     */
    public void addMessageId(Long id) {
        if (messageIds.size() >= maxMessages) {
            messageIds.remove(0);
        }
        messageIds.add(id);
    }

    /**
     * Senders in teacherIds or adminIds, or history records.
     */
    public List<Long> getTeacherMessageIds() {
        // Each filter walks messageIds in display order, looks up the sender through
        // userIdByMessage, and returns a new list.
        List<Long> ids = new ArrayList<>();
        for (Long id : messageIds) {
            String uid = userIdByMessage.get(id);
            if (teacherIds.contains(uid) || adminIds.contains(uid) || historyIds.contains(id)) {
                ids.add(id);
            }
        }
        return ids;
    }

    /**
     * Senders in teacherIds, or the local user, or history records.
     */
    public List<Long> getAdminMessageIds() {
        List<Long> ids = new ArrayList<>();
        for (Long id : messageIds) {
            String uid = userIdByMessage.get(id);
            // The local user is matched by id, so the user's own sends pass even though they carry
            // user type 1.
            if (teacherIds.contains(uid) || StringUtils.isEqual(uid, LiveSdk.liveSettings.userId) || historyIds.contains(id)) {
                ids.add(id);
            }
        }
        return ids;
    }

    /**
     * Senders in teacherIds or adminIds, or the local user, or history records.
     */
    public List<Long> getVisibleMessageIds() {
        List<Long> ids = new ArrayList<>();
        for (Long id : messageIds) {
            String uid = userIdByMessage.get(id);
            if (teacherIds.contains(uid) || adminIds.contains(uid) || StringUtils.isEqual(uid, LiveSdk.liveSettings.userId) || historyIds.contains(id)) {
                ids.add(id);
            }
        }
        return ids;
    }

    /**
     * Appended at the end without applying the cap.
     */
    public void addSystemMessage(String message) {
        if (messageIds != null) {
            ChatInfo entity = buildSystemEntity(message);
            messageIds.add(entity.getId());
        }
    }

    /**
     * Scans userIdByMessage rather than the display list, then removes every matching id from
     * messageIds. The entities stay in the store and the maps. A pending send from that user can
     * still be appended later by confirmPending.
     */
    public void removeByUser(String userId) {
        List<Long> list = new ArrayList<>();
        for (Long id : userIdByMessage.keySet()) {
            if (StringUtils.isEqual(userIdByMessage.get(id), userId)) {
                list.add(id);
            }
        }
        messageIds.removeAll(list);
    }

}
