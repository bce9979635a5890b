/*
 * Shows a playback seek bar with a track, a filled part, a draggable point, and vote markers
 * placed along the track. The owner pushes duration and position in, and touch input on the whole
 * view drives seeking. DOWN starts a drag that freezes those pushed updates, MOVE moves the fill
 * and reports previews, and UP or CANCEL commits the new position and reports it with a final flag
 * of true. The track width is read once after the first layout. Until then trackWidth is 0, so the
 * fill stays empty and a seek keeps the current position.
 */
package com.sybelio.library.live.widget.state;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.sybelio.library.live.R;
import com.sybelio.library.live.config.LiveSdk;
import com.sybelio.library.live.session.vote.VoteEvent;
import com.sybelio.library.live.net.PlaybackImageLoader;
import com.sybelio.library.live.widget.preview.PlayerCallback;

public class OpenClassPlaybackControlView extends RelativeLayout implements View.OnTouchListener {
    /**
     * Subtracted from the touch x so the point sits centred under the finger.
     */
    private int pointHalfWidth = 0;
    private View progressTrack;

    private View progressFill;
    private RelativeLayout progressPoint;

    private RelativeLayout voteContainer;

    private PlayerCallback previewListener;

    /**
     * Set only by the one-shot layout listener in initViews; the fill, the markers and the seek
     * times all scale by it.
     */
    private int trackWidth = 0;

    private long position;
    private long duration;
    /**
     * True from DOWN until UP or CANCEL. While it is set, setDuration and setPosition are ignored,
     * so playback updates do not move the point away from the finger.
     */
    private boolean dragging = false;
    private PlaybackProgressListener progressListener;

    public OpenClassPlaybackControlView(Context context) {
        super(context);

        initViews();
    }

