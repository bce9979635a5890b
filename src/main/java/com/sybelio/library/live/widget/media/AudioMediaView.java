/*
 * Builds a centred name-and-time column, marks itself as audio and creates a player whose view is
 * never added, so only sound plays. BaseMediaView drives the time text through updateTime during
 * prepare and pause.
 */
package com.sybelio.library.live.widget.media;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ksyun.media.player.KSYTextureView;

/**
 * Audio variant (mediaType 2): the media's name and its time; the player has no picture.
 */
public class AudioMediaView extends BaseMediaView {
    /**
     * Assigned inside init, which BaseMediaView's constructor calls before this class's field
     * initializers would run. These fields must stay without initializers, or the views set in
     * init would be reset to null.
     */
    private TextView nameText;
    private TextView timeText;

    public AudioMediaView(Context context) {
        super(context);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        nameText = new TextView(context);
        timeText = new TextView(context);
        content.addView(nameText);
        content.addView(timeText);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Set before initPlayer so that onPrepared skips the video aspect-ratio step.
        mediaType = 2;
        updateTime(0, 0);
        initPlayer();
    }

    @Override
    public void setMediaName(String name) {
        nameText.setText(name);
    }

    @Override
    public void setMuted(boolean isMuted) {
        if (textureView != null) {
            textureView.setVolume(isMuted ? 0f : 1f, isMuted ? 0f : 1f);
        }
    }

    @Override
    public void reset() {
        updateTime(0, 0);
    }

    @Override
    public void attachPlayer() {
        // Audio only: the player's view is not shown.
    }

    @Override
    public KSYTextureView createPlayer() {
        return new KSYTextureView(getContext());
    }

    @Override
    public void adjustAspectRatio(int videoWidth, int videoHeight) {
    }

    @Override
    public void updateTime(long startTime, long endTime) {
        // Milliseconds are cut to whole seconds, so 65500 ms and 125000 ms show as 01:05/02:05.
        timeText.setText(formatTime((int) (startTime / 1000)) + "/" + formatTime((int) (endTime / 1000)));
    }
}
