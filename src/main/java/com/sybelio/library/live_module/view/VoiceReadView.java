/*
 * Drives one reusable dialog for two reading modes chosen by show. Voice read hands start and stop
 * to VoiceReadListener, while read sentence records with MediaRecorder itself and passes the file
 * path and length to submitRecordedAudio. The record button toggles through onRecordClick, and
 * setRecordState keeps the recording flag and the button text together. The room reports back
 * through showScore, showError, onReportSuccess and the mic methods, which check for null because
 * they can arrive before the panel was ever inflated. release stops a recording and closes every
 * dialog.
 */
package com.sybelio.library.live_module.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.sybelio.library.live.socket.kodec.ResponseMessage;
import com.sybelio.library.live_module.R;

import java.io.File;

/**
 * The room's reading panel. Voice read: the sample text is read aloud and scored by the room's
 * speech engine (startRecognition / setRecording). Read sentence: the reading is recorded to a
 * file for at most max_record_time seconds and handed to the room to upload and submit. Also
 * the score, errors, the first-time guide and the teacher's questionnaire page.
 */
public class VoiceReadView {
    private final Activity activity;
    private Dialog panel;
    private TextView textView;
    private TextView tipView;
    private TextView recordButton;
    private TextView errorView;
    private TextView scoreView;
    private VoiceReadListener listener;
    private boolean sentenceMode;
    private boolean recording;
    private MediaRecorder recorder;
    private File recordFile;
    private long recordStart;
    private int maxRecordSeconds;
    private Dialog guideDialog;
    private Dialog questionnaireDialog;

    /** Shown while a recorded sentence uploads. */
    public final ProgressPanel progressDialog;

    public VoiceReadView(Activity activity) {
        this.activity = activity;
        progressDialog = new ProgressPanel(activity);
    }

