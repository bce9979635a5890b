/*
 * Shows the best-score list passed in the intent and plays back recorded audio files when the list
 * asks. SpeechBestScoreLl calls onPlayRequest with a path. playAudio then releases any previous
 * SpeechPlayer, builds a new one on a shared handler, reads the whole file into memory and starts
 * playback only if the read succeeded. onPlayerState clears the playing flag for states 0 and 4,
 * and onDestroy releases the player and drops pending handler messages.
 */
package com.galveren.ienglish.speech.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.galveren.flippedjxb.utils.FlippedjxbUtils;
import com.galveren.flippedjxb.utils.SDKAppManager;
import com.galveren.ienglish.speech.R;
import com.galveren.ienglish.speech.model.SpeechBestScoreItem;
import com.galveren.ienglish.speech.config.SpeechConfig;
import com.galveren.ienglish.speech.audio.AudioConfig;
import com.galveren.ienglish.speech.audio.SpeechPlayer;
import com.galveren.ienglish.speech.view.SpeechBestScoreLl;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

public class SpeechBestScoreActivity extends Activity implements View.OnClickListener, SpeechBestScoreLl.SpeechBestScoreListener {
    private SpeechBestScoreLl scoreLayout;
    private ArrayList<SpeechBestScoreItem> bestScores;
    private SpeechConfig speechConfig;
    private Handler handler;
    private SpeechPlayer player;
    /**
     * Public flag, set true in startPlayback and false when the file is missing or onPlayerState
     * receives 0 or 4.
     */
    public boolean playing = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SDKAppManager.getManager().addActivity(this);
        setContentView(R.layout.activity_ienglish_speech_bestscore);
        findViewById(R.id.btn_leftTop_back).setOnClickListener(this);
        bestScores = (ArrayList<SpeechBestScoreItem>) getIntent().getSerializableExtra("speechBestScore");
        speechConfig = (SpeechConfig) getIntent().getSerializableExtra("speechConfig");
        scoreLayout = (SpeechBestScoreLl) findViewById(R.id.speech_score_ll);
        scoreLayout.setSpeechBestScoreListener(this);
        scoreLayout.setSpeechBestSores(bestScores);
        scoreLayout.setSpeechConfig(speechConfig);
    }

    @Override
    protected synchronized void onDestroy() {
        // On a screen that never played, player is null; the null check and try block let
        // destruction continue either way.
        try {
            if (this.player != null)
                this.player.release();
        } catch (Exception e) {
        }
        this.player = null;
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        finish();
    }

    /**
     * 播放语音文件请求
     */
    @Override
    public void onPlayRequest(String path) {
        playAudio(path);
    }

    /**
     * 播放语音文件
     */
    public synchronized void playAudio(String path) {
        try {
            // On the first call player is null, and the resulting exception is swallowed so a
            // fresh player is always built.
            this.player.release();
        } catch (Exception e) {
        }
        // The handler is created once and shared by every player, so the single
        // removeCallbacksAndMessages in onDestroy covers messages from all of them.
        if (handler == null)
            handler = new SpeechBestScoreHandler(this);
        this.player = new SpeechPlayer(handler);
        AudioConfig audioConfig = this.createPlayerConfig();
        this.player.setAudioConfig(audioConfig);
        byte[] audioData = this.readFileBytes(path);
        this.player.setAudioData(audioData);
        // prepare runs even with null data; only non-null data reaches startPlayback.
        this.player.prepare();

        if (audioData == null) {
            playing = false;
            FlippedjxbUtils.showToast(SpeechBestScoreActivity.this, "文件未找到", 1000);
        } else {
            startPlayback();
        }
    }

    public void startPlayback() {
        playing = true;
        this.player.play();
    }

    public void onPlayerState(int state) {
        String desc = "";
        // Maps states 0 to 4 onto names; only 0 (MPS_UNINIT) and 4 (MPS_STOP) clear playing, while
        // other or unknown states leave it unchanged.
        switch (state) {
            case 0:
                desc = "MPS_UNINIT";
                break;
            case 1:
                desc = "MPS_PREPARE";
                break;
            case 2:
                desc = "MPS_PLAYING";
                break;
            case 3:
                desc = "MPS_PAUSE";
                break;
            case 4:
                desc = "MPS_STOP";
                break;
        }
        if (desc.equals("MPS_STOP")) {
            playing = false;
        } else if (desc.equals("MPS_UNINIT")) {
            playing = false;
        }
    }

    public AudioConfig createPlayerConfig() {
        AudioConfig audioConfig = new AudioConfig();
        // Playback runs at 16000 Hz.
        audioConfig.sampleRate = 16000;
        audioConfig.channel = 2;
        audioConfig.format = 2;
        return audioConfig;
    }

    /**
     * Returns null when the file cannot be opened or read; otherwise the array is sized to the
     * file length and filled by a single read, and the stream is closed in finally.
     */
    public byte[] readFileBytes(String filePath) {
        byte[] audioDataBuffer = null;
        File audioFile = new File(filePath);
        FileInputStream fis = null;
        if (audioFile != null) {
            try {
                fis = new FileInputStream(audioFile);
            } catch (FileNotFoundException e1) {
                e1.printStackTrace();
                return audioDataBuffer;
            }
            if (fis != null) {
                byte[] buffer = new byte[(int) audioFile.length()];
                try {
                    fis.read(buffer);
                } catch (IOException e) {
                    e.printStackTrace();
                    return audioDataBuffer;
                } finally {
                    try {
                        fis.close();
                    } catch (IOException closeError) {
                    }
                }
                audioDataBuffer = buffer;
            }
        }
        return audioDataBuffer;
    }
}
