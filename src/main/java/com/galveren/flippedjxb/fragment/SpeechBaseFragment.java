/*
 * Abstract base fragment for speech-evaluation screens. onActivityCreated builds an evaluator, a
 * MediaPlayer and a per-module database from the hosting activity's intent extras, and onDestroy
 * releases them. configureEvaluator loads evaluator parameters from the "ise_settings"
 * preferences. applyResult parses the evaluator's XML result and flattens its words into parallel
 * comma-separated word and score strings via buildScoreStrings, which highlightSentence then uses
 * to color the sentence. playFile reads a whole file into memory and plays it as 16 kHz mono
 * 16-bit PCM through a SpeechPlayer, with isPlaying tracking playback. Subclasses supply
 * onSpeechResult.
 */
package com.galveren.flippedjxb.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.AudioFormat;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.iflytek.cloud.EvaluatorResult;
import com.iflytek.cloud.SpeechEvaluator;
import com.iflytek.ise.result.Result;
import com.iflytek.ise.result.xml.XmlResultParser;
import com.iflytek.ise.result.entity.Sentence;
import com.iflytek.ise.result.entity.Word;
import com.galveren.flippedjxb.bean.GDScore;
import com.galveren.flippedjxb.bean.RCScore;
import com.galveren.flippedjxb.bean.RScore;
import com.galveren.flippedjxb.bean.SRScore;
import com.galveren.flippedjxb.bean.VoiceEntity;
import com.galveren.ienglish.speech.audio.AudioConfig;
import com.galveren.ienglish.speech.audio.SpeechPlayer;
import com.galveren.flippedjxb.sdk.R;
import com.galveren.flippedjxb.sdk.manager.AppSession;
import com.galveren.flippedjxb.sdk.manager.BookDownloadState;
import com.galveren.flippedjxb.sdk.util.AppStorage;
import com.galveren.flippedjxb.sdk.util.ScreenMetrics;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Implements DbUpgradeListener because dbHelper is created with this fragment as its upgrade
 * listener, so onUpgrade below runs when the database version rises.
 */
public abstract class SpeechBaseFragment extends Fragment implements DbUtils.DbUpgradeListener {
    public String audioPath;

    public SpeechEvaluator speechEvaluator;
    private SpannableStringBuilder highlighted;

    public DbUtils dbHelper;

    private String category;
    private String language;
    private String resultLevel;
    public String[] scores;
    public AppStorage preferences = null;

    public Dialog progressDialog;
    public MediaPlayer mediaPlayer = null;
    public boolean isPlaying = false;
    public boolean isRecording = false;
    /**
     * Filled from the activity's intent extras in onActivityCreated, and null when an extra is
     * absent.
     */
    public String classFilePath, averUrl, action, module, vmainUrl, dateUrl, bookId, moduleName, userId;
    /**
     * Defaults to 1 when the "type" extra is missing. applyResult passes it to highlightSentence
     * as systemLevel.
     */
    public int type;
    public ArrayList<String> learnMenu;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The evaluator exists only from this point, so configureEvaluator and applyResult must
        // not run before onActivityCreated.
        speechEvaluator = SpeechEvaluator.createEvaluator(getActivity(), null);
        mediaPlayer = new MediaPlayer();
        preferences = AppStorage.getInstance(getActivity());
        classFilePath = getActivity().getIntent().getStringExtra("classFilePath");
        averUrl = getActivity().getIntent().getStringExtra("averUrl");
        type = getActivity().getIntent().getIntExtra("type", 1);
        bookId = getActivity().getIntent().getStringExtra("bookId");
        action = getActivity().getIntent().getStringExtra("action");
        module = getActivity().getIntent().getStringExtra("module");
        vmainUrl = getActivity().getIntent().getStringExtra("vmainUrl");
        dateUrl = getActivity().getIntent().getStringExtra("dateUrl");
        moduleName = getActivity().getIntent().getStringExtra("moduleName");
        userId = BookDownloadState.parse(AppSession.getInstance().getUserInfo()).getUserID();
        learnMenu = getActivity().getIntent().getStringArrayListExtra("learnMenu");

