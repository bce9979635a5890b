/*
 * Drives the video window views of a live room. EventBus events and RtcMessageBus messages are
 * funnelled into one Handler, and each message kind updates a pool of VideoWindowView instances
 * shown either in a VideoStageListView row or on a VideoStageOutBoardView. A batch message
 * rebuilds both containers: windows of users no longer listed are stopped and moved to an idle
 * list, then every listed user gets an existing, recycled or new window before layout and refresh.
 * Single-binding messages only update or move windows that already exist. release() empties
 * windows and containers but keeps the manager wired up, while destroy() also unsubscribes, drops
 * pending messages and nulls every field.
 */
package com.sybelio.library.live.widget.rtcvideo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.sybelio.event.EventBus;
import com.sybelio.library.live.config.LiveSdk;
import com.sybelio.library.live.core.LiveLog;
import com.sybelio.library.live.model.LiveRoomInfo;
import com.sybelio.library.live.model2.StageState;
import com.sybelio.library.live.sdk.Logger;
import com.sybelio.library.live.widget.rtcvideo.bus.RtcMessageBus;
import com.sybelio.library.live.widget.rtcvideo.bus.WindowBatch;
import com.sybelio.library.live.widget.rtcvideo.bus.WindowBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 视频管理器
 */
@Deprecated
public class VideoStageManager implements EventBus.EventListener{

    /**
     * Built in the constructor around messageHandler, so messages it posts reach the same
     * handleMessage switch as EventBus events; release() only clears its data, while destroy()
     * destroys and drops it.
     */
    private RtcMessageBus messageBus;
    private VideoStageListView stageList;
    private VideoStageOutBoardView outBoard;

    private Context context;
    /**
     * Windows bound to a user, keyed by getRoomId() of the bound LiveRoomInfo; keys leave only
     * through recycleStaleWindows, release() or destroy().
     */
    private Map<String, VideoWindowView> windowsByUser = new HashMap<>();
    /**
     * Unbound views kept for reuse: recycleStaleWindows adds to it, obtainWindow takes from the
     * front before creating a view, and release() and destroy() release and empty it.
     */
    private List<VideoWindowView> idleWindows = new ArrayList<>();

    /**
     * Local what codes, handled in the same switch as the bus codes 100001 to 100004, so they must
     * not collide with those.
     */
    private static final int MSG_RELEASE = 1;
    private static final int MSG_VOLUME = 2;

    /**
     * messageHandler is an instance field initializer, which Java runs before this body, so it is
     * already set when the bus receives it; events are registered last, once every field is in
     * place.
     */
    public VideoStageManager(Context context, VideoStageListView stageListView, VideoStageOutBoardView stageBoardView) {
        this.context = context;
        this.stageList = stageListView;
        this.outBoard = stageBoardView;
        this.messageBus = new RtcMessageBus(messageHandler);
        registerEvents();
    }

    /**
     * Only the out board gets the new width and height; the stage list recomputes its own sizes.
     */
    public void updateLayout(int w, int h) {
        stageList.updateSizes();
        outBoard.setBoardSize(w, h);
    }

    /**
     * Runs for the live-end event; unlike destroy() it keeps the handler, the event registration
     * and every field reference, so later batches can fill the manager again.
     */
    private void release() {
        for (VideoWindowView window: windowsByUser.values()) {
            window.release();
        }
        windowsByUser.clear();

        for (VideoWindowView idleWindow: idleWindows) {
            idleWindow.release();
        }
        idleWindows.clear();

        if (messageBus != null) {
            messageBus.clearData();
        }
        if (stageList != null) {
            stageList.destroy();
        }

        if (outBoard != null) {
            outBoard.destroy();
        }
    }

    /**
     * 注册消息接收
     */
    protected void registerEvents() {
        EventBus.register(60113, this);
        EventBus.register(60130, this);
    }

    /**
     * 注销消息接收
     */
    protected void unregisterEvents() {
        EventBus.unregister(60113, this);
        EventBus.unregister(60130, this);
    }

    /**
     * Does no window work itself: each event is posted to messageHandler with its data as obj, so
     * the work runs later on the handler's thread.
     */
    @Override
    public void onEvent(EventBus.Event event) {
        switch (event.type) {
            // 音量变化
            case 60113:
                // event.data must be a String holding a number, because handleMessage casts and
                // parses it; anything else throws there, not here.
                Message volumeMsg = messageHandler.obtainMessage(MSG_VOLUME, event.data);
                messageHandler.sendMessage(volumeMsg);
                break;
            // 直播结束
            case 60130:
                Logger.i("EVENT_MESSAGE_LIVE_STATUS_STOP_BROADCAST");
                Message endMsg = messageHandler.obtainMessage(MSG_RELEASE, event.data);
                messageHandler.sendMessage(endMsg);
                break;
            default:
                break;
        }
    }

    private void updateWindows(List<WindowBinding> platformWindows) {
        for (WindowBinding binding : platformWindows) {
            handleUserStateChange(binding);
        }
    }

