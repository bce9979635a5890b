package com.sybelio.library.live.db;

import com.sybelio.library.live.entity.ChatInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat lines of the open room or playback, in insert order. Each insert gets the next id;
 * playback lines are looked up by their offset second.
 */
public class ChatEntityStore {
    private final List<ChatInfo> items = new ArrayList<>();
    private long nextId = 1;

    public synchronized void insert(ChatInfo info) {
        info.setId(nextId++);
        items.add(info);
    }

    /** The line with the given id, or null. */
    public synchronized ChatInfo getChatInfo(Long id) {
        for (ChatInfo info : items) {
            if (info.getId().equals(id)) return info;
        }
        return null;
    }

    public synchronized long count() {
        return items.size();
    }

    public synchronized long getCount() {
        return items.size();
    }

    /** Lines whose offset lies in (fromSecond, toSecond], in insert order. */
    public synchronized List<ChatInfo> query(int fromSecond, int toSecond) {
        List<ChatInfo> result = new ArrayList<>();
        for (ChatInfo info : items) {
            if (info.getOffsetTime() > fromSecond && info.getOffsetTime() <= toSecond) {
                result.add(info);
            }
        }
        return result;
    }

    /** The largest offset stored, in seconds (how long the chat replay runs). */
    public synchronized long getDuration() {
        long max = 0;
        for (ChatInfo info : items) {
            max = Math.max(max, info.getOffsetTime());
        }
        return max;
    }

    public synchronized void clear() {
        items.clear();
    }
}
