/*
 * Shows one participant's video tile. The tile is inflated with a video container and a floating
 * bar that holds a mic icon and a name; when the SDK exists it also holds an SDK-made SurfaceView,
 * which starts hidden at alpha 0. bindParticipant and setPublishState supply the state;
 * refreshView turns that state into the mic icon and the surface visibility, and toggleMedia
 * starts, stops, mutes or unmutes streams through the SDK. The stage is set in two steps:
 * setPendingStage records a value, and commitStage, called by the stage layouts after placement,
 * makes it current. release stops the streams, hands the surface back to the SDK and drops every
 * view reference.
 */
package com.sybelio.library.live.widget.rtcvideo;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sybelio.library.live.R;
import com.sybelio.library.live.core.LiveLog;
import com.sybelio.library.live.model.LiveRoomInfo;
import com.sybelio.library.live.model2.StageState;
import com.sybelio.library.live.sdk.LiveSdk;
import com.sybelio.library.live.sdk.Logger;
import com.sybelio.library.live.socket.kodec.Point;
import com.sybelio.library.live.widget.LiveVideoParentView;
import com.sybelio.library.live.widget.RoundOutlineProvider;
import com.sybelio.library.live.widget.rtcvideo.bus.ChannelUserState;

/**
 * VideoStage Window ViewContainer
 */
@Deprecated
public class VideoWindowView extends RelativeLayout {

    private LiveVideoParentView container;
    private RelativeLayout floatLayout;
    private ImageView microIcon;
    private TextView nameText;
    private SurfaceView surfaceView;

    /**
     * The bound participant. It is null until bindParticipant runs, and again after
     * clearParticipant or release.
     */
    private LiveRoomInfo parcipant;
    private StageState stage;
    /**
     * Holds the next stage until commitStage copies it into stage, which starts as STAGE_IDLE.
     */
    private StageState pendingStage;

    /**
     * refreshView shows the video only while this reports publishing.
     */
    private ChannelUserState publishState;

    public VideoWindowView(Context context) {
        super(context);
        initViews(context);
    }

    public VideoWindowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public VideoWindowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    @TargetApi(21)
    public VideoWindowView(Context context, AttributeSet attrs, int defStyleAttr,
                           int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }

    private void initViews(Context context) {

        // With attachToRoot set to true, inflate returns the root, so this is the view itself. The
        // outline calls below therefore round this view.
        RelativeLayout inflate =
                (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.live_student_video_item,
                        this, true);

        container = (LiveVideoParentView) inflate.findViewById(R.id.live_video_container);
        floatLayout = (RelativeLayout) inflate.findViewById(R.id.floatView);
        microIcon = (ImageView) inflate.findViewById(R.id.microView);
        nameText = (TextView) inflate.findViewById(R.id.userName);
        stage = StageState.STAGE_IDLE;

        // Without the SDK the surface stays null, and every later surface call checks for null.
        if (LiveSdk.getSdk() != null) {
            surfaceView = LiveSdk.getSdk().createSurfaceView();
        }

        if (surfaceView != null) {
            // -1 is MATCH_PARENT, so the surface fills the container. Alpha 0 keeps it invisible
            // until refreshView finds the video rendering.
            surfaceView.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
            container.addView(surfaceView);
            surfaceView.setAlpha(0.0f);
        }



        // Outline clipping exists only from API 21, so older devices show square corners.
        if (Build.VERSION.SDK_INT >= 21) {
            inflate.setOutlineProvider(new RoundOutlineProvider(20.f));
            inflate.setClipToOutline(true);
        }
    }

    /**
     * Shrinks the floating bar for small tiles. The mic icon's width is set to the bar's new
     * height while its height is left unchanged. The second setTextSize uses unit 0, which is
     * pixels, matching the pixel dimension, and as the later call it sets the final size.
     */
    public void applySmallLayout() {
        int floatNewHeight =
                (int) getResources().getDimension(R.dimen.live_student_video_float_small_height);
        int microPadding =
                (int) getResources().getDimension(R.dimen.live_student_video_float_micro_small_padding);
        int microPadding2 =
                (int) getResources().getDimension(R.dimen.live_student_video_float_micro_small_padding);
        int textPadding =
                (int) getResources().getDimension(R.dimen.live_student_video_float_text_small_padding);
        float fontSize =
                getResources().getDimension(R.dimen.live_student_video_float_name_min_font_size);

        RelativeLayout.LayoutParams floatLayoutParams =
                (RelativeLayout.LayoutParams) floatLayout.getLayoutParams();
        floatLayoutParams.height = floatNewHeight;
        floatLayout.setLayoutParams(floatLayoutParams);
        RelativeLayout.LayoutParams layoutParams =
                (RelativeLayout.LayoutParams) microIcon.getLayoutParams();
        layoutParams.width = floatNewHeight;
        layoutParams.setMargins(microPadding, microPadding, microPadding2, microPadding);
        microIcon.setLayoutParams(layoutParams);

        RelativeLayout.LayoutParams textParams =
                (RelativeLayout.LayoutParams) nameText.getLayoutParams();
        textParams.setMargins(textPadding, 0, 0, 0);
        nameText.setLayoutParams(textParams);
        nameText.setTextSize(fontSize);
        nameText.setTextSize(0, fontSize);
        requestLayout();
    }