    /**
     * Only users that already have a window are updated; an unknown room id is ignored and no
     * window is created.
     */
    private void handleUserStateChange(WindowBinding windowBinding) {
        VideoWindowView videoWindowView = windowsByUser.get(windowBinding.getChannelUser().getRoomId());
        if (videoWindowView != null) {
            videoWindowView.setPublishState(windowBinding.getStage());
            videoWindowView.bindParticipant(windowBinding.getChannelUser());
            refreshWindow(videoWindowView);
        }
    }

    private void moveWindow(WindowBinding windowBinding) {
        Logger.i("moveWindow channel_user_id:" + windowBinding.getChannelUser().getUserId() + " user_id:" + windowBinding.getChannelUser().getRoomId());
        VideoWindowView videoWindowView = windowsByUser.get(windowBinding.getChannelUser().getRoomId());
        // A window moves only if it exists and its stage equals StageState.STAGE_OUT; stage-list
        // windows and unknown users are left alone.
        if (videoWindowView != null && videoWindowView.getStage().equals(StageState.STAGE_OUT)) {
            videoWindowView.bindParticipant(windowBinding.getChannelUser());
            videoWindowView.setPublishState(windowBinding.getStage());
            outBoard.placeWindow(videoWindowView);
        }
    }

    /**
     * 清除消息
     */
    public void clearHandler() {
        if (messageHandler != null) {
            // A null token removes every pending message and callback, including a queued batch or
            // release, without touching any window.
            messageHandler.removeCallbacksAndMessages(null);
        }
    }

    public void destroy() {
        context = null;
        // Pending messages are dropped before the maps below are set to null, so no queued batch
        // can reach handleWindowsBroadcast afterwards.
        if (messageHandler != null) {
            messageHandler.removeCallbacksAndMessages(null);
            messageHandler = null;
        }
        unregisterEvents();
        if (windowsByUser != null) {
            for (VideoWindowView window: windowsByUser.values()) {
                window.release();
            }
            windowsByUser.clear();
            windowsByUser = null;
        }
        if (idleWindows != null) {
            for (VideoWindowView idleWindow: idleWindows) {
                idleWindow.release();
            }
            idleWindows.clear();
            idleWindows = null;
        }
        if (stageList != null) {
            stageList.destroy();
            stageList = null;
        }
        if (messageBus != null) {
            messageBus.destroy();
            messageBus = null;
        }
        if (outBoard != null) {
            outBoard.destroy();
            outBoard = null;
        }
        LiveLog.logInfo(getClass().getSimpleName() + " onDestroy~~~~");
    }

    private VideoWindowView createWindowView() {
        VideoWindowView videoWindowView = new VideoWindowView(this.context);
        videoWindowView.applySmallLayout();
        return videoWindowView;
    }

    /**
     * Marks each listed user's window STAGE_IDLE and records it as active; every other key is
     * stale. Example: windows for A, B and C with a batch of stage [A] and out [D] gives active
     * [A] and stale [B, C], whose streams are stopped, participants cleared and views moved to
     * idleWindows.
     */
    private void recycleStaleWindows(List<WindowBinding> stageWindows, List<WindowBinding> outWindows) {
        List<String> activeUsers = new ArrayList<>();

        for(WindowBinding binding: stageWindows) {
            VideoWindowView pendingWindow = windowsByUser.get(binding.getChannelUser().getRoomId());
            if (pendingWindow != null){
                pendingWindow.setPendingStage(StageState.STAGE_IDLE);
                activeUsers.add(binding.getChannelUser().getRoomId());
            }
        }
        for(WindowBinding binding: outWindows) {
            VideoWindowView pendingWindow = windowsByUser.get(binding.getChannelUser().getRoomId());
            if (pendingWindow != null){
                pendingWindow.setPendingStage(StageState.STAGE_IDLE);
                activeUsers.add(binding.getChannelUser().getRoomId());
            }
        }

        List<String> alreadyCreatedUsers = new ArrayList<>(windowsByUser.keySet());
        alreadyCreatedUsers.removeAll(activeUsers);

        //需要从map中移除，并且添加到空闲List中
        for (String removedUser: alreadyCreatedUsers) {
            VideoWindowView removedWindow = windowsByUser.get(removedUser);
            removedWindow.setPendingStage(StageState.STAGE_IDLE);
            removedWindow.stopStream();
            removedWindow.clearParticipant();

            windowsByUser.remove(removedUser);
            idleWindows.add(removedWindow);
        }
    }

