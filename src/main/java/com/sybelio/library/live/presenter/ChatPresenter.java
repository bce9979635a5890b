/*
 * Drives the chat panel for a live session. It listens on the EventBus for outgoing and incoming
 * chat, send confirmations, history pages, user count pongs, per-user and room-wide bans, and
 * stage events. It updates the LegacyChatHistory model and the shared LiveSdk.dataManager ban
 * flags, then pushes the message list and input state to the ChatView. Timed bans schedule an
 * MSG_UNFORBID message on UnforbidHandler that lifts the ban locally. Callers pair
 * addEventListeners with removeEventListeners and call release last.
 */
package com.sybelio.library.live.presenter;

import android.os.Message;
import android.text.TextUtils;

import com.sybelio.event.EventBus;
import com.sybelio.library.live.adapter.ChatView;
import com.sybelio.library.live.config.LiveSdk;
import com.sybelio.library.live.core.LiveLog;
import com.sybelio.library.live.core.LiveUtils;
import com.sybelio.library.live.core.WeakHandler;
import com.sybelio.library.live.message.LegacyChatHistory;
import com.sybelio.library.live.socket.client.LiveSocketManager;
import com.sybelio.library.live.socket.kodec.Chat;
import com.sybelio.library.live.socket.kodec.ChatControl;
import com.sybelio.library.live.socket.kodec.Cmd;
import com.sybelio.library.live.socket.kodec.ForbidChat;
import com.sybelio.library.live.socket.kodec.ResponseMessage;
import com.sybelio.utils.StringUtils;

@Deprecated
public class ChatPresenter extends LivePresenter implements EventBus.EventListener {

    // Sent delayed when a timed chat ban should be lifted
    private static final int MSG_UNFORBID = 1122;

    private ChatView chatView;

    /**
     * Owns the message list; each event branch changes it and then calls refreshChatState so the
     * view reflects it.
     */
    private LegacyChatHistory chatModel;

    /**
     * Carries the delayed unban message; it is replaced by a new delay whenever a fresh timed ban
     * arrives.
     */
    public UnforbidHandler handler = new UnforbidHandler(this);
    /**
     * Set by event 60072; while true, the view shows only teacher messages.
     */
    private boolean allForbidden = false;

    public ChatPresenter(ChatView panel) {
        this.chatView = panel;
        chatModel = new LegacyChatHistory();
    }

    /**
     * Remove the listeners first. After this the handler, view and model are null, and onEvent and
     * showChatState all use them.
     */
    @Override
    public void release() {
        if (handler.hasMessages(MSG_UNFORBID)) {
            handler.removeMessages(MSG_UNFORBID);
        }
        handler.removeCallbacksAndMessages(null);
        handler = null;
        chatView = null;
        chatModel = null;
    }

    public void clearChat() {
        // Only delegates to the model's requestHistory; the view is updated when the history event
        // 60078 is handled.
        chatModel.requestHistory();
    }

    public void resetSocket() {
        LiveSocketManager.INSTANCE.destroy();
    }

    /**
     * Must register the same twelve types that removeEventListeners unregisters, or the bus keeps
     * a reference to a released presenter.
     */
    public void addEventListeners() {
        if (LiveSdk.featureFlags.isEnabled()) {
            LiveLog.logInfoWithTag(this.getClass().getSimpleName(), "addEventListener");
        }
        EventBus.register(60000, this);
        EventBus.register(60004, this);
        EventBus.register(60007, this);
        EventBus.register(60072, this);
        EventBus.register(60044, this);
        EventBus.register(60051, this);
        EventBus.register(60078, this);
        EventBus.register(60065, this);
        EventBus.register(60033, this);
        EventBus.register(60125, this);
        EventBus.register(60029, this);
        EventBus.register(60071, this);
    }

    // Bans of up to one hour are lifted automatically after the given milliseconds
    private String formatMuteTime(int mute) {
        // Zero or more than one hour gets the plain banned text and no timer, so such a ban is
        // lifted only by a later unban event.
        if (mute == 0 || mute > 3600000) {
            return "您已被禁言";
        }
        // Side effect: the ban lifts itself after mute milliseconds through UnforbidHandler.
        handler.sendEmptyMessageDelayed(MSG_UNFORBID, mute);
        int min = mute / 1000 / 60;
        // Rounds up by leftover seconds. For example, 90000 ms is 1 minute with 30 s over, so 2
        // minutes; 120000 ms stays 2; 60500 ms has 60 s with none over, so 1 minute.
        min = mute / 1000 % 60 != 0 ? min + 1 : min;
        return "您被禁言" + min + "分钟";
    }

