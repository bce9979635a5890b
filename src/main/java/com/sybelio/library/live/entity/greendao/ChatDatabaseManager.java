package com.sybelio.library.live.entity.greendao;

import com.sybelio.library.live.db.ChatEntityStoreProvider;

/**
 * Owner of the playback chat store; release drops it when the playback closes.
 */
public final class ChatDatabaseManager {
    private static final ChatDatabaseManager INSTANCE = new ChatDatabaseManager();

    public static ChatDatabaseManager getInstance() {
        return INSTANCE;
    }

    public void release() {
        ChatEntityStoreProvider.release();
    }
}
