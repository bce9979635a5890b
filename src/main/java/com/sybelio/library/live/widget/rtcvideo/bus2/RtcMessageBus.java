/*
 * Keeps the live room's video window and user state on its own background HandlerThread and
 * reports changes to a caller-supplied Handler. onEvent forwards selected event codes to
 * RtcMessageHandler, which runs the matching handle method on the bus thread. Those methods update
 * the inherited maps: userChannels keyed by server user_id, userStages keyed by channel user id,
 * and userNames mapping a channel id back to the server id. They then post copied WindowBinding or
 * WindowBatch snapshots to callbackHandler. The joined flag gates most updates: the join response
 * sets it, and clearData clears it.
 */
package com.sybelio.library.live.widget.rtcvideo.bus2;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.sybelio.event.EventBus;
import com.sybelio.event.EventBus.Event;
import com.sybelio.library.live.core.LiveUtils;
import com.sybelio.library.live.core.WeakHandler;
import com.sybelio.library.live.model.LiveRoomInfo;
import com.sybelio.library.live.model2.ConnectionStatus;
import com.sybelio.library.live.sdk.LiveSdk;
import com.sybelio.library.live.sdk.Logger;
import com.sybelio.library.live.socket.kodec.ChangeRtcRoomWindowList;
import com.sybelio.library.live.socket.kodec.ForbidMicAll;
import com.sybelio.library.live.socket.kodec.ForbidRtcMic;
import com.sybelio.library.live.socket.kodec.ForbidRtcVideo;
import com.sybelio.library.live.socket.kodec.MicOperationType;
import com.sybelio.library.live.socket.kodec.Point;
import com.sybelio.library.live.socket.kodec.ResponseMessage;
import com.sybelio.library.live.socket.kodec.RtcRoomWindowLocation;
import com.sybelio.library.live.socket.kodec.StageOutWindow;
import com.sybelio.library.live.socket.kodec.StageWindowInfo;
import com.sybelio.library.live.socket.kodec.VideoOperationType;
import com.sybelio.library.live.widget.rtcvideo.bus.ChannelUserState;
import com.sybelio.library.live.widget.rtcvideo.bus.WindowBatch;
import com.sybelio.library.live.widget.rtcvideo.bus.WindowBinding;
import com.sybelio.library.live.widget.rtcvideo.model.base.AbstractWindowState;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@Deprecated
public class RtcMessageBus extends AbstractWindowState {
	// 台上台下变化
	public static final int STAGE_CHANGE_MESSAGE = 100001;
	// 窗口位置变化
	public static final int WINDOW_LOCATION_MESSAGE = 100002;
	// 某个人上台下台
	public static final int USER_STATE_MESSAGE = 100003;
	// 视频出现初始化
	public static final int USER_LIST_STATE_MESSAGE = 100004;

	/**
	 * Runs on the bus thread's looper, so every handler it calls mutates the shared maps from that
	 * single thread. WeakHandler supplies the master passed to onMessage.
	 */
	public static class RtcMessageHandler extends WeakHandler<RtcMessageBus> {
		public RtcMessageHandler(Looper looper, RtcMessageBus master) {
			super(looper, master);
		}

		/**
		 * Empties the queue first, then clears the inherited reference to the master, so no queued
		 * work is left to reach a torn-down bus.
		 */
		public void clearState() {
			// A null token makes Android remove every pending callback and message for this
			// handler.
			removeCallbacksAndMessages(null);
			this.reference.clear();
		}

