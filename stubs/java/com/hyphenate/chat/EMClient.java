/* Stand-in for the Hyphenate chat SDK (com.hyphenate.*, not served by any registry): only the
 * members the app calls. It keeps conversations, messages and groups in memory; groups, their
 * members and each conversation's history come from the chat server, which is the back end's
 * stand-in (stubs/server ChatRoutes, /easemob/...). A sent message is posted there (its file
 * uploaded first) and then handed to the chat manager's listeners. Sign-in to the chat service is
 * not rebuilt: login takes the user name as given. */
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;

public class EMClient {

    private static final EMClient INSTANCE = new EMClient();

    private final EMChatManager chatManager = new EMChatManager();
    private final EMGroupManager groupManager = new EMGroupManager();
    private String currentUser;

    public static EMClient getInstance() {
        return INSTANCE;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public void login(String userName, String password, EMCallBack callback) {
        currentUser = userName;
        chatManager.clear();
        groupManager.clear();
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public String getCurrentUser() {
        return currentUser;
    }
}
