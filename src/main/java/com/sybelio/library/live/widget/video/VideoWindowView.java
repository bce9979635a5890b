/*
 * Shows one student's stream as a rounded tile with a name, a microphone icon and a video surface.
 * The constructors inflate an item layout, keep references to its parts, detach them, and build a
 * clip container around the video part. A LiveStudentInfo set through setStreamInfo drives
 * refreshUserState and updateMicLevel, while LiveVideoManager hands out, tracks and releases the
 * SurfaceView. Position and state are kept in current and target pairs: callers set the targets,
 * commitTarget copies them over, and isSynced compares them.
 */
package com.sybelio.library.live.widget.video;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sybelio.library.live.model.LiveStudentInfo;
import com.sybelio.library.live.model2.StageState;
import com.sybelio.library.live.sdk.Logger;
import com.sybelio.library.live.util.LiveVideoManager;
import com.sybelio.library.live.widget.RoundOutlineProvider;
import com.sybelio.library.live_module.R;
import com.sybelio.library.live_module.util.LiveMediaUtils;
import com.sybelio.library.live.widget.LiveVideoParentView;

public class VideoWindowView extends RelativeLayout {

    /**
     * Holds the SurfaceView once attached; releaseStream empties it.
     */
    LiveVideoParentView videoParent;
    /**
     * Taken out of the inflated layout and wrapped again by each rebuildContainer.
     */
    RelativeLayout videoContainer;
    /**
     * The rounded wrapper around videoContainer, replaced on every rebuildContainer.
     */
    RelativeLayout clipContainer;
    RelativeLayout defaultVideoView;
    RelativeLayout floatView;
    ImageView microIcon;
    TextView nameView;
    /**
     * 当前播放视频的渲染View
     */
    private SurfaceView surfaceView;

    /**
     * Null until setStreamInfo is called and again after releaseStream; updateMicLevel and
     * refreshUserState read it without a null check.
     */
    private LiveStudentInfo streamInfo;

    /**
     * Starts at -1 until a list or board commits a position.
     */
    private int currentPosition;
    /**
     * targetState must be set before commitTarget, because isSynced and updateMicLevel call equals
     * on these states.
     */
    private int targetPosition;
    private StageState currentState;
    private StageState targetState;


    public VideoWindowView(Context context) {
        super(context);
        initViews(context);
    }