		@Override
		public void onMessage(Message msg, RtcMessageBus master) {
			// Returns early without an SDK instance, because applyStageWindows calls
			// LiveSdk.getSdk() to switch the local role.
			if (LiveSdk.getSdk() == null) {
				return;
			}
			// Any exception from a cast of msg.obj or from a handler is caught and printed, so one
			// bad message does not end the bus thread's loop.
			try {
				switch (msg.what) {
				case 60105: {
					Logger.i("HANDLER_MESSAGE_JOIN_RTC_ROOM_RES");
					// Set before the response is processed. Window-list, render and join-broadcast
					// messages are ignored until this happens.
					master.joined = true;
					ResponseMessage.JoinRtcRoomRes joinResponse = (ResponseMessage.JoinRtcRoomRes) msg.obj;
					master.handleJoinRoomResponse(joinResponse);
				}
					break;
				case 60106: {
					Logger.i("HANDLER_MESSAGE_JOIN_RTC_CHANNEL_SUCCESS");
					// clearData also sets joined to false and resets both forbid-all flags, so
					// joined-gated messages are dropped until the next join response.
					master.clearData();

				}
					break;
				case 60107: {
					Logger.i("HANDLER_MESSAGE_CHANGE_RTC_ROOM_WINDOW_LIST_BROADCAST");
					// A window-list broadcast that arrives before the join response is dropped,
					// not queued.
					if (master.joined) {
						ChangeRtcRoomWindowList windowList = (ChangeRtcRoomWindowList) msg.obj;
						master.handleWindowListChange(windowList);
					}

				}
					break;

				case 60121: {
					Logger.i("HANDLER_MESSAGE_RTC_USER_ONLINE");
					String userId = (String) msg.obj;
					// Not gated by joined: the handler records the publish state first and only
					// skips the notification when not yet joined.
					master.handleVideoUserOnline(userId);
				}
					break;
				case 60122: {
					Logger.i("HANDLER_MESSAGE_RTC_USER_OFFLINE");
					String userId = (String) msg.obj;
					// Passing true lets a teacher's departure flip the shared connection status to
					// OFFLINE.
					master.handleVideoUserOffline(userId, true);
				}
					break;

				case 60138: {
					Logger.i("HANDLER_MESSAGE_RTC_USER_RENDER_VIDEO");
					if (master.joined) {
						String userId = (String) msg.obj;
						master.handleVideoRenderStart(userId);
					}
				}
					break;
				case 60123: {
					Logger.i("HANDLER_MESSAGE_JOIN_RTC_ROOM_BROADCAST");
					if (master.joined) {
						ResponseMessage.JoinRtcRoomBroadcast broadcast = (ResponseMessage.JoinRtcRoomBroadcast) msg.obj;
						master.handleJoinRoomBroadcast(broadcast);
					}
				}
					break;
				case 60135: {
					Logger.i("HANDLER_MESSAGE_RTC_THREAD_ERROR");
					// Treated like a fresh channel: joined goes false and all cached state is
					// cleared.
					master.joined = false;
					master.clearData();
				}
					break;
				default:
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	// 全体禁麦
	private boolean micForbidAll;
	// 全体禁视频
	private boolean videoForbidAll;
	// 已加入房间
	private boolean joined;
	// 更新过来的handler，需要回调此handler
	private Handler callbackHandler;
	// 消息处理线程
	private HandlerThread busThread;
	// 消息处理handler
	private RtcMessageHandler messageHandler;

	/**
	 * Starts the bus thread at once, and messageHandler is bound to its looper. The handler
	 * argument may be null; every send checks callbackHandler first.
	 */
	public RtcMessageBus(final Handler handler) {
		this.callbackHandler = handler;
		this.busThread = new HandlerThread("RtcMessageBusHandlerThread");
		this.busThread.start();
		this.messageHandler = new RtcMessageHandler(busThread.getLooper(), this);
	}

	@Override
	public void onEvent(Event event) {
		switch (event.type) {
		case 60105:
			Logger.i("EVENT_MESSAGE_JOIN_RTC_ROOM_RES");
			messageHandler.sendMessage(messageHandler.obtainMessage(event.type,
					event.data));

			break;
		case 60106:
			Logger.i("EVENT_MESSAGE_JOIN_RTC_CHANNEL_SUCCESS");
			messageHandler.sendMessage(messageHandler.obtainMessage(event.type,
					event.data));

			break;
		case 60138:
			Logger.i("EVENT_MESSAGE_RTC_USER_RENDER_VIDEO");
			messageHandler.sendMessage(messageHandler.obtainMessage(event.type,
					event.data));
			break;
		case 60135:
			Logger.i("EVENT_MESSAGE_RTC_THREAD_ERROR");
			messageHandler.sendMessage(messageHandler.obtainMessage(event.type,
					event.data));
			break;
		default:
			break;
		}
	}

	/**
	 * Registers a user under their channel id. A teacher's id is added to removedUsers once; the
	 * contains check prevents duplicates. A new id gets an unpublished, not-rendering state. An
	 * existing id keeps its publishState and only has videoRendering reset, so a stream seen
	 * online before the join response stays published. userNames is written only on first sight,
	 * so a later call cannot remap an existing channel id.
	 */
	private void setChannelUser(LiveRoomInfo liveData) {
		if (liveData.isTeacher()
				&& !removedUsers.contains(liveData.getUserId())) {
			removedUsers.add(liveData.getUserId());
		}
		if (!userStages.containsKey(liveData.getUserId())) {
			Logger.i("channelUserId not exist:" + liveData.getUserId() + " ");
			ChannelUserState state = new ChannelUserState();
			state.publishState = ChannelUserState.STATE_UNPUBLISHED;
			state.userId = liveData.getUserId();
			state.videoRendering = false;
			userStages.put(liveData.getUserId(), state);
		} else {
			ChannelUserState old = userStages.get(liveData.getUserId());
			old.videoRendering = false;
			Logger.i("channelUserId   exist:" + liveData.getUserId() + " "
					+ old.publishState);
		}
		// userId对roomId
		if (!userNames.containsKey(liveData.getUserId())) {
			userNames.put(liveData.getUserId(), liveData.getRoomId());
		}
	}

	/**
	 * 处理加入房间响应
	 */
	private void handleJoinRoomResponse(ResponseMessage.JoinRtcRoomRes rtcCode) {
		// Copied because entries that also appear in the out-window list are removed from it
		// below.
		List<StageWindowInfo> stageWindowList = new ArrayList<StageWindowInfo>(
				rtcCode.window_list);
		List<StageOutWindow> outWindowList;
		List<ResponseMessage.JoinRtcRoomRes.RtcUserInfo> userList = rtcCode.user_list;
		// Users on mic_disabled_list are given setOnline(true) in the loop, matching the flag
		// handling in the join broadcast.
		List<String> onlineUsersList = rtcCode.mic_disabled_list;
		List<String> handsUpUsersList = rtcCode.hands_up_list;// 举手状态
		// Read before the user loop because the loop applies both flags to each non-teacher; a
		// missing value counts as false.
		micForbidAll = LiveUtils.unboxBooleanOrFalse(rtcCode.is_mic_disabled_all);
		videoForbidAll = LiveUtils.unboxBooleanOrFalse(rtcCode.is_video_disabled_all);

		List<String> disableList = rtcCode.video_disabled_list;
		List<String> unusualOffline = rtcCode.offline_user_list;// 异常离线
		outWindowList = new ArrayList<StageOutWindow>(rtcCode.stage_list);
		for (ResponseMessage.JoinRtcRoomRes.RtcUserInfo e : userList) {
			LiveRoomInfo liveRoomData = new LiveRoomInfo();
			liveRoomData.setRoomId(e.user_id);
			liveRoomData.setToken(e.nickname);
			liveRoomData.setUrl(e.avatar_url);
			// 转换
			if (!com.sybelio.library.live.config.LiveSdk.dataManager.rtcConfig.isUserAccountMode()
					&& !com.sybelio.library.live.config.LiveSdk.dataManager.rtcConfig.isStringUidMode()
					&& LiveUtils.unboxLongOrZero(e.channel_user_id) != 0) {
				liveRoomData.setUserId("" + LiveUtils.unboxLongOrZero(e.channel_user_id));
			} else {
				liveRoomData.setUserId(e.user_id);
			}
			liveRoomData.setStatus(LiveUtils.unboxIntOrZero(e.user_type));
			liveRoomData.setUserType(LiveUtils.unboxIntOrZero(e.device_type));
			liveRoomData.setTimestamp(System.currentTimeMillis());
			// Incomplete records are skipped entirely, so they never enter userChannels or
			// userStages.
			if (liveRoomData.isIncomplete()) {
				continue;
			}

			// Teachers are exempt from both forbid-all flags; per-user lists below still apply to
			// them.
			if (!liveRoomData.isTeacher()) {
				if (micForbidAll) {
					liveRoomData.setReady(true);
				}
				if (videoForbidAll) {
					liveRoomData.setPaused(true);
				}
			}
			if (onlineUsersList.contains(e.user_id)) {
				// 禁麦状态
				liveRoomData.setOnline(true);
			}
			// A per-user video ban sets paused even when videoForbidAll is false.
			if (disableList.contains(e.user_id)) {
				// 视频禁用
				liveRoomData.setPaused(true);
			}
			// setChannelUser runs before the put, so every record stored here already has a
			// userStages entry under its channel id.
			setChannelUser(liveRoomData);
			userChannels.put(e.user_id, liveRoomData);
		}
		// Iterates over a copy because removing from stageWindowList inside its own for-each would
		// throw ConcurrentModificationException. Example: window_list holds A and B and stage_list
		// holds B; the result is A on stage and B only as an out window.
		List<StageWindowInfo> stageWindowInfoList = new ArrayList<StageWindowInfo>(
				stageWindowList);
		for (StageWindowInfo stageWindowInfo : stageWindowInfoList) {
			// Linear scan returning the first matching index, or -1 when the user has no out
			// window.
			int index = indexOfUser(outWindowList, stageWindowInfo.user_id);
			if (index != -1) {
				stageWindowList.remove(stageWindowInfo);
			}
		}
		applyStageWindows(stageWindowList, outWindowList);
	}

	/**
	 * 处理台上台下变化
	 */
	private void handleWindowListChange(
			ChangeRtcRoomWindowList myRtcRoomWindowList) {
		// Same de-duplication as the join response, without touching user records. Only users
		// already cached in userChannels produce bindings.
		List<StageWindowInfo> stageWindowList = new ArrayList<StageWindowInfo>(
				myRtcRoomWindowList.window_list);
		List<StageOutWindow> outWindowList = new ArrayList<StageOutWindow>(
				myRtcRoomWindowList.stage_list);
		List<StageWindowInfo> stageWindowInfoList = new ArrayList<StageWindowInfo>(
				stageWindowList);
		for (StageWindowInfo stageWindowInfo : stageWindowInfoList) {
			int index = indexOfUser(outWindowList, stageWindowInfo.user_id);
			if (index != -1) {
				stageWindowList.remove(stageWindowInfo);
			}
		}
		applyStageWindows(stageWindowList, outWindowList);
	}

	/**
	 * 按照台上台下逻辑加入用户信息
	 */
	private void applyStageWindows(List<StageWindowInfo> stageWindowList,
			List<StageOutWindow> outWindowList) {
		// Builds both binding lists. Stage users get classId 2 with nickname set to window_id; out
		// users get classId 3 with position set to point. Either way setFullscreen(true) is called
		// only when the class changes. Stage entries without user_id and out entries without
		// window_id are skipped, as are unknown or incomplete users.
		List<WindowBinding> stageWindowInfos = new ArrayList<WindowBinding>();
		List<WindowBinding> outWindowInfos = new ArrayList<WindowBinding>();
		boolean switchSwipe = false;
		for (int i = 0; i < stageWindowList.size(); i++) {
			StageWindowInfo stageWindowInfo = stageWindowList.get(i);
			if (stageWindowInfo.user_id == null) {
				continue;
			}
			LiveRoomInfo liveRoomInfo = userChannels
					.get(stageWindowInfo.user_id);
			if (liveRoomInfo == null || liveRoomInfo.isIncomplete()) {
				continue;
			}
			if (liveRoomInfo.getClassId() != 2) {
				liveRoomInfo.setClassId(2);
				liveRoomInfo.setFullscreen(true);
			}
			liveRoomInfo.setNickname(stageWindowInfo.window_id);
			// A single in-room user on either list is enough to switch the local role to
			// broadcaster.
			if (liveRoomInfo.isInRoom()) {
				switchSwipe = true;
			}

			// Relies on setChannelUser having created the state for this channel id when the
			// record was cached.
			ChannelUserState stageState = userStages
					.get(liveRoomInfo.getUserId());
			Logger.i("StageWindowInfo:" + liveRoomInfo.getUserId() + " "
					+ stageState.publishState);

			// Copies of both objects are sent so the callback thread reads snapshots while the bus
			// thread keeps mutating the originals.
			WindowBinding stageItem = new WindowBinding(stageState.copy(),
					liveRoomInfo.copy());
			stageWindowInfos.add(stageItem);

		}

		for (int j = 0; j < outWindowList.size(); j++) {
			StageOutWindow outWindowInfo = outWindowList.get(j);
			if (outWindowInfo.window_id == null) {
				continue;
			}
			LiveRoomInfo liveRoomInfo = userChannels
					.get(outWindowInfo.user_id);
			if (liveRoomInfo == null || liveRoomInfo.isIncomplete()) {
				continue;
			}
			if (liveRoomInfo.getClassId() != 3) {
				liveRoomInfo.setClassId(3);
				liveRoomInfo.setFullscreen(true);
			}
			liveRoomInfo.setPosition(outWindowInfo.point);
			if (liveRoomInfo.isInRoom()) {
				switchSwipe = true;
			}

			ChannelUserState outState = userStages.get(liveRoomInfo
					.getUserId());
			Logger.i("StageOutWindow:" + liveRoomInfo.getUserId() + " "
					+ outState.publishState);

			WindowBinding outItem = new WindowBinding(outState.copy(),
					liveRoomInfo.copy());
			outWindowInfos.add(outItem);
		}
		// With no in-room user on either list, including when both lists are empty, the local role
		// switches to audience.
		if (switchSwipe) {
			Logger.i("switch to broadCaster !!!!!!!!!!");
			LiveSdk.getSdk().switchToBroadcaster();
		} else {
			Logger.i("switch to audience !!!!!!!!!!");
			LiveSdk.getSdk().switchToAudience();
		}
		WindowBatch batch = new WindowBatch(stageWindowInfos, outWindowInfos);
		if (callbackHandler != null) {
			Message msg = callbackHandler.obtainMessage(STAGE_CHANGE_MESSAGE,
					batch);
			callbackHandler.sendMessage(msg);
		}
		System.gc();
	}

	/**
	 * 用户进入广播
	 */
	private void handleJoinRoomBroadcast(
			ResponseMessage.JoinRtcRoomBroadcast rtcCode) {
		// roomId to userId
		String userId = "" + LiveUtils.unboxLongOrZero(rtcCode.channel_user_id);
		if (com.sybelio.library.live.config.LiveSdk.dataManager.rtcConfig.isUserAccountMode()
				|| com.sybelio.library.live.config.LiveSdk.dataManager.rtcConfig.isStringUidMode()
				|| LiveUtils.unboxLongOrZero(rtcCode.channel_user_id) == 0) {
			userId = rtcCode.user_id;
		}
		Logger.i("joinRtcRoomBroadcast:" + rtcCode.user_id + " channelUserId:"
				+ userId);
		LiveRoomInfo liveRoomInfo;
		// A known server user who comes back with a different channel id has the stage and name
		// entries under the old id removed. setChannelUser then registers the new id. Example: old
		// id "1234" and new id "5678" leaves only "5678" in both maps.
		if (userChannels.containsKey(rtcCode.user_id)) {
			liveRoomInfo = userChannels.get(rtcCode.user_id);
			if (!liveRoomInfo.getUserId().equals(userId)) {
				userStages.remove(liveRoomInfo.getUserId());
				userNames.remove(liveRoomInfo.getUserId());
			}
			liveRoomInfo.setTimestamp(System.currentTimeMillis());
		} else {
			// A new record enters userChannels before the completeness check, so an incomplete
			// arrival stays cached but is skipped by every later handler that checks isIncomplete.
			liveRoomInfo = new LiveRoomInfo();
			liveRoomInfo.setTimestamp(System.currentTimeMillis());
			liveRoomInfo.setRoomId(rtcCode.user_id);
			userChannels.put(rtcCode.user_id, liveRoomInfo);
		}
		liveRoomInfo.setToken(rtcCode.nickname);
		liveRoomInfo.setUrl(rtcCode.avatar_url);
		liveRoomInfo.setUserId(userId);
		liveRoomInfo.setStatus(LiveUtils.unboxIntOrZero(rtcCode.user_type));
		liveRoomInfo.setUserType(LiveUtils.unboxIntOrZero(rtcCode.device_type));

		// A missing flag is treated as false.
		liveRoomInfo.setOnline(LiveUtils.unboxBooleanOrFalse(rtcCode.is_mic_disabled));
		liveRoomInfo.setPaused(LiveUtils.unboxBooleanOrFalse(rtcCode.is_video_disabled));
		if (liveRoomInfo.isIncomplete()) {
			return;
		}

		// Applied after the per-user flags, so videoForbidAll forces paused to true even when
		// is_video_disabled was false.
		if (!liveRoomInfo.isTeacher()) {
			if (micForbidAll) {
				liveRoomInfo.setReady(true);
			}
			if (videoForbidAll) {
				liveRoomInfo.setPaused(true);
			}
		}
		setChannelUser(liveRoomInfo);
		// setChannelUser has just ensured this state exists. The reset marks the returning user as
		// not yet rendering before one USER_STATE_MESSAGE is sent.
		ChannelUserState state = userStages.get(liveRoomInfo.getUserId());
		state.videoRendering = false;
		WindowBinding stateItem = new WindowBinding(state.copy(),
				liveRoomInfo.copy());
		if (callbackHandler != null) {
			Message msg = callbackHandler.obtainMessage(USER_STATE_MESSAGE,
					stateItem);
			callbackHandler.sendMessage(msg);
		}
		System.gc();
	}

	/**
	 * 视频成功停止
	 */
	private void handleVideoStopped(String userId) {
		// Only acts while joined and for a known channel id, marking the stream unpublished and
		// not rendering without notifying the callback.
		if (joined && userId != null) {
			ChannelUserState old = userStages.get(userId);
			if (old != null) {
				old.videoRendering = false;
				old.publishState = ChannelUserState.STATE_UNPUBLISHED;
			}
		}
	}

	/**
	 * 视频成功出现
	 */
	private void handleVideoRenderStart(String channelUserId) {
		// Follows channel id to userNames to userChannels, and returns silently if any link is
		// missing or the record is incomplete. The state is marked published and rendering before
		// those checks, so it is updated even when no message is sent.
		if (!joined) {
			return;
		}
		if (channelUserId != null) {
			ChannelUserState state = userStages.get(channelUserId);
			if (state != null) {
				state.videoRendering = true;
				state.publishState = ChannelUserState.STATE_PUBLISHED;
				Logger.i("onVideoUserOnline:" + channelUserId + " videoRender:"
						+ state.videoRendering);
				String rtcUserId = userNames.get(channelUserId);
				LiveRoomInfo liveDataRoot;
				if (rtcUserId != null) {
					liveDataRoot = userChannels.get(rtcUserId);
					if (liveDataRoot.isIncomplete()) {
						return;
					}
				} else {
					return;
				}
				if (callbackHandler == null) {
					return;
				}
				Logger.i("EVENT_MESSAGE_INNER_LIVE_USER_STATE_CHANGE_BROADCAST");
				// A one-item list is sent so the receiver handles it like other
				// USER_LIST_STATE_MESSAGE payloads.
				List<WindowBinding> rtcLiveDataList = new ArrayList<WindowBinding>();
				WindowBinding windowBinding = new WindowBinding(state.copy(),
						liveDataRoot.copy());
				rtcLiveDataList.add(windowBinding);
				if (rtcLiveDataList.size() > 1) {
					Logger.i("SEND rtcLiveDataList " + rtcLiveDataList.size());
				}
				Message msg = callbackHandler.obtainMessage(
						USER_LIST_STATE_MESSAGE, rtcLiveDataList);
				callbackHandler.sendMessage(msg);
				Logger.i("SEND EVENT_MESSAGE_INNER_LIVE_USER_LIST_STATE_BROADCAST");
			}
		}
	}

	/**
	 * 视频流成功加入
	 */
	private void handleVideoUserOnline(String channelUserId) {
		if (channelUserId != null) {
			// Creates the state on first sight, so a stream can be recorded before the user's room
			// record exists.
			ChannelUserState state = userStages.get(channelUserId);
			if (state == null) {
				state = new ChannelUserState();
				userStages.put(channelUserId, state);
			}
			state.userId = channelUserId;
			state.publishState = ChannelUserState.STATE_PUBLISHED;
			// Before the join response only the state is kept; setChannelUser later preserves this
			// publishState when the user is registered.
			if (!joined) {
				return;
			}
			Logger.i("onVideoUserOnline:" + channelUserId + " publishState:"
					+ state.publishState);
			String rtcUserId = userNames.get(channelUserId);
			LiveRoomInfo liveDataRoot;
			if (rtcUserId != null) {
				liveDataRoot = userChannels.get(rtcUserId);
				if (liveDataRoot.isIncomplete()) {
					return;
				}
			} else {
				return;
			}
			if (callbackHandler != null) {
				Logger.i("EVENT_MESSAGE_INNER_LIVE_USER_STATE_CHANGE_BROADCAST");
				List<WindowBinding> rtcLiveDataList = new ArrayList<WindowBinding>();
				WindowBinding windowBinding = new WindowBinding(state.copy(),
						liveDataRoot.copy());
				rtcLiveDataList.add(windowBinding);
				if (rtcLiveDataList.size() > 1) {
					Logger.i("SEND rtcLiveDataList " + rtcLiveDataList.size());
				}
				Message msg = callbackHandler.obtainMessage(
						USER_LIST_STATE_MESSAGE, rtcLiveDataList);
				callbackHandler.sendMessage(msg);
				Logger.i("SEND EVENT_MESSAGE_INNER_LIVE_USER_LIST_STATE_BROADCAST");
			}
			// Only a teacher's stream changes the shared connection status, and event 60124 is
			// posted only when the status actually changes from something other than ONLINE.
			if (liveDataRoot.isTeacher()
					&& !ConnectionStatus.ONLINE
							.equals(com.sybelio.library.live.config.LiveSdk.dataManager.connectionStatus)) {
				com.sybelio.library.live.config.LiveSdk.dataManager.connectionStatus = ConnectionStatus.ONLINE;
				EventBus.post(new Event(60124));
			}
		}
	}

	/**
	 * 视频流离开
	 */
	private void handleVideoUserOffline(String channelUserId,
			boolean notifyOnLine) {
		if (channelUserId != null) {
			// Mirrors the online handler: the state is created if needed and marked unpublished
			// and not rendering even before joined.
			ChannelUserState state = userStages.get(channelUserId);
			if (state == null) {
				state = new ChannelUserState();
				userStages.put(channelUserId, state);
			}
			state.userId = channelUserId;
			state.publishState = ChannelUserState.STATE_UNPUBLISHED;
			state.videoRendering = false;
			if (!joined) {
				return;
			}
			Logger.i("onVideoUserOffline:" + channelUserId + " publishState:"
					+ state.publishState);
			String rtcUserId = userNames.get(channelUserId);
			if (rtcUserId != null) {
				LiveRoomInfo liveData = userChannels.get(rtcUserId);
				// Unlike the online path, this checks only for a missing record, not for
				// isIncomplete.
				if (liveData == null)
					return;
				WindowBinding stateItem = new WindowBinding(state.copy(),
						liveData.copy());
				if (callbackHandler != null) {
					Message msg = callbackHandler.obtainMessage(USER_STATE_MESSAGE,
							stateItem);
					callbackHandler.sendMessage(msg);
				}
				// Requires notifyOnLine, and posts event 60124 only on a change to OFFLINE.
				if (liveData.isTeacher()
						&& notifyOnLine
						&& !ConnectionStatus.OFFLINE
								.equals(com.sybelio.library.live.config.LiveSdk.dataManager.connectionStatus)) {
					com.sybelio.library.live.config.LiveSdk.dataManager.connectionStatus = ConnectionStatus.OFFLINE;
					EventBus.post(new Event(60124));
				}
			}
		}
	}

	/**
	 * 禁言
	 */
	private void handleForbidMic(ForbidRtcMic forbidRtcMic) {
		// MIC_ENABLE sets online false and MIC_FORBID sets it true, while a null operation also
		// sets it false. Any other value leaves the flag unchanged but still sends
		// USER_STATE_MESSAGE, provided the user's state exists.
		MicOperationType operationType = forbidRtcMic.operation;
		String userId = forbidRtcMic.user_id;
		if (userId == null) {
			return;
		}
		LiveRoomInfo liveRoomName = userChannels.get(userId);
		if (liveRoomName == null || liveRoomName.isIncomplete()) {
			return;
		}

		if (operationType != null) {
			if (operationType.equals(MicOperationType.MIC_ENABLE)) {
				liveRoomName.setOnline(false);
			} else if (operationType.equals(MicOperationType.MIC_FORBID)) {
				liveRoomName.setOnline(true);
			}
		} else {
			liveRoomName.setOnline(false);
		}
		liveRoomName.setFullscreen(true);
		ChannelUserState old = userStages.get(liveRoomName.getUserId());
		if (old == null) {
			return;
		}
		WindowBinding stateItem = new WindowBinding(old.copy(),
				liveRoomName.copy());
		if (callbackHandler != null) {
			Message msg = callbackHandler.obtainMessage(USER_STATE_MESSAGE,
					stateItem);
			callbackHandler.sendMessage(msg);
		}
	}

	/**
	 * 全体禁麦
	 */
	private void handleForbidMicAll(ForbidMicAll forbid) {
		// Updates micForbidAll, with a null operation meaning false, and sets every cached
		// non-teacher's ready flag to match.
		MicOperationType operationType = forbid.operation;
		if (operationType != null) {
			if (operationType.equals(MicOperationType.MIC_ENABLE)) {
				micForbidAll = false;
			} else if (operationType.equals(MicOperationType.MIC_FORBID)) {
				micForbidAll = true;
			}
		} else {
			micForbidAll = false;
		}
		for (LiveRoomInfo e : userChannels.values()) {
			// 是否是老师？
			if (!e.isTeacher()) {
				e.setReady(micForbidAll);
				e.setFullscreen(true);
			}
		}
		List<WindowBinding> items = new ArrayList<WindowBinding>();
		Set<String> added = new HashSet<String>();
		// The notification starts with the local user, looked up by liveSettings.userId in
		// userChannels. If that user is unknown, incomplete or has no state, no message is sent at
		// all.
		if (com.sybelio.library.live.config.LiveSdk.liveSettings.userId != null) {
			LiveRoomInfo liveData = userChannels
					.get(com.sybelio.library.live.config.LiveSdk.liveSettings.userId);
			if (liveData != null && !liveData.isIncomplete()) {
				liveData.setFullscreen(false);
				ChannelUserState old = userStages
						.get(liveData.getUserId());
				if (old != null) {
					added.add(liveData.getRoomId());
					WindowBinding itemState = new WindowBinding(old.copy(),
							liveData.copy());
					items.add(itemState);
					// Iterates over a copy of removedUsers, which setChannelUser fills with
					// teacher channel ids. Teachers are appended after the local user,
					// de-duplicated by roomId in added. Example: local student S with teacher T
					// gives [S, T]; if the local user is T, the list is just [T].
					for (String rtcChannelUser : new ArrayList<String>(removedUsers)) {
						if (rtcChannelUser == null) {
							continue;
						}
						String rtcUserId = userNames.get(rtcChannelUser);
						if (rtcUserId != null) {
							LiveRoomInfo liveDataRoot = userChannels.get(rtcUserId);
							if (liveDataRoot == null || liveDataRoot.isIncomplete()) {
								continue;
							}
							liveDataRoot.setFullscreen(false);
							if (!added.contains(liveDataRoot.getRoomId())) {
								added.add(liveDataRoot.getRoomId());
								old = userStages.get(liveDataRoot.getUserId());
								if (old != null) {
									WindowBinding rootState = new WindowBinding(
											old.copy(), liveDataRoot.copy());
									items.add(rootState);
								}
							}
						}
					}
					if (callbackHandler != null) {
						if (items.size() > 1) {
							Logger.i("SEND rtcLiveDataList " + items.size());
						}
						Message msg = callbackHandler.obtainMessage(
								USER_LIST_STATE_MESSAGE, items);
						callbackHandler.sendMessage(msg);
						Logger.i("SEND EVENT_MESSAGE_INNER_LIVE_USER_LIST_STATE_BROADCAST");
					}
				}
			}

		}
	}

	/**
	 * 禁用视频
	 */
	private void handleForbidVideo(ForbidRtcVideo forbid) {
		// Same shape as handleForbidMic, applied to the paused flag: VIDEO_ENABLE or a null
		// operation sets it false, VIDEO_FORBID sets it true.
		VideoOperationType operationType = forbid.operation;
		String userId = forbid.user_id;
		if (userId == null) {
			return;
		}
		LiveRoomInfo liveRoomName = userChannels.get(userId);
		if (liveRoomName == null || liveRoomName.isIncomplete()) {
			return;
		}
		if (operationType != null) {
			if (operationType.equals(VideoOperationType.VIDEO_ENABLE)) {
				liveRoomName.setPaused(false);
			} else if (operationType.equals(VideoOperationType.VIDEO_FORBID)) {
				liveRoomName.setPaused(true);
			}
		} else {
			liveRoomName.setPaused(false);
		}
		liveRoomName.setFullscreen(true);
		ChannelUserState old = userStages.get(liveRoomName.getUserId());
		if (old == null) {
			return;
		}
		WindowBinding stateItem = new WindowBinding(old.copy(),
				liveRoomName.copy());
		if (callbackHandler != null) {
			Message msg = callbackHandler.obtainMessage(USER_STATE_MESSAGE,
					stateItem);
			callbackHandler.sendMessage(msg);
		}
	}

	/**
	 * 窗口位置刷新
	 */
	private void handleWindowLocation(RtcRoomWindowLocation location) {
		// Gives up without an SDK, a user_id, a complete cached record or a point. Otherwise it
		// stores the point and sends WINDOW_LOCATION_MESSAGE.
		if (LiveSdk.getSdk() == null) {
			return;
		}
		String userId = location.user_id;
		if (userId == null) {
			return;
		}
		LiveRoomInfo liveRoomName = userChannels.get(userId);
		if (liveRoomName == null || liveRoomName.isIncomplete()) {
			return;
		}
		Point point = location.point;
		if (point == null) {
			return;
		}
		liveRoomName.setPosition(point);
		liveRoomName.setFullscreen(true);
		ChannelUserState old = userStages.get(liveRoomName.getUserId());
		if (old == null) {
			return;
		}
		WindowBinding stateItem = new WindowBinding(old.copy(),
				liveRoomName.copy());
		if (callbackHandler != null) {
			Message msg = callbackHandler.obtainMessage(
					WINDOW_LOCATION_MESSAGE, stateItem);
			callbackHandler.sendMessage(msg);
		}
	}

	/**
	 * Compares by calling equals on each entry's user_id, and returns the first match or -1.
	 */
	private int indexOfUser(List<StageOutWindow> userList, String userId) {
		for (int i = 0; i < userList.size(); i++) {
			StageOutWindow stageOutWindow = userList.get(i);
			if (stageOutWindow.user_id.equals(userId)) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public void destroy() {
		// callbackHandler is nulled before the queue is cleared, so a handler already running on
		// the bus thread finds no callback and skips its sends. The thread is then quit and all
		// three flags are reset.
		super.destroy();
		this.callbackHandler = null;
		if (this.messageHandler != null) {
			this.messageHandler.clearState();
			this.messageHandler = null;
		}
		if (busThread != null) {
			this.busThread.quit();
			this.busThread = null;
		}
		micForbidAll = false;
		joined = false;
		videoForbidAll = false;
	}

	@Override
	public void reset() {
		// The same teardown as destroy.
		super.reset();
		this.callbackHandler = null;
		if (this.messageHandler != null) {
			this.messageHandler.clearState();
			this.messageHandler = null;
		}
		if (busThread != null) {
			this.busThread.quit();
			this.busThread = null;
		}
		micForbidAll = false;
		joined = false;
		videoForbidAll = false;
	}

	@Override
	public void clearData() {
		micForbidAll = false;
		joined = false;
		videoForbidAll = false;
		super.clearData();
	}
}