    /**
     * Returns the existing window, else the first idle view, else a new one; the last two are
     * stored under the room id. In the example above, D receives whichever of B's or C's views
     * comes first in idleWindows.
     */
    private VideoWindowView obtainWindow(LiveRoomInfo channelUser) {
        VideoWindowView videoWindowView = windowsByUser.get(channelUser.getRoomId());
        if (videoWindowView == null && idleWindows.size() > 0) {
            videoWindowView = idleWindows.remove(0);
            Logger.i("recyleVideoWindowView" + " channel_user_id:" + channelUser.getUserId() + " user_id:" + channelUser.getRoomId());
            windowsByUser.put(channelUser.getRoomId(), videoWindowView);
        }
        if (videoWindowView == null) {
            videoWindowView = createWindowView();
            Logger.i("createVideoWindowView" + " channel_user_id:" + channelUser.getUserId() + " user_id:" + channelUser.getRoomId());
            windowsByUser.put(channelUser.getRoomId(), videoWindowView);
        }
        return videoWindowView;
    }

    /**
     * The result keeps the input order; a room id present in both batch lists gets the same view
     * twice, and the later STAGE_OUT call sets its final pending stage.
     */
    private List<VideoWindowView> createWindows(List<WindowBinding> platformWindows, StageState stage) {
        List<VideoWindowView> windows = new ArrayList<VideoWindowView>();
        VideoWindowView videoWindowView;
        for(int num = 0; num < platformWindows.size(); ++num) {
            WindowBinding window = platformWindows.get(num);
            videoWindowView = obtainWindow(window.getChannelUser());
            videoWindowView.bindParticipant(window.getChannelUser());
            videoWindowView.setPublishState(window.getStage());
            videoWindowView.setPendingStage(stage);
            windows.add(videoWindowView);
        }
        return windows;
    }

    private void handleWindowsBroadcast(WindowBatch windowBatch) {
        List<WindowBinding> stateWindowList = windowBatch.getStageWindows();
        List<WindowBinding> outWindowsList = windowBatch.getOutWindows();

        // Stale windows must reach the idle list first, so createWindows can hand them to newly
        // listed users instead of creating fresh views.
        recycleStaleWindows(stateWindowList, outWindowsList);

        /* 根据用户信息创建对应的窗口 */
        List<VideoWindowView> stageWindows = createWindows(stateWindowList, StageState.STAGE_LIST);
        List<VideoWindowView> outWindows = createWindows(outWindowsList, StageState.STAGE_OUT);

        /* 更新舞台列表和外部面板中的窗口 */
        this.stageList.removeViewsNotIn(stageWindows);
        this.outBoard.clearViews(outWindows);

        this.stageList.layoutRow(stageWindows);
        this.outBoard.layoutWindows(outWindows);

        /* 刷新窗口状态 */
        for (VideoWindowView videoWindow : stageWindows) {
            refreshWindow(videoWindow);
        }
        for (VideoWindowView videoWindow: outWindows) {
            refreshWindow(videoWindow);
        }
        // Only asks the VM to collect garbage; the call may do nothing.
        System.gc();
    }

    /**
     * Used by the batch path and by handleUserStateChange; moveWindow does not call it.
     */
    private void refreshWindow(VideoWindowView window) {
        window.toggleMedia();
        window.refreshView();
        window.commitStage();
    }

    /**
     * 在主线程处理窗口消息
     */
    @SuppressLint("HandlerLeak")
    public Handler messageHandler = new Handler() {
        // The no-argument Handler constructor binds to the Looper of the thread that built this
        // manager, so every message below touches the window maps on that thread.
        @Override public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_RELEASE:
                    release();
                    break;
                case MSG_VOLUME:
                    double vol = Double.parseDouble((String) msg.obj);
                    // The cast truncates toward zero, so 37.8 gives 37.
                    int animateMic = (int) vol;

                    // Only the local user's window shows the level. It is looked up by
                    // LiveSdk.liveSettings.userId, and nothing happens if no window matches.
                    VideoWindowView view = windowsByUser.get(LiveSdk.liveSettings.userId);
                    if (view != null) {
                        view.updateMicIcon(animateMic);
                    }
                    break;
                case 100001:
                    Logger.i("EVENT_MESSAGE_INNER_WINDOWS_LIST_BROADCAST");
                    // 100001 carries a WindowBatch; 100002 and 100003 carry one WindowBinding, and
                    // 100004 carries a list of them, which is cast without a check.
                    WindowBatch windowBatch = (WindowBatch) msg.obj;
                    handleWindowsBroadcast(windowBatch);
                    break;
                case 100002:
                    Logger.i("EVENT_MESSAGE_INNER_WINDOWS_MOVE_BROADCAST");
                    WindowBinding wb = (WindowBinding) msg.obj;
                    moveWindow(wb);
                    break;
                case 100003:
                    Logger.i("EVENT_MESSAGE_INNER_LIVE_USER_STATE_CHANGE_BROADCAST");
                    WindowBinding windowMessage = (WindowBinding) msg.obj;
                    handleUserStateChange(windowMessage);
                    break;
                case 100004:
                    Logger.i("EVENT_MESSAGE_INNER_LIVE_USER_LIST_STATE_BROADCAST");
                    List<WindowBinding> platformStateWindows = (List<WindowBinding>) msg.obj;
                    updateWindows(platformStateWindows);
                    break;
                default:
                    break;
            }
        }
    };
}
