/*
 * Runs the stage invite and local video publishing for a public class. showLinkMic puts one
 * InviteView into the shared container and blocks touches on it. confirmInvite raises the hand and
 * moves the card to waiting, and the card's close path comes back through onClose to hideLinkMic.
 * Separately, EventBus events drive the camera: joining the RTC channel starts the preview, places
 * the local surface, publishes and reports the stage over the socket, while an RTC thread error
 * tears it down. unregister ends all of this.
 */
package com.sybelio.library.live.widget.tips.linkmic;

import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.sybelio.event.EventBus;
import com.sybelio.library.live.config.LiveSdk;
import com.sybelio.library.live.core.LiveLog;
import com.sybelio.library.live.core.LiveLogReporter;
import com.sybelio.library.live.core.SharedPreferencesUtils;
import com.sybelio.library.live.model.LiveRoomInfo;
import com.sybelio.library.live.model2.TrackEvent;
import com.sybelio.library.live.rtc.RtcEngineManager;
import com.sybelio.library.live.socket.client.LiveSocketManager;
import com.sybelio.library.live.widget.tips.BaseTipsObserver;

public class LinkMicView extends BaseTipsObserver implements EventBus.EventListener, InviteView.OnCloseListener {

    private InviteView linkMicView;
    private SurfaceView localStreamView;

    /**
     * Passed to RtcEngineManager for local setup and publishing; both its room id and user id are
     * filled from roomId.
     */
    private LiveRoomInfo streamManager = new LiveRoomInfo();

    public LinkMicView(ViewGroup container) {
        super(container);
        streamManager.setRoomId(LiveSdk.liveSettings.roomId);
        streamManager.setUserId(LiveSdk.liveSettings.roomId);
        // Subscriptions made here stay active until removeEventListeners runs, which unregister
        // does.
        addEventListeners();
    }

    //注册事件
    public void addEventListeners() {
        if (LiveSdk.featureFlags.isTraceEnabled()) {
            LiveLog.logInfoWithTag(getClass().getSimpleName(), "addEventListener");
        }
        EventBus.register(60138, this); // EVENT_MESSAGE_RTC_USER_RENDER_VIDEO
        EventBus.register(60106, this); // EVENT_MESSAGE_JOIN_RTC_CHANNEL_SUCCESS
        EventBus.register(60135, this); // EVENT_MESSAGE_RTC_THREAD_ERROR
    }

    //移除事件
    public void removeEventListeners() {
        if (LiveSdk.featureFlags.isTraceEnabled()) {
            LiveLog.logInfoWithTag(getClass().getSimpleName(), "deleteEventListener");
        }
        EventBus.unregister(60138, this);
        EventBus.unregister(60106, this);
        EventBus.unregister(60135, this);
    }

