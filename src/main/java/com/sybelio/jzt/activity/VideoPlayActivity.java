package com.sybelio.jzt.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.sybelio.jzt.R;

/** Plays a local video (extra "parent_play_local_url"), e.g. a chat's video message. */
public class VideoPlayActivity extends Activity {

    public static final String EXTRA_LOCAL_URL = "parent_play_local_url";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);
        VideoView videoView = (VideoView) findViewById(R.id.video_view);
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoPath(getIntent().getStringExtra(EXTRA_LOCAL_URL));
        videoView.start();
    }
}
