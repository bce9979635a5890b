/*
 * Ties the chat identity to the app's sign-in: getCurrentUserId returns the app user's id only
 * when the chat client is already signed in as that same user; otherwise it starts an asynchronous
 * chat login and returns null for now. pendingLogin stops a second login for the same user while
 * one is running. The users map caches chat users with nick and avatar, filled by loadUsers from
 * the app server; its access is synchronized.
 */
package com.sybelio.jzt.activity.chat.account;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;
import com.sybelio.jzt.account.UserInfoManager;
import com.sybelio.jzt.activity.chat.easeview.easeui.domain.EaseUser;
import com.sybelio.jzt.api.GroupUserListRequest;
import com.sybelio.jzt.api.GroupUserListResponse;
import com.sybelio.jzt.api.RequestManager;
import com.sybelio.jzt.api.ResponseCallback;
import com.sybelio.jzt.bean.GroupUserList;

import java.util.HashMap;
import java.util.Map;

/**
 * The parent's chat account: the chat user is the signed-in parent's user id (signed in to the chat
 * service on first use), and the chat users met in groups with their names.
 */
public class ChatAccountManager {

    private static final ChatAccountManager INSTANCE = new ChatAccountManager();

    /**
     * Keyed by chat user name; saving a user with the same name replaces the earlier entry.
     */
    private final Map<String, EaseUser> users = new HashMap<String, EaseUser>();

    /**
     * The user whose login is in flight, or null; read and written only inside synchronized
     * methods.
     */
    private String pendingLogin;

    public static ChatAccountManager getInstance() {
        return INSTANCE;
    }

    /** Whether the parent is signed in to the chat (signing in when the app is). */
    public boolean isLoggedIn() {
        // Returns false on the call that starts the login, since the login has only just begun.
        return getCurrentUserId() != null;
    }

    public String getCurrentUserId() {
        EMClient client = EMClient.getInstance();
        String appUser = UserInfoManager.getInstance().isLogin() ? UserInfoManager.getInstance().getUserId() : null;
        if (appUser == null) {
            return null;
        }
        // An absent or different chat user, such as after the app user changes, triggers a login
        // as the app user.
        if (!appUser.equals(client.getCurrentUser())) {
            startLogin(client, appUser);
        }
        // Checks again instead of assuming success: the login is asynchronous, so the call that
        // started it usually gets null.
        return appUser.equals(client.getCurrentUser()) ? appUser : null;
    }

    private synchronized void startLogin(EMClient client, final String appUser) {
        // A repeat call for the same user while its login is pending returns at once; a different
        // user replaces the mark and starts its own login.
        if (appUser.equals(pendingLogin)) return;
        pendingLogin = appUser;
        client.login(appUser, UserInfoManager.getInstance().getToken(), new EMCallBack() {
            @Override
            public void onSuccess() {
                clearPendingLogin(appUser);
            }

            @Override
            public void onError(int code, String error) {
                // Cleared on error as well, so a later call can retry; the comparison keeps a
                // newer pending login for another user intact.
                clearPendingLogin(appUser);
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }

    private synchronized void clearPendingLogin(String appUser) {
        if (appUser.equals(pendingLogin)) pendingLogin = null;
    }

    public String getCurrentUserName() {
        return getCurrentUserId();
    }

    public String getEaseMobUserId() {
        return getCurrentUserId();
    }

    /** Reads the parent's groups from the chat server on a worker thread. */
    public void loadGroups(final EMCallBack callback) {
        // Starts the chat login if needed; it is asynchronous, so the group fetch may run before
        // it completes.
        getCurrentUserId();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    EMClient.getInstance().groupManager().getJoinedGroupsFromServer();
                    // callback runs on this worker thread, not on the main thread.
                    if (callback != null) callback.onSuccess();
                } catch (HyphenateException e) {
                    if (callback != null) callback.onError(e.getErrorCode(), e.getDescription());
                }
            }
        }).start();
    }

    /** Learns the names of a group's members (then the callback runs, on the main thread). */
    public void loadUsers(String groupId, final Runnable done) {
        RequestManager.request(new GroupUserListRequest(groupId), new ResponseCallback<GroupUserListResponse>() {
            @Override
            public void onSuccess(GroupUserListResponse response) {
                // A response missing the user list or its parent list saves nothing but still runs
                // done.
                if (response.getUserList() != null && response.getUserList().getParent_list() != null) {
                    for (GroupUserList.GroupUserInfo info : response.getUserList().getParent_list()) {
                        EaseUser user = new EaseUser(info.getEase_mob_user_id());
                        user.setNick(info.getName());
                        user.setAvatar(info.getImg_url());
                        saveUser(user);
                    }
                }
                if (done != null) done.run();
            }

            // On failure done is never run, so a caller waiting on it gets no signal.
            @Override
            public void onFailure(int errorCode, String message) {
            }
        });
    }

    public synchronized EaseUser getUser(String userName) {
        return users.get(userName);
    }

    public synchronized void saveUser(EaseUser user) {
        users.put(user.getUsername(), user);
    }
}
