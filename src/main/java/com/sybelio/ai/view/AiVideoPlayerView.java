package com.sybelio.ai.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.sybelio.exoplayer.JCVideoPlayer;

/**
 * Video player of the lesson video questions: the player with a cover picture over it that
 * shows before playback (or instead of it when there is no video).
 */
public class AiVideoPlayerView extends JCVideoPlayer {

    private ImageView coverView;

    public AiVideoPlayerView(Context context) {
        super(context);
    }

    public AiVideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Adds the cover over the video. */
    public void initView() {
        if (coverView == null) {
            coverView = new ImageView(getContext());
            coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            addView(coverView, new LayoutParams(-1, -1, Gravity.CENTER));
        }
        coverView.setVisibility(GONE);
    }

    /** The cover to show until the video plays. */
    public void setCoverUrl(String url) {
        if (coverView != null && !TextUtils.isEmpty(url)) {
            Glide.with(getContext()).load(url).into(coverView);
            coverView.setVisibility(VISIBLE);
        }
    }

    /** Shows the cover alone (no video to play). */
    public void showCover(String url) {
        initView();
        setCoverUrl(url);
        coverView.setVisibility(VISIBLE);
    }

    @Override
    public void startVideo() {
        if (coverView != null) {
            coverView.setVisibility(GONE);
        }
        super.startVideo();
    }
}