    public void updateMicIcon(int db) {
        if (parcipant == null || !parcipant.isInRoom()) {
            return;
        }
        // The icon is left unchanged when there is no participant in the room, when both stages
        // are null, or when either stage is STAGE_IDLE.
        if (stage == null && pendingStage == null) {
            return;
        }

        boolean isPreparing =
                ((stage != null && stage.equals(StageState.STAGE_IDLE)) || (pendingStage != null
                        && pendingStage
                        .equals(StageState.STAGE_IDLE)));

        if (isPreparing) {
            return;
        }

        // 禁言
        if (!isAudioMuted()) {
            // Level bands: up to 10 gives micro1, 11–25 micro2, 26–40 micro3, and above 40 micro4.
            // For example, db 30 shows micro3, and negative values fall in the first band.
            if (db <= 10) {
                microIcon.setImageResource(R.drawable.live_student_video_micro1);
            } else if (db > 10 && db <= 25) {
                microIcon.setImageResource(R.drawable.live_student_video_micro2);
            } else if (db > 25 && db <= 40) {
                microIcon.setImageResource(R.drawable.live_student_video_micro3);
            } else if (db > 40) {
                microIcon.setImageResource(R.drawable.live_student_video_micro4);
            }

        }
    }

    @Override
    public void bringToFront() {
        super.bringToFront();
        if (surfaceView != null) {
            // A SurfaceView draws in its own layer apart from the view tree, so raising only the
            // view would not raise the video. The media-overlay order puts this surface above
            // other media surfaces.
            surfaceView.setZOrderMediaOverlay(true);
        }
    }

    /**
     * stop Stream
     */
    public void stopStream() {
        // Does nothing without both a participant and the SDK. Otherwise it mutes audio and then
        // stops video for that participant.
        if (parcipant != null && LiveSdk.getSdk() != null) {
            if (surfaceView != null) {
                surfaceView.setDrawingCacheEnabled(false);
            }

            LiveSdk.getSdk().muteAudio(parcipant, surfaceView);
            LiveSdk.getSdk().stopVideo(parcipant, surfaceView);
        }

    }

    public void clearParticipant() {
        parcipant = null;
        publishState = null;
    }

    /**
     * Treats a participant who is online or ready as muted. The participant must be non-null,
     * because it is read without a check.
     */
    public boolean isAudioMuted() {
        return parcipant.isOnline() || parcipant.isReady();

    }

    public void toggleMedia() {
        if (parcipant == null || LiveSdk.getSdk() == null) {
            return;
        }
        Logger.i("toggleVideoAndAudio:" + parcipant.getRoomId() + " publishState:"
                + publishState.publishState);

        // Video follows the paused flag: a paused participant's video is stopped, and any other is
        // started.
        if (parcipant.isPaused()) {
            LiveSdk.getSdk().stopVideo(parcipant, surfaceView);
            if (surfaceView != null) {
                surfaceView.refreshDrawableState();
            }
        } else {
            LiveSdk.getSdk().startVideo(parcipant, surfaceView);
        }

        // For teachers, audio is muted while they are online. For everyone else, audio follows
        // isAudioMuted.
        if (parcipant.isTeacher()) {
            if (parcipant.isOnline()) {
                LiveSdk.getSdk().muteAudio(parcipant, surfaceView);
            } else {
                LiveSdk.getSdk().unmuteAudio(parcipant, surfaceView);
            }
        } else {
            if (isAudioMuted()) {
                LiveSdk.getSdk().muteAudio(parcipant, surfaceView);
            } else {
                LiveSdk.getSdk().unmuteAudio(parcipant, surfaceView);
            }
        }



    }

