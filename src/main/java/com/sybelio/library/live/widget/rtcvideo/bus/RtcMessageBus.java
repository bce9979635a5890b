/*
 * Tracks RTC room users and window layout from server broadcasts and hands ready-made UI updates
 * to a caller-supplied Handler. onEvent receives EventBus events on the caller's thread and
 * re-posts each recognised type, data unchanged, to BusHandler, whose looper runs on a private
 * HandlerThread, so the handle methods run one at a time there. Those methods update the inherited
 * userChannels (keyed by user_id), userStages and userNames (keyed by the channel user id) and
 * send WindowBinding, WindowBatch or list results with the MSG_ codes. Most types are ignored
 * until a 60105 join response sets joined.
 */
package com.sybelio.library.live.widget.rtcvideo.bus;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.sybelio.event.EventBus;
import com.sybelio.library.live.config.LiveSdk;
import com.sybelio.library.live.core.LiveUtils;
import com.sybelio.library.live.core.WeakHandler;
import com.sybelio.library.live.model.LiveRoomInfo;
import com.sybelio.library.live.model2.ConnectionStatus;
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
import com.sybelio.library.live.widget.rtcvideo.model.base.AbstractWindowState;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * rtc消息总线
 */
@Deprecated
public class RtcMessageBus extends AbstractWindowState {

    /**
     * Message code whose obj is a WindowBatch of on-stage and out-of-stage bindings, sent after
     * each join response or window list change.
     */
    public static final int MSG_WINDOW_LIST = 100001;

    /**
     * Message code whose obj is one WindowBinding with a new position from a window move
     * broadcast.
     */
    public static final int MSG_WINDOW_MOVE = 100002;

    /**
     * Message code whose obj is one WindowBinding, sent after a join broadcast, a mic or video
     * change, or a user going offline while joined.
     */
    public static final int MSG_USER_UPDATE = 100003;

    /**
     * Message code whose obj is a List of WindowBinding: one entry from online or render-start
     * events, or the own user plus registered teachers after a mic-all change.
     */
    public static final int MSG_LIVE_STATE_LIST = 100004;

    /**
     * Receiver of all MSG_ results; it is set to null by destroy and reset, and every post checks
     * it for null first, so results are then dropped.
     */
    private Handler handler;

    /**
     * Handler on handlerThread's looper to which every recognised event is re-posted.
     */
    private BusHandler busHandler;

    /**
     * Thread that owns busHandler's looper; destroy and reset tell it to quit.
     */
    private HandlerThread handlerThread;

    /**
     * Set from the join response and later mic-all broadcasts; while true, each non-teacher entity
     * handled afterwards gets setReady(true).
     */
    private boolean micDisabledAll;

    /**
     * Set only from the join response; while true, non-teachers registered by the join response or
     * a join broadcast get setPaused(true).
     */
    private boolean videoDisabledAll;

    /**
     * Gate for most broadcast types: set by the 60105 join response and cleared by 60135 and by
     * clearData, which 60106 also calls, so after a 60106 the gated types are ignored until the
     * next 60105.
     */
    private boolean joined;

    /**
     * Dispatches bus messages to the RtcMessageBus it refers to; any exception from a handle
     * method is printed and that message dropped, which can leave state half-updated.
     */
    public static class BusHandler extends WeakHandler<RtcMessageBus> {

        public BusHandler(Looper looper, RtcMessageBus target) {
            super(looper, target);
        }

        /**
         * A null token matches everything, so every pending callback and message is removed before
         * the reference to the bus is cleared.
         */
        public void clearCache() {
            removeCallbacksAndMessages(null);
            reference.clear();
        }

