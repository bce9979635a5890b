/*
 * Keeps the chat list of an open-class live room in step with socket events, and decides what the
 * ChatView shows and whether its input is enabled. onEvent sends each registered event type either
 * to ChatHistoryManager calls or to the shared mute flags in LiveSdk.dataManager. Most branches
 * end in notifyChatChanged, which picks the id list to show from chatDisabled and stageMode.
 * updateForbidState and updateTip add system tips, and lastTip stops the same tip being added
 * twice in a row. A personal mute with a short timeout posts a ChatHandler message that later
 * clears the mute. registerListeners must be paired with unregisterListeners, and release calls
 * neither.
 */
package com.sybelio.library.live.presenter;

import android.os.Message;
import android.text.TextUtils;

import com.sybelio.event.EventBus;
import com.sybelio.event.EventBus.Event;
import com.sybelio.event.EventBus.EventListener;
import com.sybelio.library.live.adapter.ChatView;
import com.sybelio.library.live.config.LiveSdk;
import com.sybelio.library.live.core.LiveLog;
import com.sybelio.library.live.core.WeakHandler;
import com.sybelio.library.live.message.ChatHistoryManager;
import com.sybelio.library.live.socket.client.LiveSocketManager;
import com.sybelio.library.live.socket.kodec.Chat;
import com.sybelio.library.live.socket.kodec.ChatControl;
import com.sybelio.library.live.socket.kodec.Cmd;
import com.sybelio.library.live.socket.kodec.ForbidChat;
import com.sybelio.library.live.socket.kodec.ResponseMessage;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;

public class OpenClassChatPresenter extends LivePresenter implements EventListener {
	/**
	 * What code of the handler message that ends a timed personal mute; buildForbidText posts it,
	 * the mute events remove it, and release removes it.
	 */
	private static final int FORBID_TIMEOUT_WHAT = 1122;

	private ChatView view;
	private ChatHistoryManager chatModel;

	/**
	 * Set from the Boolean of a 60072 event; while true, the view gets only the ids from
	 * getAdminMessageIds, ahead of stageMode.
	 */
	private boolean chatDisabled = false;
	private boolean stageMode = false;

	public ChatHandler handler = new ChatHandler(this);
	/**
	 * Last tip added as a system message. updateForbidState and updateTip both read and write it,
	 * so a tip equal to the previous one is skipped.
	 */
	private String lastTip = "";

	/**
	 * Drops queued handler work and nulls the view, handler and model, but does not unregister
	 * from EventBus. Call unregisterListeners first, or a later event reaches onEvent with null
	 * fields and its exception is only printed.
	 */
	@Override
	public void release() {
		// 先移除所有禁言超时消息
		if (handler.hasMessages(FORBID_TIMEOUT_WHAT)) {
			handler.removeMessages(FORBID_TIMEOUT_WHAT);
		}
		// 然后移除所有回调和消息
		handler.removeCallbacksAndMessages(null);

		view = null;
		handler = null;
		chatModel = null;
	}

	public OpenClassChatPresenter(ChatView view) {
		this.view = view;
		this.chatModel = new ChatHistoryManager();
	}

	/**
	 * Only calls requestHistory on the model; no list is emptied here and the view is not
	 * refreshed.
	 */
	public void clearChats() {
		chatModel.requestHistory();
	}

	/**
	 * Empties the model without refreshing the view, then requests the forbid list through
	 * LiveSocketManager.
	 */
	public void reset() {
		chatModel.clear();
		LiveSocketManager.INSTANCE.getForbidList();
	}

	/**
	 * Registers fourteen event types; unregisterListeners removes the same fourteen, so any type
	 * added here must be added there too.
	 */
	public void registerListeners() {
		if (LiveSdk.featureFlags.isEnabled()) {
			LiveLog.logInfoWithTag(getClass().getSimpleName(), "addEventListener");
		}

		EventBus.register(60000, this);
		EventBus.register(60004, this);
		EventBus.register(60144, this);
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
		EventBus.register(60143, this);
	}

