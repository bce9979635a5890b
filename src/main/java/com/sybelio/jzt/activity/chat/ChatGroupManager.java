package com.sybelio.jzt.activity.chat;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.exceptions.HyphenateException;
import com.sybelio.jzt.activity.chat.account.ChatAccountManager;
import com.sybelio.jzt.api.BaseApiResponse;
import com.sybelio.jzt.api.EaseMobGroupMemberRequest;
import com.sybelio.jzt.api.EaseMobGroupUserRequest;
import com.sybelio.jzt.api.RequestManager;
import com.sybelio.jzt.api.ResponseCallback;

import java.util.Collections;

/**
 * The parent's operations on chat groups: join and open a group chat, the owner's and admins'
 * operations (mute, announcement, member names, dissolve) and leaving or removing members. Chat
 * service calls run on a worker thread; results come back on the main thread.
 */
public class ChatGroupManager {

    /** The outcome of a group operation; message is the failure's text. */
    public interface GroupOperationCallback {
        void onResult(boolean result, String message);
    }

    private interface Operation {
        void run() throws HyphenateException;
    }

    private static final ChatGroupManager INSTANCE = new ChatGroupManager();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static ChatGroupManager getInstance() {
        return INSTANCE;
    }

    private void run(final Operation operation, final GroupOperationCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String failure = null;
                try {
                    operation.run();
                } catch (HyphenateException e) {
                    failure = e.getDescription();
                }
                final String message = failure;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) callback.onResult(message == null, message == null ? "" : message);
                    }
                });
            }
        }).start();
    }

    /** Joins the chat group, tells the server, then the callback hears the outcome. */
    public void joinGroup(Activity activity, final String userId, final String groupId, final GroupOperationCallback callback) {
        run(new Operation() {
            @Override
            public void run() throws HyphenateException {
                EMClient.getInstance().groupManager().joinGroup(groupId);
            }
        }, new GroupOperationCallback() {
            @Override
            public void onResult(boolean result, String message) {
                if (!result) {
                    callback.onResult(false, message);
                    return;
                }
                RequestManager.request(new EaseMobGroupMemberRequest(userId, groupId), reportTo(callback));
            }
        });
    }

    /** Opens the group's chat (ChatActivity) when the chat server has the group. */
    public void openGroupChat(final Activity activity, final String groupId, final String groupName,
                              final GroupOperationCallback callback) {
        final EMGroup[] group = {null};
        run(new Operation() {
            @Override
            public void run() throws HyphenateException {
                ChatAccountManager.getInstance().getCurrentUserId();
                group[0] = EMClient.getInstance().groupManager().getGroupFromServer(groupId);
            }
        }, new GroupOperationCallback() {
            @Override
            public void onResult(boolean result, String message) {
                if (result && !activity.isFinishing()) {
                    Intent intent = new Intent(activity, ChatActivity.class);
                    intent.putExtra(ChatActivity.EXTRA_USER_ID, groupId);
                    intent.putExtra(ChatActivity.EXTRA_CHAT_TYPE, ChatActivity.CHATTYPE_GROUP);
                    // the groups a page lets a parent join are organisations' groups
                    intent.putExtra(ChatActivity.EXTRA_IS_ORGAN, true);
                    activity.startActivity(intent);
                }
                if (callback != null) callback.onResult(result, message);
            }
        });
    }

    /** Mutes (available false) or unmutes one member, or the whole group when userId is empty. */
    public void setMemberSendAvailable(final String groupId, final String userId, final boolean available,
                                       GroupOperationCallback callback) {
        run(new Operation() {
            @Override
            public void run() throws HyphenateException {
                boolean all = userId == null || userId.isEmpty();
                if (all && available) EMClient.getInstance().groupManager().unmuteAllMembers(groupId);
                else if (all) EMClient.getInstance().groupManager().muteAllMembers(groupId);
                else if (available) EMClient.getInstance().groupManager().unMuteGroupMembers(groupId, Collections.singletonList(userId));
                else EMClient.getInstance().groupManager().muteGroupMembers(groupId, Collections.singletonList(userId), Long.MAX_VALUE);
            }
        }, callback);
    }

    public void dissolveGroup(final String groupId, GroupOperationCallback callback) {
        run(new Operation() {
            @Override
            public void run() throws HyphenateException {
                EMClient.getInstance().groupManager().destroyGroup(groupId);
            }
        }, callback);
    }

    public void updateAnnouncement(final String groupId, final String content, GroupOperationCallback callback) {
        run(new Operation() {
            @Override
            public void run() throws HyphenateException {
                EMClient.getInstance().groupManager().changeGroupDescription(groupId, content);
            }
        }, callback);
    }

    public void changeMemberName(final String groupId, final String userId, final String name, GroupOperationCallback callback) {
        run(new Operation() {
            @Override
            public void run() throws HyphenateException {
                EMClient.getInstance().groupManager().changeMemberNick(groupId, userId, name);
            }
        }, callback);
    }

    /** Leaves the group on the chat service (blocking: callers run it off the main thread). */
    public void exitGroup(String groupId) throws HyphenateException {
        EMClient.getInstance().groupManager().leaveGroup(groupId);
    }

    /** Removes a member on the chat service (blocking: callers run it off the main thread). */
    public void kickMember(String groupId, String userId) throws HyphenateException {
        EMClient.getInstance().groupManager().removeUserFromGroup(groupId, userId);
    }

    /** Tells the server a member left (removed false) or was removed (true); the callback comes on the main thread. */
    public void changeGroupMember(Activity activity, String userId, String groupId, boolean removed,
                                  final GroupOperationCallback callback) {
        RequestManager.request(new EaseMobGroupUserRequest(userId, groupId), reportTo(callback));
    }

    /** The server's answer to the callback: true on success, else false with the server's message. */
    private static ResponseCallback<BaseApiResponse> reportTo(final GroupOperationCallback callback) {
        return new ResponseCallback<BaseApiResponse>() {
            @Override
            public void onSuccess(BaseApiResponse response) {
                callback.onResult(true, "");
            }

            @Override
            public void onFailure(int errorCode, String message) {
                callback.onResult(false, message);
            }
        };
    }
}