        @Override
        public void onMessage(Message msg, RtcMessageBus target) {
            // While the SDK instance is null the message is discarded, not retried.
            if (com.sybelio.library.live.sdk.LiveSdk.getSdk() == null) {
                return;
            }
            try {
                switch (msg.what) {
                    case 60105 :
                        // 进入rtc房间
                        Logger.i("HANDLER_MESSAGE_JOIN_RTC_ROOM_RES");
                        // joined is set before the response is handled, so it stays true even if
                        // handleJoinRoom throws and the exception is swallowed below.
                        target.joined = true;
                        target.handleJoinRoom((ResponseMessage.JoinRtcRoomRes) msg.obj);
                        break;
                    case 60107 :
                        // 窗口列表变化
                        Logger.i("HANDLER_MESSAGE_CHANGE_RTC_ROOM_WINDOW_LIST_BROADCAST");
                        if (target.joined) {
                            target.handleWindowListChange((ChangeRtcRoomWindowList) msg.obj);
                        }
                        break;
                    case 60110 :
                        // 讲台外窗口移动
                        Logger.i("HANDLER_MESSAGE_STAND_OUT_WINDOW_MOVE_BROADCASET");
                        if (target.joined) {
                            target.handleWindowMove((RtcRoomWindowLocation) msg.obj);
                        }
                        break;
                    case 60123 :
                        // 用户进入rtc房间
                        Logger.i("HANDLER_MESSAGE_JOIN_RTC_ROOM_BROADCAST");
                        if (target.joined) {
                            target.handleJoinBroadcast((ResponseMessage.JoinRtcRoomBroadcast) msg.obj);
                        }
                        break;
                    case 60111 :
                        // 设置Rtc语音
                        Logger.i("HANDLER_MESSAGE_FORBID_RTC_MIC_BROADCAST");
                        if (target.joined) {
                            target.handleForbidMic((ForbidRtcMic) msg.obj);
                        }
                        break;
                    case 60112 :
                        // 设置rtc视频
                        Logger.i("HANDLER_MESSAGE_FORBID_RTC_VIDEO_BROADCASTT");
                        if (target.joined) {
                            target.handleForbidVideo((ForbidRtcVideo) msg.obj);
                        }
                        break;
                    case 60114 :
                        // 全员禁言指令
                        Logger.i("HANDLER_MESSAGE_FORBID_MIC_ALL_BROADCAST");
                        if (target.joined) {
                            target.handleForbidMicAll((ForbidMicAll) msg.obj);
                        }
                        break;
                    case 60139 :
                        // rtc用户进入房间
                        Logger.i("HANDLER_MESSAGE_RTC_USER_JOIN");
                        if (target.joined) {
                            target.handleUserJoin((String) msg.obj);
                        }
                        break;
                    case 60138 :
                        // rtc用户上线渲染视频
                        Logger.i("HANDLER_MESSAGE_RTC_USER_RENDER_VIDEO");
                        if (target.joined) {
                            target.onVideoRenderStart((String) msg.obj);
                        }
                        break;
                    case 60121 :
                        // rtc用户上线
                        Logger.i("HANDLER_MESSAGE_RTC_USER_ONLINE");
                        // Online and offline notices are handled even before joining, so channel
                        // state is recorded early; only the UI push inside them depends on joined.
                        target.onUserOnline((String) msg.obj);
                        break;
                    case 60122 :
                        // rtc用户下线
                        Logger.i("HANDLER_MESSAGE_RTC_USER_OFFLINE");
                        // Passing true lets a teacher going offline change the shared teacher
                        // status and post event 60124.
                        target.onUserOffline((String) msg.obj, true);
                        break;
                    case 60068 :
                        // rtc用户离开房间
                        Logger.i("HANDLER_MESSAGE_RESPONSE_USER_LIST_CHANGE_BROADCAST");
                        // Only user_type 3 leaving the room counts here; it is treated as going
                        // offline without touching the teacher status.
                        if (target.joined && msg.obj instanceof ResponseMessage.UserListChangeBroadcast) {
                            ResponseMessage.UserListChangeBroadcast broadcast = (ResponseMessage.UserListChangeBroadcast) msg.obj;
                            if (broadcast.user_type.intValue() == 3) {
                                if (broadcast.change_type == ResponseMessage.UserListChangeBroadcast.ChangeType.LEAVE_ROOM) {
                                    target.onUserOffline(broadcast.user_id, false);
                                }
                            }
                        }
                        break;
                    case 60135 :
                        // rtc线程出错
                        Logger.i("HANDLER_MESSAGE_RTC_THREAD_ERROR");
                        // A thread error leaves the room; clearData then resets the flags and
                        // calls the inherited clearData.
                        target.joined = false;
                        target.clearData();
                        break;
                    case 60106 :
                        // 加入rtc频道成功
                        Logger.i("HANDLER_MESSAGE_JOIN_RTC_CHANNEL_SUCCESS");
                        // Resets cached room state through clearData; joined is cleared too and
                        // only a later 60105 sets it again.
                        target.clearData();
                        break;
                    case 60132 :
                        // 开启视频
                        Logger.i("HANDLER_MESSAGE_LIVE_ENABLE_VIDEO_BROADCAST");
                        if (target.joined) {

                        }
                        break;
                    case 60134 :
                        // 开启音频
                        Logger.i("HANDLER_MESSAGE_LIVE_ENABLE_AUDIO_BROADCAST");
                        if (target.joined) {

                        }
                        break;
                    case 60133 :
                        // 静音
                        Logger.i("HANDLER_MESSAGE_LIVE_MUTE_AUDIO_BROADCAST");
                        if (target.joined) {

                        }
                        break;
                    case 60131 :
                        // 关闭摄像头
                        Logger.i("HANDLER_MESSAGE_LIVE_MUTE_VIDEO_BROADCAST");
                        if (target.joined) {

                        }
                        break;
                    default :
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * The thread must be started before getLooper, which yields null for a thread that has not
     * started; busHandler then runs every handle method on that thread. A null handler means no
     * results are delivered.
     */
    public RtcMessageBus(Handler handler) {
        this.handler = handler;
        this.handlerThread = new HandlerThread("RtcMessageBusHandlerThread");
        this.handlerThread.start();
        this.busHandler = new BusHandler(this.handlerThread.getLooper(), this);
    }

    @Override
    public void onEvent(EventBus.Event e) {
        // Only types listed here reach BusHandler, so a new type needs a case in this switch and
        // in onMessage; every other type is ignored.
        switch (e.type) {
            case 60105 :
                // 进入rtc房间
                Logger.i("EVENT_MESSAGE_JOIN_RTC_ROOM_RES");
                this.busHandler.sendMessage(this.busHandler.obtainMessage(e.type, e.data));
                break;
            case 60106 :
                // 加入rtc频道成功
                Logger.i("EVENT_MESSAGE_JOIN_RTC_CHANNEL_SUCCESS");
                this.busHandler.sendMessage(this.busHandler.obtainMessage(e.type, e.data));
                break;
            case 60107 :
                // 窗口列表变化
                Logger.i("EVENT_MESSAGE_CHANGE_RTC_ROOM_WINDOW_LIST_BROADCAST");
                this.busHandler.sendMessage(this.busHandler.obtainMessage(e.type, e.data));
                break;
            case 60110 :
                // 讲台外窗口移动
                Logger.i("EVENT_MESSAGE_STAND_OUT_WINDOW_MOVE_BROADCASET");
                this.busHandler.sendMessage(this.busHandler.obtainMessage(e.type, e.data));
                break;
            case 60123 :
                // 用户进入rtc房间
                Logger.i("EVENT_MESSAGE_JOIN_RTC_ROOM_BROADCAST");
                this.busHandler.sendMessage(this.busHandler.obtainMessage(e.type, e.data));
                break;
            case 60111 :
                // 设置rtc语音
                Logger.i("EVENT_MESSAGE_FORBID_RTC_MIC_BROADCAST");
                this.busHandler.sendMessage(this.busHandler.obtainMessage(e.type, e.data));
                break;
            case 60112 :
                // 设置rtc视频
                Logger.i("EVENT_MESSAGE_FORBID_RTC_VIDEO_BROADCASTT");
                this.busHandler.sendMessage(this.busHandler.obtainMessage(e.type, e.data));
                break;
            case 60114 :
                // 全员禁言指令
                Logger.i("EVENT_MESSAGE_FORBID_MIC_ALL_BROADCAST");
                this.busHandler.sendMessage(this.busHandler.obtainMessage(e.type, e.data));
                break;
            case 60121 :
                // rtc用户上线
                Logger.i("EVENT_MESSAGE_RTC_USER_ONLINE");
                this.busHandler.sendMessage(this.busHandler.obtainMessage(e.type, e.data));
                break;
            case 60122:
                // rtc用户下线
                Logger.i("EVENT_MESSAGE_RTC_USER_OFFLINE");
                this.busHandler.sendMessage(this.busHandler.obtainMessage(e.type, e.data));
                break;
            case 60139:
                // rtc用户进入房间
                Logger.i("EVENT_MESSAGE_RTC_USER_JOIN");
                this.busHandler.sendMessage(this.busHandler.obtainMessage(e.type, e.data));
                break;
            case 60068:
                // rtc用户离开房间
                Logger.i("EVENT_MESSAGE_RESPONSE_USER_LIST_CHANGE_BROADCAST");
                this.busHandler.sendMessage(this.busHandler.obtainMessage(e.type, e.data));
                break;
            case 60131:
                // 关闭摄像头
                Logger.i("EVENT_MESSAGE_LIVE_MUTE_VIDEO_BROADCAST");
                this.busHandler.sendMessage(this.busHandler.obtainMessage(e.type, e.data));
                break;
            case 60132:
                // 开启视频
                Logger.i("EVENT_MESSAGE_LIVE_ENABLE_VIDEO_BROADCAST");
                this.busHandler.sendMessage(this.busHandler.obtainMessage(e.type, e.data));
                break;
            case 60133:
                // 静音
                Logger.i("EVENT_MESSAGE_LIVE_MUTE_AUDIO_BROADCAST");
                this.busHandler.sendMessage(this.busHandler.obtainMessage(e.type, e.data));
                break;
            case 60134:
                // 开启音频
                Logger.i("EVENT_MESSAGE_LIVE_ENABLE_AUDIO_BROADCAST");
                this.busHandler.sendMessage(this.busHandler.obtainMessage(e.type, e.data));
                break;
            case 60135:
                // rtc线程出错
                Logger.i("EVENT_MESSAGE_RTC_THREAD_ERROR");
                this.busHandler.sendMessage(this.busHandler.obtainMessage(e.type, e.data));
                break;
            case 60138:
                // rtc用户上线渲染视频
                Logger.i("EVENT_MESSAGE_RTC_USER_RENDER_VIDEO");
                this.busHandler.sendMessage(this.busHandler.obtainMessage(e.type, e.data));
                break;
            default :
                break;
        }
    }

    /**
     * Registers a complete entity under its channel id (getUserId): teachers are added once to
     * removedUsers, a ChannelUserState is created idle or has videoRendering reset, and userNames
     * maps the channel id to the user_id held in roomId. An existing userNames entry is kept, not
     * overwritten, which is why handleJoinBroadcast removes stale entries first.
     */
    private void registerUser(LiveRoomInfo e) {
        if (e.isTeacher() && !removedUsers.contains(e.getUserId())) {
            removedUsers.add(e.getUserId());
        }
        if (!userStages.containsKey(e.getUserId())) {
            Logger.i("channelUserId not exist:" + e.getUserId() + " ");
            ChannelUserState channelUserState = new ChannelUserState();
            channelUserState.publishState = ChannelUserState.STATE_IDLE;
            channelUserState.userId = e.getUserId();
            channelUserState.videoRendering = false;
            userStages.put(e.getUserId(), channelUserState);
        } else {
            ChannelUserState channelUserState = userStages.get(e.getUserId());
            channelUserState.videoRendering = false;
            Logger.i("channelUserId   exist:" + e.getUserId() + " " + channelUserState.publishState);
        }
        if (!userNames.containsKey(e.getUserId())) {
            userNames.put(e.getUserId(), e.getRoomId());
        }
    }

    /**
     * 加入房间
     * @param msg
     */
    private void handleJoinRoom(ResponseMessage.JoinRtcRoomRes msg) {
        // Copied so the removals below leave the response's own list untouched.
        List<StageWindowInfo> windowList = new ArrayList<>(msg.window_list);
        List<ResponseMessage.JoinRtcRoomRes.RtcUserInfo> userList = msg.user_list;
        //closeMicList
        List<String> disableList = msg.mic_disabled_list;
        //举手列表
        List<String> handsUpList = msg.hands_up_list;
        // 全员禁麦、禁视频
        micDisabledAll = LiveUtils.unboxBooleanOrFalse(msg.is_mic_disabled_all);
        videoDisabledAll = LiveUtils.unboxBooleanOrFalse(msg.is_video_disabled_all);
        // 视频暂停
        List<String> pausedList = msg.video_disabled_list;
        // 下麦
        List<String> offlineList = msg.offline_user_list;
        // 舞台
        List<StageOutWindow> stageWindowList = new ArrayList<>(msg.stage_list);
        // roomId holds user_id, token the nickname, url the avatar, status the user type and
        // userType the device type.
        for (ResponseMessage.JoinRtcRoomRes.RtcUserInfo e : userList) {
            LiveRoomInfo entity = new LiveRoomInfo();
            entity.setRoomId(e.user_id);
            entity.setToken(e.nickname);
            entity.setUrl(e.avatar_url);
            // The channel id is user_id in account or string-uid mode or when channel_user_id
            // unboxes to 0; otherwise it is that number as text, so channel_user_id 42 gives "42".
            if (LiveSdk.dataManager.rtcConfig.isUserAccountMode() || LiveSdk.dataManager.rtcConfig.isStringUidMode()
                    || LiveUtils.unboxLongOrZero(e.channel_user_id) == 0) {
                entity.setUserId(e.user_id);
            } else {
                entity.setUserId((LiveUtils.unboxLongOrZero(e.channel_user_id) + ""));
            }
            entity.setStatus(LiveUtils.unboxIntOrZero(e.user_type));
            entity.setUserType(LiveUtils.unboxIntOrZero(e.device_type));
            entity.setTimestamp(System.currentTimeMillis());
            // Incomplete entities are neither registered nor stored, so later broadcasts for them
            // find nothing in userChannels.
            if (!entity.isIncomplete()) {
                if (!entity.isTeacher()) {
                    if (micDisabledAll) {
                        entity.setReady(true);
                    }
                    if (videoDisabledAll) {
                        entity.setPaused(true);
                    }
                }
                // Membership in mic_disabled_list sets the online flag, the same flag
                // handleForbidMic sets on MIC_FORBID.
                if (disableList.contains(e.user_id)) {
                    entity.setOnline(true);
                }
                // Unlike the video-all flag, video_disabled_list sets paused for teachers too.
                if (pausedList.contains(e.user_id)) {
                    entity.setPaused(true);
                }
                registerUser(entity);
                // userChannels is keyed by user_id, while userStages and userNames use the channel
                // id set above.
                userChannels.put(e.user_id, entity);
            }
        }
        // 已在讲台外的用户不再留在讲台列表
        List<StageWindowInfo> cacheCopies = new ArrayList<>(windowList);
        for (StageWindowInfo info : cacheCopies) {
            int index = indexOfUser(stageWindowList, info.user_id);
            if (index != -1) {
                windowList.remove(info);
            }
        }
        dispatchStageWindows(windowList, stageWindowList);
    }

    /**
     * 窗口列表变化
     * @param msg 消息
     */
    private void handleWindowListChange(ChangeRtcRoomWindowList msg) {
        // Same filtering as the join response, applied to a new layout without changing any user
        // data.
        List<StageWindowInfo> windowList = new ArrayList<>(msg.window_list);
        List<StageOutWindow> stageWindowList = new ArrayList<>(msg.stage_list);
        List<StageWindowInfo> cacheCopies = new ArrayList<>(windowList);
        for (StageWindowInfo info : cacheCopies) {
            int index = indexOfUser(stageWindowList, info.user_id);
            if (index != -1) {
                windowList.remove(info);
            }
        }
        dispatchStageWindows(windowList, stageWindowList);
    }

    /**
     * Builds the on-stage list (broadcaster, from windowList) and the out-of-stage list (audience,
     * from stageWindowList), switches the SDK role, then posts one WindowBatch; users missing from
     * userChannels or marked incomplete are left out.
     */
    private void dispatchStageWindows(List<StageWindowInfo> windowList, List<StageOutWindow> stageWindowList) {
        List<WindowBinding> broadcaster = new ArrayList<>();
        List<WindowBinding> audience = new ArrayList<>();
        boolean isStaging = false;
        for (int i = 0; i < windowList.size(); i++) {
            StageWindowInfo info = windowList.get(i);
            if (info.user_id == null) {
                continue;
            }
            LiveRoomInfo liveRoomInfo = userChannels.get(info.user_id);
            if (liveRoomInfo == null || liveRoomInfo.isIncomplete()) {
                continue;
            }
            // Class id 2 goes to every window-list user; a change of class also sets fullscreen
            // true.
            if (liveRoomInfo.getClassId() != 2) {
                liveRoomInfo.setClassId(2);
                liveRoomInfo.setFullscreen(true);
            }

            // The window id is stored in the nickname field.
            liveRoomInfo.setNickname(info.window_id);
            // If any placed user, on stage or out of it, reports isInRoom, the SDK switches to
            // broadcaster below; otherwise to audience.
            if (liveRoomInfo.isInRoom()) {
                isStaging = true;
            }
            ChannelUserState channelUserState = userStages.get(liveRoomInfo.getUserId());
            Logger.i("StageWindowInfo:" + liveRoomInfo.getUserId() + " " + channelUserState.publishState );
            broadcaster.add(new WindowBinding(channelUserState.copy(), liveRoomInfo.copy()));
        }
        for (int j = 0; j < stageWindowList.size(); j++) {
            StageOutWindow info = stageWindowList.get(j);
            // Out-of-stage entries are skipped for a null window_id, while on-stage ones are
            // skipped for a null user_id.
            if (info.window_id == null) {
                continue;
            }
            LiveRoomInfo liveRoomInfo = userChannels.get(info.user_id);
            if (liveRoomInfo == null || liveRoomInfo.isIncomplete()) {
                continue;
            }
            // Class id 3 goes to out-of-stage users, whose point is then stored as the position.
            if (liveRoomInfo.getClassId() != 3) {
                liveRoomInfo.setClassId(3);
                liveRoomInfo.setFullscreen(true);
            }
            liveRoomInfo.setPosition(info.point);
            if (liveRoomInfo.isInRoom()) {
                isStaging = true;
            }
            ChannelUserState channelUserState = userStages.get(liveRoomInfo.getUserId());
            Logger.i("StageOutWindow:" + liveRoomInfo.getUserId() + " " + channelUserState.publishState );
            audience.add(new WindowBinding(channelUserState.copy(), liveRoomInfo.copy()));
        }
        if (isStaging) {
            Logger.i("switch to broadCaster !!!!!!!!!!");
            com.sybelio.library.live.sdk.LiveSdk.getSdk().switchToBroadcaster();
        } else {
            Logger.i("switch to audience !!!!!!!!!!");
            com.sybelio.library.live.sdk.LiveSdk.getSdk().switchToAudience();
        }

        // Posted even when both lists are empty, so the UI also receives a layout with no windows.
        WindowBatch batch = new WindowBatch(broadcaster, audience);
        if (handler != null) {
            Message message = handler.obtainMessage(MSG_WINDOW_LIST, batch);
            handler.sendMessage(message);
        }
        System.gc();
    }

    /**
     * 用户进入房间广播
     * @param msg
     */
    private void handleJoinBroadcast(ResponseMessage.JoinRtcRoomBroadcast msg) {
        LiveRoomInfo entity = null;
        // Starts from channel_user_id as text and falls back to user_id under the same rule as the
        // join response.
        String channelUserId = (LiveUtils.unboxLongOrZero(msg.channel_user_id) + "");
        if (LiveSdk.dataManager.rtcConfig.isUserAccountMode() || LiveSdk.dataManager.rtcConfig.isStringUidMode()
                || LiveUtils.unboxLongOrZero(msg.channel_user_id) == 0) {
            channelUserId = msg.user_id;
        }
        Logger.i("joinRtcRoomBroadcast:" + msg.user_id + " channelUserId:"+channelUserId);
        if (userChannels.containsKey(msg.user_id)) {
            LiveRoomInfo liveRoomInfo = userChannels.get(msg.user_id);
            // When the channel id changed, state and name entries under the old id are dropped so
            // registerUser recreates them under the new one.
            if (!liveRoomInfo.getUserId().equals(channelUserId)) {
                // channelUserId发生改变 渲染列表Cache删除
                userStages.remove(liveRoomInfo.getUserId());
                userNames.remove(liveRoomInfo.getUserId());
            }
            liveRoomInfo.setTimestamp(System.currentTimeMillis());
            entity = liveRoomInfo;
        } else {
            entity = new LiveRoomInfo();
            entity.setTimestamp(System.currentTimeMillis());
            entity.setRoomId(msg.user_id);
            // A new entity is stored at once, even if it turns out incomplete below and is never
            // registered.
            userChannels.put(msg.user_id, entity);
        }
        entity.setToken(msg.nickname);
        entity.setUrl(msg.avatar_url);
        entity.setUserId(channelUserId);
        entity.setStatus(LiveUtils.unboxIntOrZero(msg.user_type));
        entity.setUserType(LiveUtils.unboxIntOrZero(msg.device_type));
        // Mic and video flags come straight from the broadcast; the all-disabled flags then
        // override them for non-teachers.
        entity.setOnline(LiveUtils.unboxBooleanOrFalse(msg.is_mic_disabled));
        entity.setPaused(LiveUtils.unboxBooleanOrFalse(msg.is_video_disabled));

        if (!entity.isIncomplete()) {
            if (!entity.isTeacher()) {
                if (micDisabledAll) {
                    entity.setReady(true);
                }
                if (videoDisabledAll) {
                    entity.setPaused(true);
                }
            }
            registerUser(entity);
            // registerUser has just ensured a state exists for this channel id, so the lookup
            // finds one here.
            ChannelUserState channelUserState = userStages.get(entity.getUserId());
            channelUserState.videoRendering = false;

            WindowBinding binding = new WindowBinding(channelUserState.copy(), entity.copy());
            if (handler != null) {
                Message message = handler.obtainMessage(MSG_USER_UPDATE, binding);
                handler.sendMessage(message);
            }
            System.gc();
        }
    }

    /**
     * Resets rendering and publish state for a channel id that joined; an unknown id is ignored
     * rather than created.
     */
    private void handleUserJoin(String userId) {
        if (!joined || userId == null) {
            return;
        }
        ChannelUserState channelUserState = userStages.get(userId);
        if (channelUserState != null) {
            channelUserState.videoRendering = false;
            channelUserState.publishState = ChannelUserState.STATE_IDLE;
        }
    }

    /**
     * Marks a known channel id as publishing with video rendering and, when userNames maps it to a
     * user, posts a one-item MSG_LIVE_STATE_LIST.
     */
    private void onVideoRenderStart(String userId) {
        if (!joined || userId == null) {
            return;
        }
        ChannelUserState channelUserState = userStages.get(userId);
        if (channelUserState != null) {
            channelUserState.videoRendering = true;
            channelUserState.publishState = ChannelUserState.STATE_PUBLISHING;
            Logger.i("onVideoUserOnline:" + userId + " videoRender:" + channelUserState.videoRendering);
            // 刷新界面
            String roomId = userNames.get(userId);
            if (roomId != null) {
                LiveRoomInfo liveRoomInfo = userChannels.get(roomId);
                // An incomplete user or a missing UI handler stops here, after the state change
                // has already been stored.
                if (liveRoomInfo.isIncomplete() || handler == null) {
                    return;
                }
                Logger.i("EVENT_MESSAGE_INNER_LIVE_USER_STATE_CHANGE_BROADCAST");
                List<WindowBinding> rtcLiveDataList = new ArrayList<>();
                rtcLiveDataList.add(new WindowBinding(channelUserState.copy(), liveRoomInfo.copy()));
                if (rtcLiveDataList.size() > 1) {
                    Logger.i("SEND rtcLiveDataList "+rtcLiveDataList.size());
                }
                Message message = handler.obtainMessage(MSG_LIVE_STATE_LIST, rtcLiveDataList);
                handler.sendMessage(message);
                Logger.i("SEND EVENT_MESSAGE_INNER_LIVE_USER_LIST_STATE_BROADCAST");
            }
        }
    }


    /**
     * 用户上线
     * @param userId channelUserId
     */
    private void onUserOnline(String userId) {
        // Records a channel id as publishing, creating its state if needed even before joining;
        // once joined, a known user gets a one-item MSG_LIVE_STATE_LIST and a teacher moves the
        // shared status to ONLINE.
        boolean isTeacher = false;
        if (userId == null) {
            return;
        }
        ChannelUserState channelUserState = userStages.get(userId);
        if (channelUserState == null) {
            channelUserState = new ChannelUserState();
            userStages.put(userId, channelUserState);
        }
        channelUserState.userId = userId;
        channelUserState.publishState = ChannelUserState.STATE_PUBLISHING;
        if (joined) {
            Logger.i("onVideoUserOnline:" + userId + " publishState:" + channelUserState.publishState );
            // 刷新界面
            String roomId = userNames.get(userId);
            if (roomId != null) {
                LiveRoomInfo liveRoomInfo = this.userChannels.get(roomId);
                if (liveRoomInfo.isIncomplete()) {
                   return;
                }
                isTeacher = liveRoomInfo.isTeacher();
                if (handler != null) {
                    Logger.i("EVENT_MESSAGE_INNER_LIVE_USER_STATE_CHANGE_BROADCAST");
                    List<WindowBinding> rtcLiveDataList = new ArrayList<>();
                    rtcLiveDataList.add(new WindowBinding(channelUserState.copy(), liveRoomInfo.copy()));
                    if (rtcLiveDataList.size() > 1) {
                        Logger.i("SEND rtcLiveDataList " + rtcLiveDataList.size());
                    }
                    Message message = handler.obtainMessage(MSG_LIVE_STATE_LIST, rtcLiveDataList);
                    handler.sendMessage(message);
                    Logger.i("SEND EVENT_MESSAGE_INNER_LIVE_USER_LIST_STATE_BROADCAST");
                }
                // Event 60124 is posted only when the teacher status actually changes, so repeated
                // online notices post it once.
                if (isTeacher && !ConnectionStatus.ONLINE.equals(LiveSdk.dataManager.teacherConnectionStatus)) {
                    LiveSdk.dataManager.teacherConnectionStatus = ConnectionStatus.ONLINE;
                    EventBus.Event event = new EventBus.Event(60124);
                    EventBus.post(event);
                }
            }
        }
    }

    /**
     * 用户下线
     * @param userId userId
     */
    private void onUserOffline(String userId, boolean broadcastEvent) {
        // Mirrors onUserOnline: the state becomes idle without rendering, a known user gets a
        // MSG_USER_UPDATE, and only when broadcastEvent is true can a teacher move the shared
        // status to OFFLINE.
        boolean isTeacher = false;
        if (userId == null) {
            return;
        }
        ChannelUserState channelUserState = userStages.get(userId);
        if (channelUserState == null) {
            channelUserState = new ChannelUserState();
            userStages.put(userId, channelUserState);
        }
        channelUserState.userId = userId;
        channelUserState.publishState = ChannelUserState.STATE_IDLE;
        channelUserState.videoRendering = false;
        if (joined) {
            Logger.i("onVideoUserOffline:" + userId + " publishState:" + channelUserState.publishState );
            // 刷新界面
            String roomId = userNames.get(userId);
            if (roomId != null) {
                LiveRoomInfo liveRoomInfo = this.userChannels.get(roomId);
                if (liveRoomInfo == null) {
                    return;
                }
                isTeacher = liveRoomInfo.isTeacher();
                WindowBinding binding = new WindowBinding(channelUserState.copy(), liveRoomInfo.copy());
                if (handler != null) {
                    Message message = handler.obtainMessage(MSG_USER_UPDATE, binding);
                    handler.sendMessage(message);
                }
                if (isTeacher && broadcastEvent && !ConnectionStatus.OFFLINE.equals(LiveSdk.dataManager.teacherConnectionStatus)) {
                    LiveSdk.dataManager.teacherConnectionStatus = ConnectionStatus.OFFLINE;
                    EventBus.Event event = new EventBus.Event(60124);
                    EventBus.post(event);
                }
            }
        }
    }

    //设置Rtc语音
    private void handleForbidMic(ForbidRtcMic msg) {
        // The target is looked up by user_id; MIC_ENABLE clears the online flag, MIC_FORBID sets
        // it, a null operation clears it and any other value leaves it as is.
        MicOperationType operationType = msg.operation;
        String userId = msg.user_id;
        if (userId != null) {
            LiveRoomInfo liveRoomInfo = userChannels.get(userId);
            if (liveRoomInfo == null || liveRoomInfo.isIncomplete()) {
                return;
            }
            if (operationType != null) {
                if (operationType.equals(MicOperationType.MIC_ENABLE)) {
                    liveRoomInfo.setOnline(false);
                } else if (operationType.equals(MicOperationType.MIC_FORBID)) {
                    liveRoomInfo.setOnline(true);
                }
            } else {
                liveRoomInfo.setOnline(false);
            }
            // Fullscreen is set on every change; the update is posted only if a state exists under
            // the channel id.
            liveRoomInfo.setFullscreen(true);
            ChannelUserState channelUserState = userStages.get(liveRoomInfo.getUserId());
            if (channelUserState != null) {
                WindowBinding binding = new WindowBinding(channelUserState.copy(), liveRoomInfo.copy());
                if (handler != null) {
                    Message message = handler.obtainMessage(MSG_USER_UPDATE, binding);
                    handler.sendMessage(message);
                }
            }
        }
    }

    //全员禁言
    private void handleForbidMicAll(ForbidMicAll msg) {
        // A null operation counts as enable, so micDisabledAll becomes false; other operation
        // values keep the previous flag.
        MicOperationType operationType = msg.operation;
        if (operationType != null) {
            if (operationType.equals(MicOperationType.MIC_ENABLE)) {
                micDisabledAll = false;
            } else if (operationType.equals(MicOperationType.MIC_FORBID)) {
                micDisabledAll = true;
            }
        } else {
            micDisabledAll = false;
        }
        // Every stored non-teacher gets the new ready value before any check below, so the flags
        // change even when nothing is posted.
        for (LiveRoomInfo e : this.userChannels.values()) {
            if (!e.isTeacher()) {
                e.setReady(micDisabledAll);
                e.setFullscreen(true);
            }
        }
        List<WindowBinding> rtcLiveDataList = new ArrayList<>();
        Set<String> tmpUserIds = new HashSet<>();
        // The list starts with the own user (a user_id) with fullscreen false; if that user is
        // unknown, incomplete or has no state, nothing is posted.
        if (LiveSdk.liveSettings.userId != null) {
            LiveRoomInfo liveRoomInfo = userChannels.get(LiveSdk.liveSettings.userId);
            if (liveRoomInfo == null || liveRoomInfo.isIncomplete()) {
                return;
            }
            liveRoomInfo.setFullscreen(false);
            ChannelUserState channelUserState = userStages.get(liveRoomInfo.getUserId());
            if (channelUserState != null) {
                WindowBinding binding = new WindowBinding(channelUserState.copy(), liveRoomInfo.copy());
                tmpUserIds.add(liveRoomInfo.getRoomId());
                rtcLiveDataList.add(binding);
                // Then each channel id in removedUsers, which registerUser fills with teachers, is
                // mapped through userNames to a user and added once; tmpUserIds holds user_ids
                // already listed. With own user u1 and removedUsers ["42"] mapping to t1 the list
                // is [u1, t1]; a teacher who is the own user appears once.
                List<String> userIds = new ArrayList<>(removedUsers);
                for (String userId : userIds) {
                    if (userId == null) {
                        continue;
                    }
                    String userRoomId = userNames.get(userId);
                    if (userRoomId != null) {
                        LiveRoomInfo userRoomInfo = userChannels.get(userRoomId);
                        if (userRoomInfo == null || userRoomInfo.isIncomplete()) {
                            continue;
                        }
                        userRoomInfo.setFullscreen(false);
                        if (!tmpUserIds.contains(userRoomInfo.getRoomId())) {
                            tmpUserIds.add(userRoomInfo.getRoomId());
                            ChannelUserState termState = userStages.get(userRoomInfo.getUserId());
                            if (termState != null) {
                                WindowBinding termBinding = new WindowBinding(termState.copy(), userRoomInfo.copy());
                                rtcLiveDataList.add(termBinding);
                            }
                        }
                    }
                }
                if (handler != null) {
                    if (rtcLiveDataList.size() > 1) {
                        Logger.i("SEND rtcLiveDataList " + rtcLiveDataList.size());
                    }
                    Message message = handler.obtainMessage(MSG_LIVE_STATE_LIST, rtcLiveDataList);
                    handler.sendMessage(message);
                    Logger.i("SEND EVENT_MESSAGE_INNER_LIVE_USER_LIST_STATE_BROADCAST");
                }
            }
        }
    }

    //设置rtc视频
    private void handleForbidVideo(ForbidRtcVideo msg) {
        // Same rule as the mic handler, on the paused flag: VIDEO_ENABLE clears it, VIDEO_FORBID
        // sets it, null clears it, other values leave it.
        VideoOperationType operationType = msg.operation;
        String userId = msg.user_id;
        if (userId != null) {
            LiveRoomInfo liveRoomInfo = userChannels.get(userId);
            if (liveRoomInfo == null || liveRoomInfo.isIncomplete()) {
                return;
            }
            if (operationType != null) {
                if (operationType.equals(VideoOperationType.VIDEO_ENABLE)) {
                    liveRoomInfo.setPaused(false);
                } else if (operationType.equals(VideoOperationType.VIDEO_FORBID)) {
                    liveRoomInfo.setPaused(true);
                }
            } else {
                liveRoomInfo.setPaused(false);
            }
            liveRoomInfo.setFullscreen(true);
            ChannelUserState channelUserState = userStages.get(liveRoomInfo.getUserId());
            if (channelUserState != null) {
                WindowBinding binding = new WindowBinding(channelUserState.copy(), liveRoomInfo.copy());
                if (handler != null) {
                    Message message = handler.obtainMessage(MSG_USER_UPDATE, binding);
                    handler.sendMessage(message);
                }
            }
        }
    }

    // 讲台以外窗口的拖动
    private void handleWindowMove(RtcRoomWindowLocation msg) {
        // Repeats the SDK check made before dispatch; a move with a null user_id or null point
        // changes nothing.
        if (com.sybelio.library.live.sdk.LiveSdk.getSdk() == null) {
            return;
        }
        String userId = msg.user_id;
        if (userId != null) {
            LiveRoomInfo liveRoomInfo = userChannels.get(userId);
            if (liveRoomInfo == null || liveRoomInfo.isIncomplete()) {
                return;
            }
            Point point = msg.point;
            if (point != null) {
                liveRoomInfo.setPosition(point);
                liveRoomInfo.setFullscreen(true);
                ChannelUserState channelUserState = userStages.get(liveRoomInfo.getUserId());
                if (channelUserState != null) {
                    WindowBinding binding = new WindowBinding(channelUserState.copy(), liveRoomInfo.copy());
                    if (handler != null) {
                        Message message = handler.obtainMessage(MSG_WINDOW_MOVE, binding);
                        handler.sendMessage(message);
                    }
                }
            }
        }
    }


    /**
     * Linear search for the first out-of-stage window whose user_id equals user; returns its index
     * or -1.
     */
    private int indexOfUser(List<StageOutWindow> list, String user) {
        for (int i = 0; i < list.size(); i++) {
            StageOutWindow info = list.get(i);
            if (info.user_id.equals(user)) {
                return i;
            }
        }
        return -1;
    }


    @Override
    public void destroy() {
        // Superclass teardown runs first; then the UI handler is dropped, pending bus messages
        // removed and the bus thread's looper told to quit.
        super.destroy();
        handler = null;
        if (this.busHandler != null) {
            this.busHandler.clearCache();
            this.busHandler = null;
        }
        if (handlerThread != null) {
            // Messages still queued on the bus thread are not processed once the looper quits.
            this.handlerThread.quit();
            this.handlerThread = null;
        }
        this.micDisabledAll = false;
        this.joined = false;
        this.videoDisabledAll = false;
    }

    /**
     * Performs the same teardown as destroy.
     */
    @Override
    public void reset() {
        super.reset();
        handler = null;
        if (this.busHandler != null) {
            this.busHandler.clearCache();
            this.busHandler = null;
        }
        if (handlerThread != null) {
            this.handlerThread.quit();
            this.handlerThread = null;
        }
        this.micDisabledAll = false;
        this.joined = false;
        this.videoDisabledAll = false;
    }

    @Override
    public void clearData() {
        // Resets the flags before the inherited clearData; unlike destroy and reset it leaves the
        // bus thread running, so events keep flowing and a new join response can set joined again.
        this.micDisabledAll = false;
        this.joined = false;
        this.videoDisabledAll = false;
        super.clearData();
    }
}