    public VideoWindowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public VideoWindowView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public VideoWindowView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }


    private void initViews(Context context) {

        // Passing attachToRoot as false returns the inflated tree without adding it here; its
        // parts are moved into this view instead.
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.live_student_video_item, this, false);
        videoContainer = layout.findViewById(R.id.video_container);
        videoParent = layout.findViewById(R.id.live_video_container);
        defaultVideoView = layout.findViewById(R.id.live_default_video_view);
        floatView = layout.findViewById(R.id.floatView);
        microIcon = layout.findViewById(R.id.microView);
        nameView = layout.findViewById(R.id.userName);
        currentState = StageState.STAGE_IDLE;
        currentPosition = -1;
        // 清空
        layout.removeAllViews();
        rebuildContainer();
    }

    public void rebuildContainer() {

        // 清空
        removeAllViews();
        if (clipContainer != null) {
            clipContainer.removeAllViews();
            clipContainer = null;
        }
        // 圆角
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        clipContainer = new RelativeLayout(getContext());
        clipContainer.setLayoutParams(params);
        clipContainer.addView(videoContainer);
        if (Build.VERSION.SDK_INT >= 21) {
            // Outlines need API 21, so older versions show square corners. The same radius value,
            // 20.0f, is used for the container and for any surface.
            clipContainer.setOutlineProvider(new RoundOutlineProvider(20.0f));
            clipContainer.setClipToOutline(true);
            if (surfaceView != null) {
                surfaceView.setOutlineProvider(new RoundOutlineProvider(20.0f));
                surfaceView.setClipToOutline(true);
            }
        }
        // Only a surface that exists at this point gets these settings; one created later by
        // attachStream gets them the next time this method runs.
        if (surfaceView != null) {
            surfaceView.setZOrderOnTop(true);
            surfaceView.setZOrderMediaOverlay(true);
        }

        addView(clipContainer);
    }

    /**
     * 视频分享模式变更
     */
    public void applyStageState(final StageState state) {
        final int floatSmallHeight = (int) getResources().getDimension(R.dimen.live_student_video_float_small_height);
        final int microPaddingSmall = (int) getResources().getDimension(R.dimen.live_student_video_float_micro_small_padding);
        final int namePaddingSmall = (int) getResources().getDimension(R.dimen.live_student_video_float_text_small_padding);
        final float nameMinFontSize = getResources().getDimension(R.dimen.live_student_video_float_name_min_font_size);
        switch (state) {
            // Every state takes this compact branch, because the switch has no other case.
            default:
                // 小窗
                RelativeLayout.LayoutParams itemParams = (RelativeLayout.LayoutParams) floatView.getLayoutParams();
                itemParams.height = floatSmallHeight;
                floatView.setLayoutParams(itemParams);

                RelativeLayout.LayoutParams microParams = (RelativeLayout.LayoutParams) microIcon.getLayoutParams();
                // Matches the icon width to the float bar height.
                microParams.width = floatSmallHeight;
                microParams.setMargins(microPaddingSmall, microPaddingSmall, microPaddingSmall, microPaddingSmall);
                microIcon.setLayoutParams(microParams);

                RelativeLayout.LayoutParams nameParams = (RelativeLayout.LayoutParams) nameView.getLayoutParams();
                nameParams.setMargins(namePaddingSmall, 0, 0, 0);
                nameView.setLayoutParams(nameParams);
                nameView.setTextSize(nameMinFontSize);
                // getDimension returns pixels, so this pixel-unit call sets the final text size.
                nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, nameMinFontSize);
                requestLayout();
        }
    }

    /**
     * 设置当前音量
     */
    public void updateMicLevel(int level) {
        // Only streams that LiveVideoManager reports as rendering update the meter.
        if (!LiveVideoManager.getInstance().isRendering(streamInfo.getUser())) {
            return;
        }

        // Shows no meter while either state is idle or while audio or mic is off. targetState and
        // streamInfo must be non-null at this point.
        if (currentState.equals(StageState.STAGE_IDLE)
                || targetState.equals(StageState.STAGE_IDLE)
                || LiveMediaUtils.isOff(streamInfo.getAudioStatus())
                || LiveMediaUtils.isOff(streamInfo.getMicStatus())) {
            return;
        }

        // Levels fall into buckets of up to 10, 11 to 25, 26 to 40, and above 40. A level of 30
        // shows micro3, and negative levels show micro1.
        if (level <= 10) {
            microIcon.setImageResource(R.drawable.live_student_video_micro1);
        } else if (level > 10 && level <= 25) {
            microIcon.setImageResource(R.drawable.live_student_video_micro2);
        } else if (level > 25 && level <= 40) {
            microIcon.setImageResource(R.drawable.live_student_video_micro3);
        } else if (level > 40) {
            microIcon.setImageResource(R.drawable.live_student_video_micro4);
        }
    }

    /**
     * 刷新昵称、麦克风状态和视频显示
     */
    public void refreshUserState(boolean playVideo) {
        nameView.setText(streamInfo.getUser().nickname);
        // When the mic is shown, the icon is visible and its image follows the audio and mic
        // status. When audio is controlled, the icon is shown disabled and audio is muted while
        // audio is off; otherwise the icon is hidden and audio is enabled. In the remaining case
        // audio is enabled and the icon is hidden.
        if (streamInfo.isMicShown()) {
            microIcon.setVisibility(View.VISIBLE);
            if (LiveMediaUtils.isOff(streamInfo.getAudioStatus()) || LiveMediaUtils.isOff(streamInfo.getMicStatus())) {
                microIcon.setImageResource(R.drawable.live_student_video_micro_disabled);
            } else {
                microIcon.setImageResource(R.drawable.live_student_video_micro);
            }
        } else {
            if (streamInfo.isAudioControlled()) {
                microIcon.setVisibility(View.VISIBLE);
                if (LiveMediaUtils.isOff(streamInfo.getAudioStatus())) {
                    microIcon.setImageResource(R.drawable.live_student_video_micro_disabled);
                    LiveVideoManager.getInstance().disableAudio(streamInfo.getUser().user_id);
                } else {
                    microIcon.setVisibility(View.GONE);
                    LiveVideoManager.getInstance().enableAudio(streamInfo.getUser().user_id);
                }
            } else {
                if (LiveMediaUtils.isOff(streamInfo.getAudioStatus())
                        || LiveMediaUtils.isOff(streamInfo.getMicStatus())) {
                    LiveVideoManager.getInstance().enableAudio(streamInfo.getUser().user_id);
                } else {
                    LiveVideoManager.getInstance().enableAudio(streamInfo.getUser().user_id);
                }
                microIcon.setVisibility(View.GONE);
            }
        }
        if (playVideo) {
            // create
            if (surfaceView == null) {
                attachStream(streamInfo);
            }
            // use
            if (LiveMediaUtils.isOff(streamInfo.getVideoStatus())) {
                // INVISIBLE keeps the surface's layout space, so the tile keeps its size while
                // video is off.
                surfaceView.setVisibility(View.INVISIBLE);
                Logger.i("surfaceV INVISIBLE:" + streamInfo.getUser().channel_user_id + " " + streamInfo.getUser().nickname + "  DisabledVideo");
            } else {
                surfaceView.setVisibility(View.VISIBLE);
                Logger.i("surfaceV VISIBLE:" + streamInfo.getUser().channel_user_id + " " + streamInfo.getUser().nickname + "  EnabledVideo");
            }
        } else {
            if (surfaceView != null) {
                surfaceView.setVisibility(View.INVISIBLE);
                Logger.i("surfaceV VISIBLE:" + streamInfo.getUser().channel_user_id + " " + streamInfo.getUser().nickname + "  Hide");
            }
        }
    }

    /**
     * 停止播放，回收流
     */
    public void releaseStream() {
        // The surface is removed from the view tree before the manager releases it.
        videoParent.removeAllViews();
        if (streamInfo != null) {
            // Clears the rendering record that LiveVideoManager keeps for this user.
            if (LiveVideoManager.getInstance().isRendering(streamInfo.getUser())) {
                LiveVideoManager.getInstance().setRendering(false, null, streamInfo.getUser());
            }
            streamInfo = null;
        }
        LiveVideoManager.getInstance().releaseSurfaceView(surfaceView);
        surfaceView = null;
    }

    /**
     * 播放视频流
     */
    private void attachStream(LiveStudentInfo streamInfo) {
        // When the user is not rendering yet, a new surface is created. Otherwise the manager's
        // surface for this user is placed here and registered as rendering again.
        if (!LiveVideoManager.getInstance()
                .isRendering(streamInfo.getUser())) {
            // 渲染中没有此流, 使用新的SurfaceView渲染
            surfaceView = LiveVideoManager.getInstance().createSurfaceView(streamInfo);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            surfaceView.setLayoutParams(params);
            videoParent.addView(surfaceView);
        } else {
            surfaceView = LiveVideoManager.getInstance().getRenderingSurfaceView(streamInfo);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            surfaceView.setLayoutParams(params);
            videoParent.addView(surfaceView);
            LiveVideoManager.getInstance().setRendering(true, surfaceView, streamInfo.getUser());
        }
    }

    /**
     * 当前播放视频流的数据（只获取不要更改）
     */
    public LiveStudentInfo getStreamInfo() {
        return streamInfo;
    }

    /**
     * 设置当前视频流
     */
    public void setStreamInfo(LiveStudentInfo newInfo) {
        // Releases the surface only when both old and new info exist and the manager reports that
        // the change needs a release; the next refreshUserState(true) then builds a new surface.
        // Setting null keeps the current surface.
        if (this.streamInfo != null
                && newInfo != null
                && LiveVideoManager.getInstance().shouldReleaseSurface(this.streamInfo.getUser(), newInfo.getUser())) {
            if (surfaceView != null) {
                videoParent.removeView(surfaceView);
                LiveVideoManager.getInstance().releaseSurfaceView(surfaceView);
                surfaceView = null;
            }
        }
        this.streamInfo = newInfo;
    }


    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public int getTargetPosition() {
        return targetPosition;
    }

    public void setTargetPosition(int targetPosition) {
        this.targetPosition = targetPosition;
    }

    public StageState getTargetState() {
        return targetState;
    }

    public void setTargetState(StageState targetState) {
        this.targetState = targetState;
    }

    public StageState getCurrentState() {
        return currentState;
    }

    public void setCurrentState(StageState currentState) {
        this.currentState = currentState;
    }

    public boolean isSynced() {
        // currentState must be non-null because equals is called on it; a null targetState simply
        // gives false.
        return currentPosition == targetPosition && currentState.equals(targetState);
    }

    public void commitTarget() {
        // Copying the targets into the current values is what makes isSynced return true
        // afterwards.
        this.currentPosition = targetPosition;
        this.currentState = targetState;
        requestLayout();
    }
}
