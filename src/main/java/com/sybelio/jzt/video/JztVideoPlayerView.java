package com.sybelio.jzt.video;

import android.content.Context;
import android.util.AttributeSet;

import com.sybelio.exoplayer.JCVideoPlayer;

/** The app's video player view (the intro video): the shared player, placed from a layout. */
public class JztVideoPlayerView extends JCVideoPlayer {

    public JztVideoPlayerView(Context context) {
        super(context);
    }

    public JztVideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