    public OpenClassPlaybackControlView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews();
    }

    public OpenClassPlaybackControlView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initViews();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public OpenClassPlaybackControlView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        initViews();
    }

    public void setPreviewListener(PlayerCallback listener) {
        this.previewListener = listener;
    }

    public void setProgressListener(PlaybackProgressListener listener) {
        progressListener = listener;
    }

    /**
     * Only a changed value re-renders the markers, because each marker's offset depends on the
     * duration.
     */
    public void setDuration(final long duration) {
        if (!dragging) {
            if (this.duration != duration) {
                this.duration = duration;
                renderVotes();
            }
        }
    }

    /**
     * Unchanged values skip the layout update, and values that arrive during a drag are dropped
     * rather than queued.
     */
    public void setPosition(final long position) {
        if (!dragging) {
            if (this.position != position) {
                this.position = position;
                updateProgress();
            }
        }
    }

    public long getDuration() {
        return this.duration;
    }

    private void initViews() {
        inflate(getContext(), R.layout.open_class_playback_slider, this);

        progressTrack = findViewById(R.id.total_playback_progress);
        progressFill = findViewById(R.id.playback_progress);
        progressPoint = (RelativeLayout) findViewById(R.id.playback_progress_point);
        voteContainer = (RelativeLayout) findViewById(R.id.playback_progress_vote);
        // Runs once: the listener removes itself on the first layout (the removal method differs
        // before API 16) and then measures the track.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }

                measureTrackWidth();
            }
        });

        setOnTouchListener(this);
        // The dimension is truncated to int before halving, so an odd width rounds down.
        pointHalfWidth = (int) getResources().getDimension(R.dimen.live_open_class_playback_progress_point_width) / 2;
    }

    /**
     * Rebuilds all markers from LiveSdk.logManager.votes, and shows none when the list is null or
     * duration is at most 1. The offset is startOffset times 1000, taken as a fraction of duration
     * and multiplied by the track width. For example, an offset of 30 with duration 120000 and
     * track width 600 gives 150 px, and the left margin of size/2 less than that centres the
     * marker there.
     */
    public void renderVotes() {
        voteContainer.removeAllViews();
        if (LiveSdk.logManager.votes == null || duration <= 1L) {
            return;
        }
        for (VoteEvent vote : LiveSdk.logManager.votes) {
            int startOffset = vote.startOffset * 1000;
            int percentWidth = (int) ((startOffset * 1.0f / duration * 1.0f) * trackWidth);

            View view = new View(getContext());
            view.setBackgroundResource(R.drawable.live_open_class_playback_viote_gb);
            int voteHeight = (int) getResources().getDimension(R.dimen.live_open_class_playback_progress_vote_size);
            RelativeLayout.LayoutParams paramsView = new RelativeLayout.LayoutParams(voteHeight, voteHeight);
            paramsView.setMargins(percentWidth - voteHeight / 2, 0, 0, 0);
            paramsView.width = voteHeight;
            paramsView.height = voteHeight;
            paramsView.addRule(RelativeLayout.CENTER_VERTICAL);
            view.setLayoutParams(paramsView);

            voteContainer.addView(view);
        }
    }

    /**
     * Markers and progress were worked out with a width of 0 before layout, so both are redone
     * once the real width is known.
     */
    private void measureTrackWidth() {
        trackWidth = progressTrack.getWidth();
        renderVotes();
        updateProgress();
    }

    /**
     * For example, position 30000, duration 120000 and track width 600 give a fill of 150 px; a
     * duration of 0 gives 0 and avoids dividing by zero.
     */
    public void updateProgress() {
        setProgressWidth(duration > 0 ? (int) (trackWidth * (position * 1.0f / duration * 1.0f)) : 0);
    }

    /**
     * Keeps x within 0..trackWidth. With a half-width of 10, eventX 5 gives -5, which becomes 0,
     * and eventX 700 on a 600 track gives 690, which becomes 600.
     */
    private int clampX(int eventX) {
        int x = eventX - pointHalfWidth;
        if (x < 0) {
            x = 0;
        } else if (x > trackWidth) {
            x = trackWidth;
        }
        return x;
    }

    /**
     * The fill width and the point's left margin both take newWidth, so the point's left edge
     * follows the end of the fill. The point's width is read and set back unchanged.
     */
    public void setProgressWidth(final int newWidth) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) progressFill.getLayoutParams();
        params.width = newWidth;
        progressFill.setLayoutParams(params);

        RelativeLayout.LayoutParams pointParams = (RelativeLayout.LayoutParams) progressPoint.getLayoutParams();
        int hegith = pointParams.width;
        pointParams.setMargins(newWidth, 0, 0, 0);
        pointParams.width = hegith;
        progressPoint.setLayoutParams(pointParams);

    }

    /**
     * Tells the preview listener playback stopped, then does the same work as a move. The time is
     * duration*x/trackWidth in long math; for example 120000*150/600 gives 30000. With no width
     * yet, it falls back to the current position.
     */
    private void onSeekStart(int eventX) {
        dragging = true;
        if (previewListener != null)
            previewListener.onStopped();
        int x = clampX(eventX);
        setProgressWidth(x);
        long newTime = trackWidth > 0 ? this.duration * x / trackWidth : position;
        loadPreview(newTime);
        if (progressListener != null)
            progressListener.showPreview(x, newTime);
        if (previewListener != null)
            previewListener.onProgress(this.duration, newTime, false);
    }

    private void loadPreview(long newTime) {
        // The preview frame is requested by newTime divided by 1000.
        final long loadTime = newTime / 1000;
        PlaybackImageLoader.loadFrame(LiveSdk.logManager.playbackUrl, newTime / 1000, new PlaybackImageLoader.BitmapCallback() {
            @Override
            public void onLoaded(Bitmap bitmap, long requestTime) {
                if (loadTime == requestTime) {
                }
            }
        });
    }

    /**
     * Same as onSeekStart, but without setting dragging or calling onStopped.
     */
    private void onSeekMove(int eventX) {
        int x = clampX(eventX);
        setProgressWidth(x);
        long newTime = trackWidth > 0 ? this.duration * x / trackWidth : position;
        loadPreview(newTime);
        if (progressListener != null)
            progressListener.showPreview(x, newTime);
        if (previewListener != null)
            previewListener.onProgress(this.duration, newTime, false);
    }

    /**
     * Commits position from x with the same scaling used during the move, then reports it with the
     * final flag true and hides the preview. dragging is cleared last, so pushed updates resume
     * only after the commit.
     */
    private void onSeekEnd(int eventX) {
        int x = clampX(eventX);
        setProgressWidth(x);
        position = trackWidth > 0 ? x * this.duration / trackWidth : position;
        if (previewListener != null)
            previewListener.onProgress(this.duration, position, true);
        if (progressListener != null) {
            progressListener.hidePreview();
        }
        dragging = false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            onSeekStart((int) event.getX());
            break;
        case MotionEvent.ACTION_UP:
            onSeekEnd((int) event.getX());
            break;
        case MotionEvent.ACTION_MOVE:
            onSeekMove((int) event.getX());
            break;
        // A cancelled gesture is handled like a release, so it still commits a position and clears
        // dragging.
        case MotionEvent.ACTION_CANCEL:
            onSeekEnd((int) event.getX());
            break;
        default:
            break;
        }
        // Consuming every event, DOWN included, keeps the rest of the gesture coming to this view.
        return true;
    }
}