    public void showChatState(boolean show, String tip) {
        // Only when show is true is the input box reset. A room-wide mute takes priority over a
        // personal ban, and the tip text is added to the chat in either case.
        if (show) {
            if (LiveSdk.dataManager.allMuted) {
                chatView.setInputDisabled(true, "已开启全部禁言");
            } else if (LiveSdk.dataManager.forbidden) {
                chatView.setInputDisabled(true, LiveSdk.dataManager.forbidTip);
            } else {
                chatView.setInputDisabled(false, "");
            }
        }
        chatModel.addSystemMessage(tip);
        refreshChatState();
    }

    @Override
    public void onEvent(EventBus.Event event) {
        if (event.type == 60000 && event.data instanceof String) {
            String msg = String.valueOf(event.data);
            // Outgoing text is handed to the model to send; the entry is confirmed later by event
            // 60007.
            chatModel.sendChat(msg);
        } else if (event.type == 60004 && event.data instanceof Chat) {
            Chat message = (Chat) event.data;
            chatModel.addMessage(message);
            refreshChatState();
        } else if (event.type == 60007 && event.data instanceof ResponseMessage.ChatRes) {
            ResponseMessage.ChatRes res = (ResponseMessage.ChatRes) event.data;
            // Matches the server's chat_id against a pending local message so it is marked as
            // sent.
            chatModel.confirmPending(res.chat_id.intValue());
            refreshChatState();
        } else if (event.type == 60072 && event.data instanceof Boolean) {
            allForbidden = (Boolean) event.data;
            refreshChatState();
        } else if (event.type == 60071 && event.data instanceof Cmd) {

            Cmd msg = (Cmd) event.data;
            try {
                // Reads the online user count from the pong payload. A decode failure is printed
                // and the count stays unchanged.
                Cmd.Pong pong = Cmd.Pong.ADAPTER.decode(msg.d);
                chatView.onItemCount((int) LiveUtils.unboxLongOrZero(pong.userSize));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (event.type == 60044 && event.data instanceof ForbidChat) {
            ForbidChat forbidChat = (ForbidChat) event.data;
            // Only operation 1 (ban) and 0 (unban) are acted on below, each split by whether the
            // target is the current user; other values fall through with no effect.
            if (forbidChat == null || forbidChat.operation == null) {
                return;
            }

            if (StringUtils.isEqual(forbidChat.user_id, LiveSdk.liveSettings.userId) && forbidChat.operation.intValue() == 1) {
                // Cancels any earlier unban timer before formatMuteTime may schedule a new one, so
                // only the latest ban's timer runs.
                handler.removeMessages(MSG_UNFORBID);
                int timeout = LiveUtils.unboxIntOrZero(forbidChat.timeout);

                String forbidTip = formatMuteTime(timeout);
                LiveSdk.dataManager.forbidden = true;
                LiveSdk.dataManager.forbidTip = forbidTip;
                showChatState(true, forbidTip);
            } else if (StringUtils.isEqual(forbidChat.user_id, LiveSdk.liveSettings.userId) && forbidChat.operation.intValue() == 0) {
                handler.removeMessages(MSG_UNFORBID);
                LiveSdk.dataManager.forbidden = false;
                LiveSdk.dataManager.forbidTip = "";
                showChatState(true, "您已被解禁");
            } else if (!StringUtils.isEqual(forbidChat.user_id, LiveSdk.liveSettings.userId) && forbidChat.operation.intValue() == 1) {
                // A banned user's existing messages are removed from the list before the notice is
                // shown.
                chatModel.removeByUser(forbidChat.user_id);
                showChatState(false, forbidChat.nickname + " 已被禁言 ");
            } else if (!StringUtils.isEqual(forbidChat.user_id, LiveSdk.liveSettings.userId) && forbidChat.operation.intValue() == 0) {
                showChatState(false, forbidChat.nickname + " 已被解禁 ");
            }
        } else if (event.type == 60051 && event.data instanceof ChatControl) {
            ChatControl control = (ChatControl) event.data;
            if (control == null || control.operation == null) {
                return;
            }

            // Room-wide mute flag read by showChatState; any operation other than 1 reopens chat.
            LiveSdk.dataManager.allMuted = control.operation.intValue() == 1;
            showChatState(true, control.operation.intValue() == 1 ? "聊天被关闭" : "聊天被打开");
        } else if (event.type == 60065 && event.data instanceof ResponseMessage.StageNotificationRes) {
            ResponseMessage.StageNotificationRes res = (ResponseMessage.StageNotificationRes) event.data;
            // Announces only stage acceptances by user_type 1 with operate_type true, and never
            // the current user's own.
            if (res.operate_type == null || res.user_type == null || res.user_type.intValue() != 1 || !res.operate_type.booleanValue() || StringUtils.isEqual(res.user_id, LiveSdk.liveSettings.userId)) {
                return;
            }

            String msg = res.nickname + "接受邀请";
            chatModel.addSystemMessage(msg);
            refreshChatState();
        } else if (event.type == 60033 && event.data instanceof ResponseMessage.StageUpBroadcast) {
            ResponseMessage.StageUpBroadcast broadcast = (ResponseMessage.StageUpBroadcast) event.data;
            if (!TextUtils.isEmpty(broadcast.nickname)) {
                if (StringUtils.isEqual(broadcast.user_id, LiveSdk.liveSettings.userId)) {
                    return;
                }

                String msg = "老师邀请" + broadcast.nickname + "进行上台互动";
                chatModel.addSystemMessage(msg);
                refreshChatState();
            }
        } else if (event.type == 60078 && event.data instanceof ResponseMessage.ChatRecord) {
            ResponseMessage.ChatRecord record = (ResponseMessage.ChatRecord) event.data;
            chatModel.appendHistory(record);
            // Tells the view whether older history remains, based on the model after appending
            // this page.
            chatView.setNoMoreData(chatModel.hasMore());
            refreshChatState();
        } else if (event.type == 60125) {
            // This branch has no instanceof check, so the data must be a GetForbidListWithInfoRes.
            ResponseMessage.GetForbidListWithInfoRes infoRes = (ResponseMessage.GetForbidListWithInfoRes) event.data;
            for (ForbidChat chat : infoRes.forbid_list) {
                if (chat.user_id.equals(LiveSdk.liveSettings.userId)) {
                    long expired = LiveUtils.unboxLongOrZero(chat.expired);
                    // Remaining ban time in milliseconds from the absolute expiry. For example, an
                    // expiry 30 minutes away gives 1800000, which produces "您被禁言30分钟" and a
                    // matching timer.
                    long mute = expired - System.currentTimeMillis();
                    if (mute > 0) {
                        LiveSdk.dataManager.forbidden = true;
                        handler.removeMessages(MSG_UNFORBID);
                        // The long value is clamped to int range first; anything over one hour
                        // then gets the untimed text from formatMuteTime.
                        LiveSdk.dataManager.forbidTip = formatMuteTime((int) Math.min(mute, Integer.MAX_VALUE));
                    }
                }
            }
            // Runs even when the current user is not in the list, to refresh the input box; the
            // empty tip is passed through to the model.
            showChatState(true, "");
        }
    }

    private void refreshChatState() {
        // Chooses between the teacher-only list and the full list, following the flag set by event
        // 60072.
        if (allForbidden) {
            chatView.showMessages(chatModel.getTeacherMessages());
        } else {
            chatView.showMessages(chatModel.getMessages());
        }
    }

    public void removeEventListeners() {
        if (LiveSdk.featureFlags.isEnabled()) {
            LiveLog.logInfoWithTag(this.getClass().getSimpleName(), "deleteEventListener");
        }
        EventBus.unregister(60000, this);
        EventBus.unregister(60004, this);
        EventBus.unregister(60007, this);
        EventBus.unregister(60072, this);
        EventBus.unregister(60044, this);
        EventBus.unregister(60051, this);
        EventBus.unregister(60078, this);
        EventBus.unregister(60065, this);
        EventBus.unregister(60033, this);
        EventBus.unregister(60125, this);
        EventBus.unregister(60029, this);
        EventBus.unregister(60071, this);
    }

    /**
     * Runs the delayed MSG_UNFORBID: it clears the personal ban in the shared data manager and
     * posts the unbanned notice through the outer presenter.
     */
    public class UnforbidHandler extends WeakHandler<ChatPresenter> {

        public UnforbidHandler(ChatPresenter o) {
            super(o);
        }

        @Override
        public void onMessage(Message msg, ChatPresenter o) {
            switch (msg.what) {
                case MSG_UNFORBID:
                    LiveSdk.dataManager.forbidden = false;
                    LiveSdk.dataManager.forbidTip = "";
                    showChatState(true, "你已被解禁");
                    break;
            }
        }
    }
}
