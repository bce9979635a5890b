/*
 * Landscape variant of VideoActivity that sets its layout, takes its size from VideoDimensions and
 * turns on the auto-hiding controls before calling super.onCreate, which reads all three straight
 * away.
 */
package com.galveren.flippedjxb.activity;

import android.os.Bundle;

import com.galveren.flippedjxb.sdk.R;
import com.galveren.flippedjxb.sdk.util.VideoDimensions;

public class VideoLandscapeActivity extends VideoActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_ienglish_video_l);
        setVideoHeight(VideoDimensions.getVideoHeight(this));
        setVideoWidth(VideoDimensions.getVideoWidth(this));
        setControlsEnabled(true);
        super.onCreate(savedInstanceState);
    }

}