        progressDialog = new Dialog(getActivity(), R.style.dialog);
        progressDialog.setCancelable(false);
        progressDialog.setContentView(R.layout.ienglish_ui_progress_dialog);
        progressDialog.show();
        // Each module gets its own database, learn.db, in the folder classFilePath + encoded
        // module name + "/db". It is opened at version 1 with this fragment handling upgrades.
        dbHelper = DbUtils.create(getActivity(), classFilePath + ScreenMetrics.encodeModuleDir(moduleName) +"/db", "learn.db", 1,this);
        progressDialog.dismiss();
    }

    @Override
    public void onDestroy() {
        if(mediaPlayer != null){
            mediaPlayer.stop();
            mediaPlayer.release();
        }
        if(speechEvaluator != null){
            speechEvaluator.destroy();
        }
        // Runs after the evaluator is destroyed. stopAudio swallows any exception, which covers a
        // fragment that never played audio.
        stopAudio();
        if (dbHelper != null) {
            dbHelper.close();
            dbHelper = null;
        }
        if (handler != null) {
            // A null token removes every pending callback and message, so nothing queued on the
            // handler runs after the fragment is destroyed.
            handler.removeCallbacksAndMessages(null);
        }
        if(playbackThread != null) {
            playbackThread.interrupt();
        }
        if(progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        super.onDestroy();
    }

    public void stopAudio(){
        try{
            audioPlayer.stop();}catch (Exception e){}
    }

    public abstract void onSpeechResult(String result);

    /**
     * scores[0] holds words and scores[1] holds scores at matching comma positions. Each word is
     * searched in the lowercased sentence from the end of the previous match, so a repeated word
     * matches its next occurrence. Example: sen "i like it", words "i,like,it", scores
     * "4.5,3.0,2.0". "i" at 0 scores 90 and is green, "like" at 2 scores 60 and is blue, "it" at 7
     * scores 40 and is red.
     */
    public SpannableStringBuilder highlightSentence(String sen, String[] scores, int systemLevel) {
        highlighted = new SpannableStringBuilder("");
        highlighted.append(sen);
        try{
            String[] score = scores[1].split(",");
            String[] content = scores[0].split(",");
            int color;
            int linePos = 0;
            int n=0;
            for (int j = 0; j < content.length; j++) {
                int pos = sen.toLowerCase().indexOf(content[j], n);
                if (pos != -1) {//在句子中找到该单词
                    n = pos + content[j].length();
                    int start = pos;
                    int end = n;
                    // The score is scaled by 20 and the cast truncates it. 2.95 becomes 59, which
                    // is red; 3.0 becomes 60, which is blue.
                    int wordScore = (int) (Float.valueOf(score[j]) * 20.0F);
                    if (wordScore < 60)//不及格
                        color = Color.RED;
                    else if (wordScore >= 80)//优秀
                        color = Color.GREEN;
                    else
                        color = Color.BLUE;//良好、及格
                    ForegroundColorSpan span = new ForegroundColorSpan(color);
                    highlighted.setSpan(span, start, end, 0);
                    linePos = end;
                } else {//句子中未找到该单词
                    // A word that is not found paints everything from the last matched end to the
                    // end of the sentence red. Later words then search from n, which is unchanged.
                    int start = linePos;
                    int end = sen.length();
                    ForegroundColorSpan span  = new ForegroundColorSpan(Color.RED);
                    highlighted.setSpan(span, start, end, 0);
                    linePos = end;
                }
            }
        } catch (Exception e) {
            // Any failure, such as a score array shorter than the word array or a non-numeric
            // score, turns the whole sentence red. Spans set before the failure stay in place.
            ForegroundColorSpan span  = new ForegroundColorSpan(Color.RED);
            highlighted.setSpan(span, 0, sen.length(), 0);
        }
        return highlighted;
    }

    /**
     * Does nothing while the fragment is detached. Each missing preference falls back to the
     * default shown. The argument is set as the evaluator's ise_audio_path, not as the text to
     * evaluate.
     */
    public void configureEvaluator(String text) {
        if (getActivity() != null) {
            SharedPreferences pref = getActivity().getSharedPreferences(
                    "ise_settings", Activity.MODE_PRIVATE);
            // 设置评测语言
            language = pref.getString("language", "en_us");
            category = pref.getString("category", "read_sentence");
            //设置结果等级
            resultLevel = pref.getString("result_level", "complete");

            // 设置前后端点
            String vadBos = pref.getString("vad_bos", "5000");
            String vadEos = pref.getString("vad_eos", "2000");
            // 语音输入超时时间
            String speechTimeout = pref.getString("speech_timeout", "16000");

            // 设置评测语言
            speechEvaluator.setParameter("language", language);
            // 设置需要评测的类型
            speechEvaluator.setParameter("category", category);
            // 设置文本编码
            speechEvaluator.setParameter("text_encoding", "utf-8");
            // 设置静音超时时间，即用户多长时间不说话则当做超时处理
            speechEvaluator.setParameter("vad_bos", vadBos);
            // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入，
            // 自动停止录音
            speechEvaluator.setParameter("vad_eos", vadEos);
            // 设置语音输入超时时间，即用户最多可以连续说多长时间；
            speechEvaluator.setParameter("speech_timeout", speechTimeout);
            //设置结果等级
            speechEvaluator.setParameter("result_level", resultLevel);
            speechEvaluator.setParameter("ise_audio_path",text);
        }
    }

    public int toSeconds(int totalSeconds) {
        // The argument is treated as milliseconds and the result is whole seconds: 125000 gives
        // 125.
        return totalSeconds / 1000;
    }

    /**
     * A new player is created on each playFile call. The handler is created once and shared by all
     * of them.
     */
    private SpeechPlayer audioPlayer;
    private Handler handler;
    public Thread playbackThread;
    public int currentIndex;
    public String statusText;
    /**
     * Synchronized so two calls cannot interleave stopping and replacing audioPlayer. The previous
     * player is stopped first, and the exception on the first call, when no player exists yet, is
     * swallowed. If the file cannot be read, a toast is shown and playback never starts.
     */
    public synchronized void playFile(String path) {
        try{
            audioPlayer.stop();}catch (Exception e){}
        if (handler == null) {
            handler = new ProgressHandler(this);
        }
        audioPlayer = new SpeechPlayer(handler);
        AudioConfig conf = createAudioConfig();
        audioPlayer.setAudioConfig(conf);

        // The whole file, header included if it has one, becomes the player's data and is
        // interpreted with the format from createAudioConfig.
        byte[] audioBytes = readFileBytes(path);
        audioPlayer.setAudioData(audioBytes);
        audioPlayer.prepare();
        if (audioBytes == null) {
            isPlaying = false;
            ScreenMetrics.showToast(getActivity(), "文件未找到", 1000);
            return;
        }
        startPlayback();
    }

    public void startPlayback() {
        // Set before play() so code checking isPlaying sees it at once. It is cleared only in
        // onPlayerStateChanged, in playFile's unreadable-file branch, or by outside code.
        isPlaying = true;
        // Play audio
        audioPlayer.play();
    }

    /**
     * Maps state codes 0 to 4 to names. Only 4 (stop) and 0 (uninit) clear isPlaying; any other
     * code leaves it unchanged.
     */
    public void onPlayerStateChanged(int state){
        String status = "";
        switch (state) {
            case 0:
                status = "MPS_UNINIT";
                break;
            case 1:
                status = "MPS_PREPARE";
                break;
            case 2:
                status = "MPS_PLAYING";
                break;
            case 3:
                status = "MPS_PAUSE";
                break;
            case 4:
                status = "MPS_STOP";
                break;
        }

        if(status.equals("MPS_STOP")){
            this.isPlaying = false;
        }else if(status.equals("MPS_UNINIT")){
            this.isPlaying = false;
        }
    }

    public AudioConfig createAudioConfig() {
        AudioConfig conf = new AudioConfig();
        // 16000 samples per second × 2 bytes × 1 channel = 32000 bytes per second of audio.
        conf.sampleRate = 16000;
        conf.channel = AudioFormat.CHANNEL_CONFIGURATION_MONO;
        conf.format = AudioFormat.ENCODING_PCM_16BIT;
        return conf;
    }

    /**
     * Returns null when the file cannot be opened or a read throws. Otherwise it returns an array
     * sized to the file length, filled by one read call.
     */
    public byte[] readFileBytes(String path) {
        byte[] audioBytes = null;
        File wavFile = new File(path);

        if(wavFile != null){
            FileInputStream wavStream = null;
            try {
                wavStream = new FileInputStream(wavFile);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return null;
            }

            // Read WAV bytes
            if (wavStream != null)
            {
                audioBytes = new byte[(int) wavFile.length()];
                try {
                    wavStream.read(audioBytes);
                } catch (IOException e) {
                    e.printStackTrace();
                    return null;
                } finally {
                    // Closes the stream on both success and failure. A close error is ignored so
                    // the bytes already read are still returned.
                    try { wavStream.close(); } catch (IOException e) {}
                }
            }
        }
        return audioBytes;
    }

    @Override
    public void onUpgrade(DbUtils databaseHelper, int oldVersion, int newVersion) {
        // The four score tables are dropped, not migrated, whenever the version rises. They share
        // one try, so a DbException skips the tables after the failing one.
        if (newVersion > oldVersion) {
            try {
                databaseHelper.dropTable(GDScore.class);
                databaseHelper.dropTable(RCScore.class);
                databaseHelper.dropTable(RScore.class);
                databaseHelper.dropTable(SRScore.class);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds {words, scores}, each comma-terminated, in the order highlightSentence expects.
     * Sentences with no words add nothing. Example: word_count 3 with words sil, hello, world, sil
     * and content "hello world" gives "hello,world,," and "s1,s2,0.0,", padding the one unmatched
     * slot.
     */
    public String[] buildScoreStrings(ArrayList<Sentence> sentences) {
        String scoreStr = "";
        String contentStr = "";
        for (int i = 0; i < sentences.size(); i++) {//获取打分值
            if (sentences.get(i).word_count > 0) {
                ArrayList<Word> words = sentences.get(i).words;
                int l = 0;
                for (int k = 0; k < words.size(); k++) {
                    // Skips "sil" and "fil" entries, so they never take a slot.
                    if (words.get(k).content.equals("sil") || words.get(k).content.equals("fil"))
                        continue;
                    // A plain substring test, so a word inside a longer word of the sentence still
                    // counts.
                    if (sentences.get(i).content.contains(words.get(k).content)) {
                        scoreStr += words.get(k).total_score + ",";
                        contentStr += words.get(k).content + ",";
                        l++;
                    }
                    if (l == sentences.get(i).word_count) {
                        break;
                    }
                }
                // Pads with score 0.0 and empty content until the sentence has word_count entries,
                // so highlightSentence scores missing words as red.
                if (l < sentences.get(i).word_count) {
                    for (int j = 0; j < sentences.get(i).word_count - l; j++) {
                        scoreStr += "0.0,";
                        contentStr += ",";
                    }
                }
            }
        }
        return new String[]{contentStr, scoreStr};
    }



    /**
     * Stores a sentence's final scoring result on its item: the score (0-100), the words and their
     * scores for the score list, the highlighted sentence. Gives false (nothing stored) when the
     * result can't be read or too little voice was heard.
     */
    public boolean applyResult(VoiceEntity.VoiceItem item, EvaluatorResult evaluatorResult) {
        Result result = new XmlResultParser().parse(evaluatorResult.getResultString());
        if (result == null || result.is_rejected) {
            return false;
        }
        // Built before highlighting, because highlightSentence reads these two strings by index.
        String[] scoreStrings = buildScoreStrings(result.sentences);
        item.setScore(result.getRating());
        item.setPointCnt(scoreStrings[0]);
        item.setPoint(scoreStrings[1]);
        item.setSsb(highlightSentence(item.getText(), scoreStrings, type));
        return true;
    }
}