    /**
     * refresh view state
     */
    public void refreshView() {
        if (parcipant != null) {
            // The label shows the participant's token.
            nameText.setText(parcipant.getToken());

            // update mic icon
            if (parcipant.isDirty()) {
                // Outside the room, a teacher who has joined shows the disabled icon. A teacher
                // who has not joined, or any non-teacher, hides the icon.
                if (!parcipant.isInRoom()) {
                    if (parcipant.isTeacher()) {
                        microIcon.setVisibility(View.VISIBLE);
                        if (parcipant.isJoined()) {
                            microIcon.setImageResource(
                                    R.drawable.live_student_video_micro_disabled);
                        } else {
                            microIcon.setVisibility(View.GONE);
                        }

                    } else {
                        microIcon.setVisibility(View.GONE);
                    }
                } else {
                    microIcon.setVisibility(View.VISIBLE);
                    // 禁言
                    if (isAudioMuted()) {
                        microIcon.setImageResource(
                                R.drawable.live_student_video_micro_disabled);
                    } else {
                        microIcon.setImageResource(R.drawable.live_student_video_micro);
                    }

                }
            }

            // The surface is shown at alpha 1 only when the participant is publishing, not paused
            // and has video rendering. Every other case sets alpha 0.
            if (publishState != null && publishState.isPublishing()) {

                if (surfaceView != null) {
                    if (parcipant.isPaused()) {
                        surfaceView.setDrawingCacheEnabled(false);
                        surfaceView.setAlpha(0.f);
                        Logger.i("surfaceV INVISIBLE:" + parcipant.getUserId() + " "
                                + parcipant.getToken() + "  DisabledVideo");

                    } else {
                        if (publishState.videoRendering) {
                            surfaceView.setDrawingCacheEnabled(true);
                            surfaceView.setAlpha(1.f);
                            Logger.i("surfaceV VISIBLE:" + parcipant.getUserId() + " "
                                    + parcipant.getToken() + "  EnabledVideo ====> Render");
                        } else {
                            surfaceView.setDrawingCacheEnabled(false);
                            surfaceView.setAlpha(0.f);
                            Logger.i("surfaceV VISIBLE:" + parcipant.getUserId() + " "
                                    + parcipant.getToken() + "  EnabledVideo ====> NOT Render");
                        }
                    }
                }


            } else {
                if (surfaceView != null) {
                    surfaceView.setDrawingCacheEnabled(false);
                    surfaceView.setAlpha(0.f);
                    Logger.i("surfaceV VISIBLE:" + parcipant.getUserId() + " "
                            + parcipant.getToken() + "  Hide");
                }

            }
        }

    }

    public void release() {
        // Streams are stopped while the participant and the surface are still set, because
        // stopStream needs both.
        if (parcipant != null) {
            stopStream();
            Logger.i("onDestroy:" + parcipant.getUserId() + " " + parcipant.getToken());
            parcipant = null;
        }
        // The view teardown runs only when the SDK exists. onDetachedFromWindow is called
        // directly, and after this the tile holds no child views.
        if (LiveSdk.getSdk() != null) {
            if (surfaceView != null) {

                LiveSdk.getSdk().releaseSurfaceView(surfaceView);
                surfaceView = null;
            }
            removeAllViews();
            if (container != null) {
                container.removeAllViews();
                container = null;
            }

            floatLayout = null;
            microIcon = null;
            nameText = null;

            if (publishState != null) {
                publishState = null;
            }

            stage = null;
            pendingStage = null;

            onDetachedFromWindow();
            LiveLog.logInfo(this.getClass().getSimpleName() + " onDestroy~~~~");
        }
    }

    /**
     * When a participant replaces an earlier one, the new object is checked against the old one.
     * If they differ, the old stream is stopped before the reference is swapped, so stopStream
     * still acts on the old participant.
     */
    public void bindParticipant(LiveRoomInfo pp) {
        if (parcipant != null && pp != null) {
            pp.checkStatusChanged(parcipant);
            if (pp.isDifferent(parcipant)) {
                // refresh stream
                Logger.i("toggleVideoAndAudio:" + parcipant.getRoomId() + " isChannelChange");
                stopStream();
            }
        }

        // mark the participant dirty when it is first bound
        if (parcipant == null && pp != null) {
            // Marks the participant dirty so the next refreshView redraws its mic icon.
            pp.setDirty(true);
        }

        this.parcipant = pp;
    }

    public void setPendingStage(StageState pendingStage) {
        this.pendingStage = pendingStage;
    }

    public StageState getStage() {
        return stage;
    }

    public void commitStage() {
        stage = pendingStage;
        requestLayout();
    }

    public void setPublishState(ChannelUserState publishState) {
        this.publishState = publishState;
    }

    public Point getPosition() {
        // Returns null when no participant is bound; both stage layouts read fields of this
        // result.
        return parcipant != null ? parcipant.getPosition() : null;
    }
}