    /**
     * The panel is inflated once and reused. Each call resets the text, hides the last error and
     * score, and returns the button to idle, so a new round never shows the previous result.
     */
    private void show(String text, VoiceReadListener listener, boolean sentence, int maxSeconds) {
        this.listener = listener;
        sentenceMode = sentence;
        maxRecordSeconds = maxSeconds;
        if (panel == null) {
            View view = LayoutInflater.from(activity).inflate(R.layout.live_voice_read_panel, null);
            textView = (TextView) view.findViewById(R.id.live_voice_text);
            tipView = (TextView) view.findViewById(R.id.live_voice_tip);
            recordButton = (TextView) view.findViewById(R.id.live_voice_record);
            errorView = (TextView) view.findViewById(R.id.live_voice_error);
            scoreView = (TextView) view.findViewById(R.id.live_voice_score);
            recordButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRecordClick();
                }
            });
            panel = new Dialog(activity);
            panel.setContentView(view);
            // Not cancelable: the back key cannot close the panel, so it only goes away through
            // hideVoiceView.
            panel.setCancelable(false);
        }
        textView.setText(text);
        errorView.setVisibility(View.GONE);
        scoreView.setVisibility(View.GONE);
        setRecordState(false);
        setTipText("");
        panel.show();
    }

    private void onRecordClick() {
        if (sentenceMode) {
            if (recording) {
                stopSentenceRecording(true);
            } else {
                startSentenceRecording();
            }
        } else if (listener != null) {
            if (recording) {
                // The local state goes idle at once, without waiting for any reply from the
                // listener.
                listener.setRecording(true);
                setRecordState(false);
            } else {
                errorView.setVisibility(View.GONE);
                listener.startRecognition();
                setRecordState(true);
            }
        }
    }

    private void startSentenceRecording() {
        try {
            // The file name carries the start time in ms, so each recording gets a new file in the
            // app's cache dir.
            recordFile = new File(activity.getCacheDir(), "read_sentence_" + System.currentTimeMillis() + ".aac");
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(recordFile.getAbsolutePath());
            // A value of 0 (from a null max_record_time) sets no limit; for example, 30 makes the
            // recorder stop itself after 30000 ms.
            if (maxRecordSeconds > 0) recorder.setMaxDuration(maxRecordSeconds * 1000);
            recorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {
                @Override
                public void onInfo(MediaRecorder mr, int what, int extra) {
                    // Comparing with the current recorder ignores a late callback from a recorder
                    // that was already released and replaced.
                    if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED && mr == recorder) {
                        stopSentenceRecording(true);
                    }
                }
            });
            recorder.prepare();
            recorder.start();
            // uptimeMillis starts the clock for the reported length; it does not advance during
            // deep sleep.
            recordStart = SystemClock.uptimeMillis();
            setRecordState(true);
        } catch (Exception e) {
            // On failure the half-set-up recorder is released, so stopSentenceRecording later sees
            // null and does nothing.
            if (recorder != null) {
                recorder.release();
                recorder = null;
            }
            showError("录音失败", String.valueOf(e.getMessage()));
        }
    }

    private void stopSentenceRecording(boolean submit) {
        // Does nothing when no recording is running, so stopReadSentence and release can call it
        // in any state.
        if (recorder == null) return;
        long time = SystemClock.uptimeMillis() - recordStart;
        // The measured length is capped at the limit; for example, a 30 s limit with 30250 ms
        // measured gives 30000.
        if (maxRecordSeconds > 0) time = Math.min(time, maxRecordSeconds * 1000L);
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // MediaRecorder.stop throws RuntimeException when no valid audio was captured, for
            // example on a stop right after start; such a recording is released but not submitted.
            submit = false;
        }
        recorder.release();
        recorder = null;
        setRecordState(false);
        if (submit && listener != null) {
            // The progress sign stays up until onReportSuccess closes it.
            progressDialog.show();
            listener.submitRecordedAudio(recordFile.getAbsolutePath(), time);
        }
    }

    public void showVoiceRead(String text, VoiceReadListener listener) {
        show(text, listener, false, 0);
    }

    /**
     * Same as showVoiceRead; the panel does not change with orientation.
     */
    public void showVoiceReadLand(String text, VoiceReadListener listener) {
        show(text, listener, false, 0);
    }

    public void showReadSentence(String text, Integer maxRecordTime, VoiceReadListener listener) {
        show(text, listener, true, maxRecordTime == null ? 0 : maxRecordTime);
    }

    public void showReadSentenceLand(String text, Integer maxRecordTime, VoiceReadListener listener) {
        show(text, listener, true, maxRecordTime == null ? 0 : maxRecordTime);
    }

    /** The teacher ended the read sentence: a recording in progress is dropped. */
    public void stopReadSentence() {
        stopSentenceRecording(false);
        hideVoiceView();
    }

    public void setRecordState(boolean recording) {
        this.recording = recording;
        if (recordButton != null) recordButton.setText(recording ? "停止" : "开始录音");
    }

    public void setTipText(String tip) {
        if (tipView != null) tipView.setText(tip);
    }

    public void showError(String title, String message) {
        if (errorView == null) return;
        errorView.setText(title + " " + message);
        errorView.setVisibility(View.VISIBLE);
    }

    public void showScore(int score, int orientation) {
        if (scoreView == null) return;
        scoreView.setText(score + "分");
        scoreView.setVisibility(View.VISIBLE);
        // A score can arrive after the panel was hidden, so the panel is shown again to let the
        // score be seen.
        if (panel != null && !panel.isShowing()) panel.show();
    }

    public void onReportSuccess() {
        progressDialog.close();
        setTipText("提交成功");
        hideVoiceView();
    }

    public void onMicOn() {
        if (recordButton != null) recordButton.setEnabled(true);
    }

    public void onMicOff() {
        if (recordButton != null) recordButton.setEnabled(false);
    }

    public void hideVoiceView() {
        if (panel != null && panel.isShowing()) panel.dismiss();
    }

    public Dialog getGuideDialog() {
        if (guideDialog == null) {
            // Built once and cached; later calls return the same dialog.
            guideDialog = new AlertDialog.Builder(activity).setTitle("跟读说明")
                    .setMessage("点击“开始录音”朗读上面的句子，读完再点一次。").setPositiveButton("知道了", null).create();
        }
        return guideDialog;
    }

    public void showQuestionnaire(int orientation, ResponseMessage.QuestionnaireBroadcast broadcast) {
        // Dismissing the previous questionnaire runs its dismiss listener, which destroys its
        // WebView; each call then builds a fresh one.
        if (questionnaireDialog != null) questionnaireDialog.dismiss();
        final WebView web = new WebView(activity);
        web.getSettings().setJavaScriptEnabled(true);
        web.loadUrl(broadcast.questionnaire_url);
        questionnaireDialog = new Dialog(activity);
        questionnaireDialog.setContentView(web);
        questionnaireDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // This WebView belongs to this dialog alone, so it is destroyed with the dialog.
                web.destroy();
            }
        });
        questionnaireDialog.show();
    }

    public void release() {
        stopSentenceRecording(false);
        hideVoiceView();
        progressDialog.close();
        if (questionnaireDialog != null) questionnaireDialog.dismiss();
    }

    /** The waiting sign while a recording uploads. */
    public static final class ProgressPanel {
        private final ProgressDialog dialog;

        ProgressPanel(Activity activity) {
            dialog = new ProgressDialog(activity);
            dialog.setMessage("正在提交…");
        }

        /**
         * Package-private: only VoiceReadView shows it, on submit, while the room closes it
         * through close.
         */
        void show() {
            dialog.show();
        }

        /**
         * Only a showing dialog is dismissed, so repeated calls from release and onReportSuccess
         * do nothing.
         */
        public void close() {
            if (dialog.isShowing()) dialog.dismiss();
        }
    }
}
