/*
 * Base activity for stage video that, after the first layout pass, registers itself as a stage
 * listener and builds two containers supplied by the subclass, then renders local or remote RTC
 * video into them as stream callbacks arrive. Controller, state, manager and RTC engine all come
 * from the StageSession singleton. containersByUid records which container holds each uid so
 * removal can find it. A user-list response tags the left container with a channel user id, which
 * later decides whether a remote uid goes left or right, and then triggers the channel join.
 */
package com.sybelio.library.live_module;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.sybelio.library.live.config.LiveSdk;
import com.sybelio.library.live.socket.client.LiveSocketManager;
import com.sybelio.library.live.socket.kodec.ResponseMessage;
import com.sybelio.library.live.socket.kodec.StageP2P;
import com.sybelio.library.live_module.util.ViewUtils;
import com.sybelio.library.live_module.stage.StageConstants;
import com.sybelio.library.live_module.stage.StageController;
import com.sybelio.library.live_module.stage.StageListener;
import com.sybelio.library.live_module.stage.StageManager;
import com.sybelio.library.live_module.stage.StageSession;
import com.sybelio.library.live_module.stage.StageState;
import com.sybelio.utils.StringUtils;

import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AbstractLiveVideoActivity extends LiveBaseActivity implements StageListener {
    /**
     * View-tag key under which the left container stores a staged user's channel user id;
     * renderRemoteVideo compares incoming uids against it.
     */
    private static final int TAG_CHANNEL_USER_ID = 805306368;
    private StageP2P stage;
    /**
     * Maps each rendered uid to the container now holding its surface, so removeRemoteVideo clears
     * the right one; emptied in onStageClosed.
     */
    private Map<Integer, ViewGroup> containersByUid = new HashMap<>();
    private ViewGroup leftContainer, rightContainer;

    protected ImageView placeholderView;

    private boolean hasStarted = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final View rootView = findViewById(android.R.id.content);
        ViewTreeObserver observer = rootView.getViewTreeObserver();

        // The listener removes itself on its first callback, so container setup runs once, after
        // the views have been measured.
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // removeOnGlobalLayoutListener exists from API 16; older releases only have
                // removeGlobalOnLayoutListener.
                if (Build.VERSION.SDK_INT >= 16) {
                    rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    rootView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                onLayoutReady();
                // With appRole 3, no listener is added and both containers stay null, which
                // onStageUserList and onStageClosed check for.
                if (LiveSdk.appRole != 3) {
                    setupVideoContainers();
                }
            }
        });


        // Session init runs before any layout callback, so the controller and state exist when
        // setupVideoContainers runs.
        StageSession.getInstance().init();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        requestRuntimePermissions();
    }

    public void requestRuntimePermissions() {
        // Runtime permissions exist only from API 23; below that they are granted at install.
        // Codes 3 and 2 come back in the permission result callback.
        if (Build.VERSION.SDK_INT >= 23) {
            requestPermission(Manifest.permission.CAMERA, 3);
            requestPermission(Manifest.permission.RECORD_AUDIO, 2);
        }
    }

    /**
     * Prompts only for a permission that is not yet granted.
     */
    private void requestPermission(String matchFlag, int id) {
        if (ContextCompat.checkSelfPermission(this, matchFlag) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{matchFlag},
                    id);
        }

    }

    /**
     * Starts in the off-stage state by running onStageLeft after both containers are created and
     * reset.
     */
    private void setupVideoContainers() {
        getStageManager().addListener(this);

        leftContainer = createLeftContainer();
        rightContainer = createRightContainer();
        ViewUtils.resetContainer(rightContainer);
        ViewUtils.resetContainer(leftContainer);
        onStageLeft();
    }

    /**
     * Subscribes the given uid with the third entry of StageConstants.modes.
     */
    private void onStageOpened(int uid) {
        int mode = StageConstants.modes[2];
        getStageController().subscribeStream(uid, mode, true);
    }

    /**
     * Stores the stage so setStreamSubscribed can send its window_id, point and size. The local
     * stage uid then takes the local-video branch in renderRemoteVideo.
     */
    protected void onStageJoined(StageP2P stage) {
        this.stage = stage;

        onStageOpened(1);
        renderRemoteVideo(getStageState().uid);
    }

    protected void onStageLeft() {
        // do subscriptions
        onStageOpened(2);


        // do cleanup and so on
        getStageController().leaveStage(false, null, getStageState().uid);
        removeRemoteVideo(getStageState().uid);
        stage = null;
    }

    protected void onStageUserList(ResponseMessage.GetStageUserListRes msg) {

        // Bails out on a missing list, or when the containers do not exist yet (appRole 3, or
        // before the first layout).
        if (msg == null || msg.user_list == null || leftContainer == null || rightContainer == null) {
            return;
        }
        List<ResponseMessage.StageUser> stagedUserList = msg.user_list;
        leftContainer.removeAllViews();
        rightContainer.removeAllViews();
        // An empty list tags nothing and does not join the channel. Each user overwrites the same
        // tag, so the last user before any entry with a null user_type decides the left uid. A
        // null user_type stops the loop, but onStageReady still runs.
        if (stagedUserList.size() > 0) {
            for (ResponseMessage.StageUser user : stagedUserList) {
                if (user.user_type == null) {
                    break;
                }
                int channel_user_id = user.channel_user_id.intValue();
                leftContainer.setTag(TAG_CHANNEL_USER_ID, channel_user_id);
            }
            onStageReady();
        }
    }


    /**
     * A uid other than the local stage uid is remote: it goes left if it equals the left tag,
     * otherwise right. The local uid gets local video plus a bottom-aligned placeholder on the
     * right, and its subscription is turned on. Example: with tag 42, uid 42 goes left and uid 7
     * goes right.
     */
    private void renderRemoteVideo(int uid) {
        SurfaceView surfaceView = RtcEngine.CreateRendererView(getApplicationContext());
        // Z-order flags keep the SurfaceView drawn above the window so it shows inside the
        // container.
        surfaceView.setZOrderOnTop(true);
        surfaceView.setZOrderMediaOverlay(true);

        if (getStageState().uid != uid) {
            getRtcEngine().setupRemoteVideo(new VideoCanvas(surfaceView, VideoCanvas.RENDER_MODE_HIDDEN, uid));
            // The instanceof check guards the unboxing cast while no tag has been set and getTag
            // returns null.
            if (leftContainer.getTag(TAG_CHANNEL_USER_ID) instanceof Integer && (int) (leftContainer.getTag(TAG_CHANNEL_USER_ID)) == uid) {
                leftContainer.removeAllViews();
                leftContainer.addView(surfaceView);
                leftContainer.setVisibility(View.VISIBLE);
                containersByUid.put(uid, leftContainer);
            } else {
                getRtcEngine().setupRemoteVideo(new VideoCanvas(surfaceView, VideoCanvas.RENDER_MODE_HIDDEN, uid));
                rightContainer.removeAllViews();
                rightContainer.addView(surfaceView);
                rightContainer.setVisibility(View.VISIBLE);
                containersByUid.put(uid, rightContainer);
            }
        } else if (getStageState().uid == uid) {
            getRtcEngine().setupLocalVideo(new VideoCanvas(surfaceView, VideoCanvas.RENDER_MODE_HIDDEN, uid));
            rightContainer.removeAllViews();
            rightContainer.addView(surfaceView);
            // Each local render replaces the placeholder field with a new view, which subclasses
            // reach through the protected field.
            placeholderView = new ImageView(this);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            rightContainer.addView(placeholderView, layoutParams);
            rightContainer.setVisibility(View.VISIBLE);
            containersByUid.put(uid, rightContainer);

            setStreamSubscribed(uid, true);
        }
    }

    /**
     * Does nothing until a stage is joined, because the socket call needs the stage's window id,
     * point, height and width.
     */
    private void setStreamSubscribed(int uid, boolean subscribed) {
        if (stage != null) {
            LiveSocketManager.INSTANCE.subscribe(uid, stage.window_id, stage.point, stage.height, stage.width, subscribed);
        }
    }

    @Override
    public void onStreamUpdated(int uid, int width, int height, int rotation) {
        // Rendering is posted to the UI thread, since it touches views.
        scheduleRemoteVideo(uid);
    }

    @Override
    public void onStreamInfo(String channelName, int uid, int info) {
        // Stores the reported uid as the local stage uid, which steers renderRemoteVideo between
        // its local and remote branches.
        getStageController().getState().uid = uid;
    }

    @Override
    public void onStreamRemoved(int uid, int reason) {
        removeRemoteVideo(uid);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    protected void onDestroy() {
        // Removing the listener stops the manager from calling into the destroyed activity.
        getStageState().status = 2;
        getStageManager().removeListener(this);
        super.onDestroy();
    }


    /**
     * Runs on the UI thread and ignores a uid that has no container. GONE frees the layout space,
     * and only the local uid also turns off its subscription.
     */
    private void removeRemoteVideo(final int uid) {

        runOnUiThread(new Runnable() {

            @Override
            public void run() {

                ViewGroup container = containersByUid.get(uid);
                if (container != null) {
                    container.removeAllViews();
                    container.setVisibility(View.GONE);
                    if (uid == getStageState().uid) {
                        setStreamSubscribed(uid, false);
                    }
                }
            }
        });
    }

    private void scheduleRemoteVideo(final int uid) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Skips rendering when the posted task runs after finish has begun.
                if (!isFinishing()) {
                    renderRemoteVideo(uid);
                }
            }
        });
    }

    /**
     * Hook called once after the first layout, before the containers are created.
     */
    protected void onLayoutReady() {

    }

    /**
     * Selects the stored channel only when one is set, then joins the STUDENT_APP "-communication"
     * channel with the local uid.
     */
    protected void onStageReady() {
        // ready to start to join stage
        if (!StringUtils.isEmpty(getStageState().channelName)) {
            getStageController().selectChannel(getStageState().channelName);
        }

        getStageController().joinChannel(LiveSdk.LiveSettings.STUDENT_APP + "-communication", getStageState().uid);

    }

    /**
     * Leaves the stage first only when status is 1, then reselects the channel and drops every
     * uid-to-container mapping. The rightContainer null check covers appRole 3, where neither
     * container is created.
     */
    protected void onStageClosed() {
        // stop & cleanup
        if (getStageState().status == 1) {
            onStageLeft();
        }

        getStageController().selectChannel(getStageState().channelName);
        containersByUid.clear();
        if (rightContainer != null) {
            rightContainer.removeAllViews();
            rightContainer.setVisibility(View.GONE);
            leftContainer.removeAllViews();
            leftContainer.setVisibility(View.GONE);
        }
    }

    protected RtcEngine getRtcEngine() {
        return StageSession.getInstance().getStageController().getRtcEngine();
    }

    protected final StageController getStageController() {
        return StageSession.getInstance().getStageController();
    }

    protected final StageState getStageState() {
        return StageSession.getInstance().getStageController().getState();
    }

    protected final StageManager getStageManager() {
        return StageSession.getInstance().getStageController().getManager();
    }


    /**
     * Holds the local video and any remote uid that does not match the left tag; called once after
     * the first layout.
     */
    protected abstract ViewGroup createRightContainer();

    /**
     * Holds the remote uid that matches the channel user id tagged from the user list.
     */
    protected abstract ViewGroup createLeftContainer();

}
