package com.sybelio.jzt.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.sybelio.utils.StringUtils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Plays a video a page asks for (playerVideo): its url with the page's HTTP headers (a JSON
 * object), full screen, landscape when orientation is 1. The title names the screen; the vid is
 * the news item the video belongs to.
 */
public class ParentCommonPlayerActivity extends Activity {

    public static final String EXTRA_TITLE = "extra_title";
    public static final String EXTRA_URL = "extra_url";
    public static final String EXTRA_VID = "extra_vid";
    public static final String EXTRA_HEADER = "extra_header";
    public static final String EXTRA_ORIENTATION = "extra_orientation";

    private VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getIntExtra(EXTRA_ORIENTATION, 0) == 1) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        if (!StringUtils.isEmpty(title)) {
            setTitle(title);
        }
        videoView = new VideoView(this);
        videoView.setMediaController(new MediaController(this));
        setContentView(videoView);
        String url = getIntent().getStringExtra(EXTRA_URL);
        if (StringUtils.isEmpty(url)) {
            finish();
            return;
        }
        videoView.setVideoURI(Uri.parse(url), headers(getIntent().getStringExtra(EXTRA_HEADER)));
        videoView.start();
    }

    private static Map<String, String> headers(String json) {
        Map<String, String> headers = new HashMap<String, String>();
        if (!StringUtils.isEmpty(json)) {
            try {
                JSONObject object = new JSONObject(json);
                Iterator<String> keys = object.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    headers.put(key, object.optString(key));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return headers;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoView != null) {
            videoView.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (videoView != null) {
            videoView.stopPlayback();
        }
    }
}
