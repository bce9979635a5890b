/*
 * On creation, reads the path in the localUrl field and builds an intent for
 * ParentCommonPlayerActivity, adding that file's path under the external storage root when the
 * field is not empty. It then starts that player at once. As an AudioPlayListener it only logs
 * each state, progress and buffer callback. On pause it stops the shared WebAudioPlayer instance
 * and detaches itself from it.
 */
package com.sybelio.jzt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.widget.EditText;

import com.sybelio.log.Logger;
import com.sybelio.jzt.MyBaseActivity;
import com.sybelio.jzt.R;
import com.sybelio.jzt.audio.AudioPlayListener;
import com.sybelio.jzt.audio.WebAudioPlayer;
import com.sybelio.jzt.audio.PlayState;
import com.sybelio.utils.StringUtils;

import java.io.File;

/**
 * des:视频测试类
 */

public class AudioTestActivity extends MyBaseActivity implements AudioPlayListener {

    private String testAudioUrl = "http://v.media.example/wechat_res/audio_MzA3OTc5NTE3Nl8yNjUxMjEyNTI1.mp3";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_test);
        EditText localUrlEditText = findViewById(R.id.localUrl);
        String localDir = Environment.getExternalStorageDirectory().getAbsolutePath();

        // The field is read right after the layout is inflated, before any user input, so the path
        // is whatever text the layout gives the view.
        String localPath = localUrlEditText.getText().toString();
        Intent intent = new Intent(this, ParentCommonPlayerActivity.class);
        // An empty field adds no EXTRA_URL extra. For input "a.mp3" the URL is the external
        // storage root, a separator, then "a.mp3".
        if (!StringUtils.isEmpty(localPath)) {
            //有输入内容时，播放外部存储下的本地文件
            String url = localDir + File.separator + localPath;
            intent.putExtra(ParentCommonPlayerActivity.EXTRA_URL, url);
        }

        // The player starts during onCreate, so every creation of this activity launches it, with
        // or without a URL.
        startActivity(intent);

        // Looks up the same localUrl view again; text set here cannot change the intent already
        // started above.
        EditText audioLocalUrlEditText = findViewById(R.id.localUrl);
        audioLocalUrlEditText.setText("111.mp4");

    }


    @Override
    protected void onPause() {
        super.onPause();
        // Stops playback on the app-wide singleton first, then unregisters this listener so later
        // callbacks do not reach a paused activity.
        WebAudioPlayer.getInstance().stop();
        WebAudioPlayer.getInstance().removeListener(this);
    }


    @Override
    public void onPlayStateChanged(String videoId, PlayState playState) {
        // Only logs; the videoId value is printed under the url label.
        Logger.info("AudioTestActivity--onExoPlayState", "status:" + playState + "  url:" + videoId);

    }

    @Override
    public void onPlayProgress(String url, int currentPosition, int duration) {
        Logger.info("AudioTestActivity--onExoPlayProgress", "duration:" + duration + ",currentPosition:" + currentPosition + ",url:" + url);

    }

    @Override
    public void onBufferProgress(String url, int bufferingPosition, int duration) {
        Logger.info("AudioTestActivity--onExoPlayBufferProgress", "duration:" + duration + ",bufferingPostion:" + bufferingPosition + ",url:" + url);
    }

    @Override
    public void onExoBufferProgress(String url, int progress) {
        Logger.info("AudioTestActivity--onExoBufferProgress", "progress:" + progress + ",url:" + url);
    }
}
