/*
 * Records a voice message while a press-to-speak button is held, and shows this view as the hint
 * during the recording. The host's touch handler passes each event to onPressToSpeakBtnTouch. A
 * down event starts a MediaRecorder writing a new AMR file, and move events switch the hint text.
 * An up event stops the recording and either reports the file with its length in whole seconds or
 * deletes it. start and stop share the recorder, the file and the start time, which hold one
 * recording at a time.
 */
package com.sybelio.jzt.activity.chat.easeview.easeui.widget;

import android.content.Context;
import android.media.MediaRecorder;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.hyphenate.util.PathUtil;
import com.sybelio.jzt.R;

import java.io.File;

/**
 * "Press to speak": recording while the button is held (AMR into the chat's voice folder), the
 * hint over the chat while it lasts; on release a recording of a second or more goes to the
 * listener, a shorter one or a release outside the button is dropped.
 */
public class EaseVoiceRecorderView extends TextView {

    public interface VoiceRecordListener {
        void onVoiceRecordComplete(String voiceFilePath, int voiceTimeLength);
    }

    /**
     * Null when no recording is running or when setting up the recorder failed; stop checks this
     * and returns 0 at once.
     */
    private MediaRecorder recorder;
    /**
     * The output of the current recording. It is set to null when start or stop fails, so the up
     * handler then neither reports nor deletes it.
     */
    private File file;
    private long startTime;

    public EaseVoiceRecorderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Hidden until a recording starts; start and stop switch it on and off.
        setVisibility(INVISIBLE);
    }

    public boolean onPressToSpeakBtnTouch(View v, MotionEvent event, VoiceRecordListener listener) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                v.setPressed(true);
                start();
                return true;
            case MotionEvent.ACTION_MOVE:
                // event.getY() is below zero once the finger has moved above the top of the
                // touched view, and the hint then says that releasing will cancel.
                setText(event.getY() < 0 ? R.string.chat_voice_release_to_cancel : R.string.chat_voice_move_up_to_cancel);
                return true;
            case MotionEvent.ACTION_UP:
                v.setPressed(false);
                int seconds = stop();
                // A release above the button, a recording shorter than one whole second, or a
                // failed recording deletes the file. For example, a 2700 ms hold released on the
                // button reports 2 seconds.
                if (event.getY() >= 0 && seconds >= 1 && file != null) {
                    listener.onVoiceRecordComplete(file.getAbsolutePath(), seconds);
                } else if (file != null) {
                    file.delete();
                }
                return true;
            default:
                // Any other action, such as a cancel, ends the recording and returns the event
                // unconsumed.
                stop();
                return false;
        }
    }

    private void start() {
        // The current time in milliseconds gives each recording its own file name in the voice
        // folder.
        file = new File(PathUtil.getInstance().getVoicePath(), "voice" + System.currentTimeMillis() + ".amr");
        try {
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(file.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            // On any setup failure the half-built recorder is released and both fields are
            // cleared. The hint still shows, and the later stop returns 0.
            if (recorder != null) {
                recorder.release();
            }
            recorder = null;
            file = null;
        }
        startTime = System.currentTimeMillis();
        setText(R.string.chat_voice_move_up_to_cancel);
        setVisibility(VISIBLE);
    }

    private int stop() {
        setVisibility(INVISIBLE);
        if (recorder == null) {
            return 0;
        }
        try {
            // MediaRecorder.stop throws a RuntimeException when no valid audio was captured, as on
            // a very short press. The file is then unusable, so it is deleted and cleared.
            recorder.stop();
        } catch (RuntimeException e) {
            file.delete();
            file = null;
        }
        recorder.release();
        recorder = null;
        // Whole seconds, truncated: a 2700 ms hold gives 2, and a 950 ms hold gives 0, which the
        // up handler drops.
        return (int) ((System.currentTimeMillis() - startTime) / 1000);
    }
}
