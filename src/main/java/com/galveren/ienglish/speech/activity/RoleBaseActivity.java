/*
 * Plays a local audio file through a SpeechPlayer for screens that extend this class. playFile
 * stops the previous player, reads the whole file into memory, builds a new player on one lazily
 * created handler with a fixed audio configuration, and starts it, or shows a toast if the file
 * cannot be read. onPlayerStateChanged clears the playing flag, and onDestroy stops playback and
 * empties the handler queue.
 */
package com.galveren.ienglish.speech.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import com.galveren.flippedjxb.utils.ACache;
import com.galveren.flippedjxb.utils.FlippedjxbUtils;
import com.galveren.ienglish.speech.audio.AudioConfig;
import com.galveren.ienglish.speech.audio.SpeechPlayer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class RoleBaseActivity extends Activity {
    public ACache cache = null;

    public String bookId;
    public String moduleName;

    public boolean playing = false;
    private SpeechPlayer speechEngine;
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cache = ACache.get(this);
        moduleName = getIntent().getStringExtra("moduleName");
        bookId = getIntent().getStringExtra("bookID");
    }
    @Override
    public void onDestroy() {
        stopSpeech();
        if (handler != null) {
            // A null token removes every pending callback and message, so nothing queued runs
            // against the destroyed activity.
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }
    public void stopSpeech() {
        // Exceptions are swallowed, which also covers the case where no player has been created
        // yet.
        try{
            speechEngine.stop();
        }catch(Exception e){}
    }
    public synchronized void playFile(String lamePath){
        try{
            speechEngine.stop();
        }catch(Exception e){}
        if (handler == null) {
            handler = new RoleBaseHandler(this);
        }
        speechEngine = new SpeechPlayer(handler);
        AudioConfig config = createAudioConfig();
        speechEngine.setAudioConfig(config);
        byte[] audioData = readFileBytes(lamePath);
        speechEngine.setAudioData(audioData);
        speechEngine.prepare();
        // An unreadable file yields null, so the flag is cleared and a toast shown instead of
        // playing; an empty file gives a zero-length array and still reaches startPlayback.
        if(null == audioData){
            playing = false;
            FlippedjxbUtils.showToast(RoleBaseActivity.this, "文件未找到", 1000);
        }else{
            startPlayback();
        }
    }
    public void startPlayback(){
        playing = true;
        speechEngine.play();
    }
    public void onPlayerStateChanged(int state){
        String stateDes = "";
        // player state codes as reported by the player handler
        switch (state) {
            case 0:
                stateDes = "MPS_UNINIT";
                break;
            case 1:
                stateDes = "MPS_PREPARE";
                break;
            case 2:
                stateDes = "MPS_PLAYING";
                break;
            case 3:
                stateDes = "MPS_PAUSE";
                break;
            case 4:
                stateDes = "MPS_STOP";
                break;
        }

        // Unknown codes leave stateDes empty and the flag unchanged; only codes 4 and 0 clear it,
        // e.g. 4 maps to MPS_STOP and sets playing false, while 2 leaves it as startPlayback set
        // it.
        if(stateDes.equals("MPS_STOP")){
            playing = false;
        }else if(stateDes.equals("MPS_UNINIT")){
            playing = false;
        }
    }
    public AudioConfig createAudioConfig() {
        AudioConfig config = new AudioConfig();
        config.sampleRate = 16000;
        config.format = 2;
        config.channel = 2;
        return config;
    }

    /**
     * Reads the whole file into an array sized from File.length; a missing file only logs the
     * exception and returns null, and a read error returns null after the stream is closed.
     */
    public byte[] readFileBytes(String lamePath) {
        byte[] data = null;
        FileInputStream in = null;
        File file = new File(lamePath);
        if (file != null) {
            try {
                in = new FileInputStream(file);
            } catch (FileNotFoundException e1) {
                e1.printStackTrace();
            }

            if (in != null) {
                data = new byte[(int) file.length()];
                try {
                    in.read(data);
                } catch (IOException e) {
                    e.printStackTrace();
                    return null;
                } finally {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

        }
        return data;
    }
}