    @Override
    public void onEvent(EventBus.Event event) {
        // Any exception inside a branch is caught and printed, so the remaining steps of that
        // branch are skipped and nothing reaches the caller.
        try {
            switch (event.type) {
                // 加入 RTC 频道成功，推送本地流
                case 60106:
                    LiveLog.logInfo(getClass().getSimpleName() + " EVENT_MESSAGE_JOIN_RTC_CHANNEL_SUCCESS");
                    if (RtcEngineManager.getInstance() != null) {
                        RtcEngineManager.getInstance().startLocalPreview();

                        localStreamView = RtcEngineManager.getInstance().getLocalSurfaceView();
                        if (localStreamView != null) {
                            // A 106 x 80 dp preview pinned to the container's bottom-right with a
                            // 63 dp bottom margin; activity supplies the density, so it must be
                            // set by then.
                            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(com.sybelio.utils.StringUtils.dpToPx(activity, 106.0F), com.sybelio.utils.StringUtils.dpToPx(activity, 80.0F));
                            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                            params.bottomMargin = com.sybelio.utils.StringUtils.dpToPx(activity, 63.0F);
                            localStreamView.setLayoutParams(params);
                            // The view is added visible so that its surface is created and the
                            // local camera is shown.
                            localStreamView.setVisibility(View.VISIBLE);
                            container.addView(localStreamView);
                            LiveLogReporter.logEventWithId(TrackEvent.PUBLIC_CLASS_STAGE_LOCAL_STREAM, SharedPreferencesUtils.getInstance(activity).getString("stageId"));
                            LiveLogReporter.logEventWithId(TrackEvent.PUBLIC_CLASS_STAGE_PUBLISH, SharedPreferencesUtils.getInstance(activity).getString("stageId"));
                        }
                        // setupLocalVideo and startPublish run even when no surface view came
                        // back, in which case they receive null.
                        RtcEngineManager.getInstance().setupLocalVideo(streamManager, localStreamView);

                        RtcEngineManager.getInstance().startPublish(streamManager, localStreamView);

                        LiveLog.logInfo(getClass().getSimpleName() + " publicClassUserStageUpReq");
                        // Reports the stage change using the stage picked earlier in
                        // LiveSdk.ForbidState and the user id read from streamManager.
                        LiveSocketManager.INSTANCE.updatePublicClassStage(LiveSdk.ForbidState.pickedStage.stage_id, streamManager.getUserIdInt(), LiveSdk.ForbidState.pickedStage.teacher_id);
                    }
                    break;
                case 60138:
                    LiveLog.logInfo(getClass().getSimpleName() + " EVENT_MESSAGE_RTC_USER_RENDER_VIDEO");
                    String eventUserId = (String) event.data;
                    if (LiveSdk.liveSettings.roomId.equals(eventUserId)) {
                    }
                    break;
                case 60135:
                    LiveLog.logInfo(getClass().getSimpleName() + " EVENT_MESSAGE_RTC_THREAD_ERROR");
                    removeLocalStream();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Can be called repeatedly. The preview is stopped on every call, but the view is unpublished,
     * logged, removed and cleared only while localStreamView is set.
     */
    public void removeLocalStream() {
        if (RtcEngineManager.getInstance() != null) {
            RtcEngineManager.getInstance().stopLocalPreview();
        }
        if (localStreamView != null) {
            if (RtcEngineManager.getInstance() != null) {
                RtcEngineManager.getInstance().removeLocalVideo(localStreamView);
            }
            LiveLogReporter.logEventWithId(TrackEvent.PUBLIC_CLASS_STAGE_UNPUBLISH, SharedPreferencesUtils.getInstance(activity).getString("stageId"));
            container.removeView(localStreamView);
            localStreamView = null;
        }
    }


    /*
     上台确认
     */
    public void confirmInvite() {
        // Only a card still waiting for confirmation raises the hand, so taps after the first one
        // change nothing.
        if (linkMicView != null && linkMicView.userId != null && InviteView.InviteState.WAIT_CONFITM.equals(linkMicView.state)) {
            LiveSocketManager.INSTANCE.raisePublicClassHand(linkMicView.userId);
            linkMicView.showWaitingInvite();
        }
    }

    /*
        上台邀请UI
     */
    public void showLinkMic(String userId) {
        // Clears any earlier card and its timer first, so at most one InviteView sits in the
        // container.
        hideLinkMic();
        linkMicView = new InviteView(activity, userId);
        linkMicView.applyLayout();
        linkMicView.setListener(this);
        container.addView(linkMicView);

        setTouchIntercept(true); // 上台邀请时，拦截点击事件
    }

    public void notifyNotInvited() {
        if (linkMicView != null) {
            linkMicView.showNotInvited();
        }
    }

    public void hideLinkMic() {
        // Touch blocking is lifted even when there is no card.
        setTouchIntercept(false);
        if (linkMicView != null) {
            linkMicView.release();
            container.removeView(linkMicView);
            linkMicView = null;
        }
    }

    @Override
    public void unregister() {
        // Drops the LiveManager registration, lifts touch blocking, ends the event subscriptions
        // and removes the local stream, in that order.
        super.unregister();
        setTouchIntercept(false);
        removeEventListeners();
        removeLocalStream();
    }

    @Override
    public void onClose() {
        hideLinkMic();
    }
}