	@Override
	public void onEvent(Event event) {
		// Apart from the last two branches, each branch checks the data class as well as the type,
		// so a matching type with other data does nothing. Any exception is printed and the event
		// is dropped.
		try {
			if (event.type == 60000 && event.data instanceof String) {
				String msg = String.valueOf(event.data);
				// A chat is sent only while neither the room-wide flag nor the personal mute flag
				// is set; otherwise it is dropped with no tip and no view refresh.
				if (!LiveSdk.dataManager.allForbidden && !LiveSdk.dataManager.personalForbidden) {
					chatModel.sendChat(msg);
				}
			} else if (event.type == 60144 && event.data instanceof Long) {
				Long messageId = (Long) event.data;
				chatModel.addMessageId(messageId);
				notifyChatChanged();
			} else if (event.type == 60004 && event.data instanceof Chat) {
				Chat chatMessage = (Chat) event.data;
				chatModel.addMessage(chatMessage);
				notifyChatChanged();
			} else if (event.type == 60007 && event.data instanceof ResponseMessage.ChatRes) {
				ResponseMessage.ChatRes chatRes = (ResponseMessage.ChatRes) event.data;
				chatModel.confirmPending(chatRes.chat_id.intValue());
				notifyChatChanged();
			} else if (event.type == 60072 && event.data instanceof Boolean) {
				chatDisabled = (Boolean) event.data;
				notifyChatChanged();
			} else if (event.type == 60071 && event.data instanceof Cmd) {
				Cmd pong = (Cmd) event.data;
				try {
					// Decodes the pong payload. A missing userSize becomes 0, and the long is
					// narrowed to int for the view. A decode failure is caught here and only
					// printed.
					final long userCount = com.sybelio.library.live.core.LiveUtils.unboxLongOrZero(Cmd.Pong.ADAPTER.decode(pong.d).userSize);
					view.onItemCount((int) userCount);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (event.type == 60044 && event.data instanceof ForbidChat) {
				ForbidChat forbid = (ForbidChat) event.data;
				if (forbid == null || forbid.operation == null) {
					return;
				}
				// Four cases, split by whether the user is this user and whether operation is 1 or
				// 0; any other operation value changes nothing.
				if (StringUtils.isEqual(forbid.user_id, LiveSdk.liveSettings.userId)
						&& forbid.operation.intValue() == 1) {
					// Removes any pending timeout before buildForbidText may post a new one, so
					// only the latest mute can end itself.
					handler.removeMessages(FORBID_TIMEOUT_WHAT);
					int timeoutMillis = com.sybelio.library.live.core.LiveUtils.unboxIntOrZero(forbid.timeout);
					LiveSdk.dataManager.personalForbidden = true;
					LiveSdk.dataManager.forbidText = buildForbidText(timeoutMillis);
					updateForbidState(true, "您已被禁言");
				} else if (!StringUtils.isEqual(forbid.user_id, LiveSdk.liveSettings.userId)
						&& forbid.operation.intValue() == 1) {
					// When another user is muted, their messages are removed from the model and a
					// tip is added without touching the input state (forceAppend is false).
					chatModel.removeByUser(forbid.user_id);
					updateForbidState(false, forbid.nickname + "被禁言");
				} else if (StringUtils.isEqual(forbid.user_id, LiveSdk.liveSettings.userId)
						&& forbid.operation.intValue() == 0) {
					handler.removeMessages(FORBID_TIMEOUT_WHAT);
					LiveSdk.dataManager.personalForbidden = false;
					LiveSdk.dataManager.forbidText = "";
					updateForbidState(true, "您已被解除禁言");
				} else if (!StringUtils.isEqual(forbid.user_id, LiveSdk.liveSettings.userId)
						&& forbid.operation.intValue() == 0) {
					updateForbidState(false, forbid.nickname + "已被解除禁言");
				}
			} else if (event.type == 60051 && event.data instanceof ChatControl) {
				ChatControl forbidAll = (ChatControl) event.data;
				if (forbidAll != null && forbidAll.operation != null) {
					// Any operation other than 1, including 0, clears the room-wide mute.
					LiveSdk.dataManager.allForbidden = forbidAll.operation.intValue() == 1;
					updateForbidState(true,
							LiveSdk.dataManager.allForbidden ? "已开启全体禁言" : "取消全体禁言");
				}
			} else if (event.type == 60065 && event.data instanceof ResponseMessage.StageNotificationRes) {
				ResponseMessage.StageNotificationRes notificationRes = (ResponseMessage.StageNotificationRes) event.data;
				// Requires a non-null, true operate_type and user_type 1; no tip is added when the
				// user is this user.
				if (notificationRes.operate_type != null
						&& notificationRes.user_type.intValue() == 1
						&& notificationRes.operate_type) {
					if(!StringUtils.isEqual(notificationRes.user_id, LiveSdk.liveSettings.userId)) {
						String prompt = notificationRes.nickname + "接受邀请";
						chatModel.addSystemMessage(prompt);
						notifyChatChanged();
					}
				}
			} else if (event.type == 60033 && event.data instanceof ResponseMessage.StageUpBroadcast) {
				ResponseMessage.StageUpBroadcast invite = (ResponseMessage.StageUpBroadcast) event.data;
				if (!TextUtils.isEmpty(invite.nickname)
						&& !StringUtils.isEqual(invite.user_id, LiveSdk.liveSettings.userId)) {
					String content = "老师邀请" + invite.nickname + "进行上台互动";
					chatModel.addSystemMessage(content);
					notifyChatChanged();
				}
			} else if (event.type == 60078 && event.data instanceof ResponseMessage.ChatRecord) {
				ResponseMessage.ChatRecord chatRecord = (ResponseMessage.ChatRecord) event.data;

				chatModel.appendHistory(chatRecord);
				// Passes the model's hasMore() result to setNoMoreData once the record is
				// appended.
				view.setNoMoreData(chatModel.hasMore());
				notifyChatChanged();

			} else if (event.type == 60143) {
				// 清除内存中的聊天记录
				chatModel.clear();
				notifyChatChanged();
			} else if (event.type == 60125) {
				// 根据禁言列表恢复本人的禁言状态
				com.sybelio.library.live.socket.kodec.ResponseMessage.GetForbidListWithInfoRes forbidlist = (com.sybelio.library.live.socket.kodec.ResponseMessage.GetForbidListWithInfoRes)
						event.data;
				// Only this user's entry counts, and expired is compared with the clock as an
				// absolute time in milliseconds. Example: expired 300000 ms from now gives
				// remaining 300000, a timer for that delay and the 5-minute text. An expiry
				// already past leaves the flags as they were.
				for (ForbidChat forbid : forbidlist.forbid_list) {
					if (forbid.user_id.equals(LiveSdk.liveSettings.userId)) {
						long value = com.sybelio.library.live.core.LiveUtils.unboxLongOrZero(forbid.expired);
						long remaining = value - System.currentTimeMillis();
						if (remaining > 0L) {
							LiveSdk.dataManager.personalForbidden = true;
							handler.removeMessages(FORBID_TIMEOUT_WHAT);
							// Remaining time is clamped to Integer.MAX_VALUE before the int cast;
							// anything above an hour ends as the plain mute text with no timer.
							LiveSdk.dataManager.forbidText = buildForbidText((int) Math.min(remaining, Integer.MAX_VALUE));
						}
					}
				}
				// A blank tip only refreshes the input state and adds no system message.
				updateForbidState(true, "");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void unregisterListeners() {
		if (LiveSdk.featureFlags.isEnabled()) {
			LiveLog.logInfoWithTag(getClass().getSimpleName(), "deleteEventListener");
		}

		EventBus.unregister(60000, this);
		EventBus.unregister(60004, this);
		EventBus.unregister(60144, this);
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
		EventBus.unregister(60143, this);
	}

	/**
	 * With forceAppend the input state is refreshed first, and the room-wide mute takes precedence
	 * over a personal mute's forbidText. The tip is then added unless it is blank or equals
	 * lastTip. For example, the same nickname tip arriving twice in a row adds one message, but a
	 * different tip between them lets the second through.
	 */
	public void updateForbidState(boolean forceAppend, String string) {
		if (forceAppend) {
			if (LiveSdk.dataManager.allForbidden) {
				view.setInputDisabled(true, "全体禁言");
			} else if (LiveSdk.dataManager.personalForbidden) {
				view.setInputDisabled(true, LiveSdk.dataManager.forbidText);
			} else {
				view.setInputDisabled(false, "");
			}
		}

		if (com.sybelio.library.live.core.util.StringUtils.isBlank(string)) {
			return;
		}
		if (string.equals(lastTip)) {
			return;
		}
		lastTip = string;

		chatModel.addSystemMessage(string);
		notifyChatChanged();
	}

	/**
	 * Adds a tip under the same blank and repeat rules as updateForbidState, without touching the
	 * input state.
	 */
	public void updateTip(String string) {
		if (com.sybelio.library.live.core.util.StringUtils.isBlank(string)) {
			return;
		}
		if (string.equals(lastTip)) {
			return;
		}
		lastTip = string;
		chatModel.addSystemMessage(string);
		notifyChatChanged();
	}

	/**
	 * chatDisabled wins over stageMode; only the unfiltered id list is copied into a new ArrayList
	 * before it reaches the view.
	 */
	private void notifyChatChanged() {
		if (chatDisabled) {
			view.showMessages(chatModel.getAdminMessageIds());
		} else if (stageMode) {
			view.showMessages(chatModel.getVisibleMessageIds());
		} else {
			view.showMessages(new ArrayList<>(chatModel.getMessageIds()));
		}
	}

	/**
	 * Stores the mode and redraws at once, though chatDisabled still takes precedence.
	 */
	public void setStageMode(boolean stageMode) {
		this.stageMode = stageMode;
		notifyChatChanged();
	}

	/**
	 * Zero or over an hour gives plain text and no timer. Otherwise it schedules the unforbid, so
	 * callers must remove any earlier one. Minutes round up on leftover seconds: 90000 ms gives
	 * second 90, minute 1, leftoverSeconds 30, so "2分钟".
	 */
	private String buildForbidText(int timeoutMillis) {
		String text;
		// Exactly 3600000 ms still takes the timer branch: second 3600, minute 60, leftover 0, so
		// 60 minutes. 1500 ms gives second 1, minute 0, leftover 1, so 1 minute.
		if (timeoutMillis == 0 || timeoutMillis > 3600 * 1000) {
			text = "您已被禁言";
		} else {
			handler.sendEmptyMessageDelayed(FORBID_TIMEOUT_WHAT, timeoutMillis);
			int second = timeoutMillis / 1000;
			int minute = timeoutMillis / 60 / 1000;
			int leftoverSeconds = second % 60;
			if (leftoverSeconds != 0) {
				minute++;
			}
			text = "禁言" + minute + "分钟";
		}
		return text;
	}

	/**
	 * onMessage calls the enclosing presenter's updateForbidState directly rather than going
	 * through the t argument.
	 */
	public class ChatHandler extends WeakHandler<OpenClassChatPresenter> {
		public ChatHandler(OpenClassChatPresenter presenter) {
			super(presenter);
		}

		/**
		 * On the mute timeout, clears the personal flag and text in the shared data manager,
		 * re-enables input unless the room-wide mute is on, and adds the unmute tip.
		 */
		@Override
		public void onMessage(Message msg, OpenClassChatPresenter t) {
			switch (msg.what) {
			case FORBID_TIMEOUT_WHAT:
				LiveSdk.dataManager.personalForbidden = false;
				LiveSdk.dataManager.forbidText = "";
				updateForbidState(true, "你已被解除禁言");
				break;
			}
		}
	}

}
