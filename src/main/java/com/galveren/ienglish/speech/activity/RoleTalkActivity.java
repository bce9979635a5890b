/*
 * Runs a role-play speaking lesson that plays one lesson video and lists its captions. The learner
 * can read one role aloud for scoring, replay their recordings over the video, or just watch.
 * onCreate and onNewIntent each call loadIntentData then loadContent. loadContent parses the
 * caption file, builds the list adapter and starts a background score-loading thread. Clicks set
 * playMode (0 read-aloud with evaluation, 1 replay, 2 plain playback) and post it to playHandler.
 * The sync methods compare the video position with each caption's start and end milliseconds to
 * highlight, mute, pause or start an evaluation. pausePlayback is the shared stop path, and
 * recordings and the lesson database both live under cachePath.
 */
package com.galveren.ienglish.speech.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.DbUtils.DbUpgradeListener;
import com.lidroid.xutils.exception.DbException;
import com.iflytek.cloud.EvaluatorListener;
import com.iflytek.cloud.SpeechEvaluator;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.ise.result.Result;
import com.iflytek.ise.result.entity.Sentence;
import com.iflytek.ise.result.entity.Word;
import com.galveren.flippedjxb.dialog.AlertDialog;
import com.galveren.flippedjxb.sdk.FlippedJxbRecord;
import com.galveren.flippedjxb.sdk.Listener.PermissionListener;
import com.galveren.flippedjxb.sdk.SDKClient;
import com.galveren.flippedjxb.sdk.data.PermissionManager;
import com.galveren.flippedjxb.sdk.impl.SdkService;
import com.galveren.flippedjxb.utils.FileUtil;
import com.galveren.flippedjxb.utils.FlippedjxbUtils;
import com.galveren.flippedjxb.utils.SDKAppManager;
import com.galveren.ienglish.speech.R;
import com.galveren.ienglish.speech.adapter.RoleSubtitleAdapter;
import com.galveren.ienglish.speech.entity.BestScoreRecord;
import com.galveren.ienglish.speech.model.CaptionLine;
import com.galveren.ienglish.speech.model.RoleState;
import com.galveren.ienglish.speech.model.VideoItem;
import com.galveren.ienglish.speech.util.ScoreRecorder;
import com.galveren.ienglish.speech.util.SentenceHighlighter;
import com.galveren.ienglish.speech.util.SpeechManager;
import com.galveren.flippedjxb.view.CircleProgress;
import com.galveren.ienglish.speech.view.PortraitVideoView;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Besides its click and list-item callbacks, the activity answers database upgrades for the lesson
 * database and the result of the audio-recording permission request.
 */
public class RoleTalkActivity extends RoleBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, DbUpgradeListener, PermissionListener {
    /**
     * Set in onCreate and cleared in onDestroy only while it still points at this activity, so a
     * newer instance is never cleared by an older one being destroyed.
     */
    public static RoleTalkActivity instance = null;

    Thread syncThread;
    /**
     * Values set here: -1 after pausePlayback(-1), 0 read-aloud, 1 replay, 2 plain playback;
     * onResume restarts the video only when it is 0 or more.
     */
    int playMode = 0;
    /**
     * Tracks whether the video's own sound is silenced during replay; syncReplay sets it per tick
     * and re-applies the volume from it.
     */
    private boolean muted = false;
    List<Boolean> sentenceFlags = new ArrayList<>();
    String bookId;
    String userId;
    int position;
    AlertDialog dialog;
    DbUtils dbHelper;
    private LinearLayout bestScoreLayout;
    public SpeechEvaluator evaluator;
    Result lastResult;
    String cachePath;
    /**
     * Index of a caption to start from on the next startVideo, or -1 for none; startVideo consumes
     * it and resets it to -1.
     */
    int seekIndex = -1;
    String resultXml;
    String[] scoreArrays;
    int lastScore;
    int flaggedPosition = -1;
    private BroadcastReceiver messageReceiver = new RoleTalkMessageReceiver(this);
    Handler playHandler = new PlaybackHandler(this);
    View.OnTouchListener listTouchListener = new TouchBlocker(this);
    private AudioManager audioManager;
    ImageView playStateImage;
    TextView playStateText;
    private LinearLayout rePlayLayout;
    private RelativeLayout seekLayout;
    ImageView playImage;
    private LinearLayout playLayout;
    private ImageView menuButton;
    private Serializable serialExtra;
    PortraitVideoView videoView;
    MediaPlayer mediaPlayer;
    TextView totalTimeText;
    CircleProgress evaluateProgress;
    private LinearLayout translateLayout;
    private TextView translateText;
    private LinearLayout leftPanel;
    TextView rightTimeText;
    SeekBar progressBar;
    ListView contentList;
    int playPosition = 0;
    private ImageView bannerImage;
    private String videoUrl;
    RoleSubtitleAdapter sentenceAdapter;
    private LinearLayout rightPanel;
    SpeechManager speechManager;
    private ImageView settingButton;
    /**
     * Index of the caption currently being evaluated; syncEvaluation uses it to decide when the
     * video has run past that line and must pause.
     */
    private int currentIndex;
    /**
     * Reset to false on resume and set true on destroy; each sync method and showFinishDialog does
     * nothing while it is true, so late handler or thread work after destroy is ignored.
     */
    boolean finished;
    /**
     * True while a learner line is being evaluated or about to be, so syncEvaluation keeps the
     * video's sound at zero.
     */
    private boolean speechActive;
    /**
     * Video position captured in onPause and used by onResume to seek back; 0 means nothing to
     * restore.
     */
    int savedPosition = 0;
    /**
     * Index of a caption whose role the learner plays, or -1 meaning every caption belongs to the
     * learner.
     */
    private int rolePosition = -1;
    List<BestScoreRecord> recordEntities = new ArrayList<>();
    /**
     * Set when the user pauses on purpose, which stops onResume from restarting the video by
     * itself.
     */
    private boolean paused = false;
    /**
     * Last caption whose recording was started in replay, so the same recording is not restarted
     * on every tick while the video stays inside that caption.
     */
    int lastHighlightIndex = -1;
    private boolean useCopyRecord = false;
    RoleState sentenceGroup = new RoleState();
    ArrayList<VideoItem> lessonEntries;
    PermissionManager permissionManager;
    private ScoreRecorder scoreRecorder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ienglish_role_talk);
        SDKAppManager.getManager().addActivity(this);
        // Created before the evaluator on the next line asks for an evaluator instance.
        SpeechUtility.createUtility(this, "appid=" + "YOUR_APP_ID");
        instance = this;
        evaluator = SpeechEvaluator.createEvaluator(this, null);
        seekLayout = (RelativeLayout) findViewById(R.id.rlSeekLayout);
        ViewGroup.LayoutParams paramss = seekLayout.getLayoutParams();
        paramss.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Keeps the video area at a 4:3 ratio of the screen width, e.g. a 1080-pixel-wide screen
        // gives a height of 1080 * 480 / 640 = 810.
        paramss.height = FlippedjxbUtils.getScreenWidth(RoleTalkActivity.this) * 480 / 640;
        seekLayout.setLayoutParams(paramss);
        bestScoreLayout = (LinearLayout) findViewById(R.id.llBestScore);
        translateLayout = (LinearLayout) findViewById(R.id.llTranslate);
        evaluateProgress = (CircleProgress) findViewById(R.id.cpEvaluate);
        evaluateProgress.setVisibility(View.INVISIBLE);
        rePlayLayout = (LinearLayout) findViewById(R.id.llRePlay);
        playLayout = (LinearLayout) findViewById(R.id.llPlay);
        playStateImage = (ImageView) findViewById(R.id.ivPlayState);
        playImage = (ImageView) findViewById(R.id.ivPlay);
        bannerImage = (ImageView) findViewById(R.id.ivBanner);
        contentList = (ListView) findViewById(R.id.lvContent);
        totalTimeText = (TextView) findViewById(R.id.tvTotalTime);
        playStateText = (TextView) findViewById(R.id.tvPlayState);
        translateText = (TextView) findViewById(R.id.tvTranslate);
        progressBar = (SeekBar) findViewById(R.id.mSeekBar);
        rightTimeText = (TextView) findViewById(R.id.tvRightTime);
        videoView = (PortraitVideoView) findViewById(R.id.vvVideo);
        rightPanel = (LinearLayout) findViewById(R.id.llRight);
        settingButton = (ImageView) findViewById(R.id.ivSetting);
        menuButton = (ImageView) findViewById(R.id.ivMenu);
        leftPanel = (LinearLayout) findViewById(R.id.llLeft);
        playLayout.setOnClickListener(this);
        menuButton.setOnClickListener(this);
        leftPanel.setOnClickListener(this);
        translateLayout.setOnClickListener(this);
        bestScoreLayout.setOnClickListener(this);
        rePlayLayout.setOnClickListener(this);
        playImage.setOnClickListener(this);
        scoreRecorder = new ScoreRecorder(
                this,
                SDKClient.getService(SdkService.class).getUser(RoleTalkActivity.this).getUserID()
        );
        // Paired with scoreRecorder.stop in onDestroy, which reports under the trimmed book id and
        // the current module name.
        scoreRecorder.start("spch");
        // loadIntentData must run before loadContent, because loadContent reads lessonEntries and
        // position and builds paths from bookId.
        loadIntentData();
        loadContent();
        // Request code 100 is the same value onRequestPermissionsResult checks before handing the
        // result back to permissionManager; a denial finishes the activity in onDenied.
        permissionManager = PermissionManager.with(this)
                .addRequestCode(100)
                .permissions(Manifest.permission.RECORD_AUDIO)
                .setPermissionsListener(this)
                .request();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.galveren.flippedjxb.SYSTEM_MESSAGE");
        // Registered with the local broadcast manager and unregistered in onDestroy with the same
        // receiver object.
        LocalBroadcastManager.getInstance(this).registerReceiver(messageReceiver, intentFilter);
        SentenceHighlighter.attach(
                this,
                (FrameLayout) getWindow().getDecorView().findViewById(android.R.id.content)
        );
        speechManager = SpeechManager.getInstance(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 100, the audio permission request made in onCreate, is routed to
        // permissionManager; other codes go only to the superclass.
        switch (requestCode) {
            case 100:
                permissionManager.onPermissionResult(permissions, grantResults);
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent replaces the stored one before loadIntentData reads its extras, so the
        // lesson switches in place without a new activity.
        setIntent(intent);
        loadIntentData();
        loadContent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        finished = false;
        if (!TextUtils.isEmpty(SDKClient.getService(SdkService.class).getUser(RoleTalkActivity.this).getThirdID())) {
            FlippedJxbRecord.onResume(
                    RoleTalkActivity.this,
                    SDKClient.getService(SdkService.class).getUser(RoleTalkActivity.this).getUserID(),
                    FlippedJxbRecord.ACTION.EVALUATOR,
                    bookId
            );
        }
        try {
            // Resumes only when onPause saved a position, the user had not paused on purpose and
            // no pausePlayback(-1) left the mode at -1; any exception here is swallowed so
            // resuming never crashes.
            if (savedPosition > 0) {
                if (!paused && playMode >= 0) {
                    playImage.setImageResource(R.drawable.uvv_stop_btn);
                    videoView.seekTo(savedPosition);
                    videoView.start();
                    // Restarts the handler's tick loop with the saved mode so highlighting or
                    // evaluation continues from the restored position.
                    playHandler.sendEmptyMessage(playMode);
                }
            }
        } catch (Exception e) {

        }

    }

    /**
     * Drops the final two characters, e.g. "abc12" gives "abc"; a string shorter than two
     * characters makes substring throw.
     */
    private String trimLastTwoChars(String text) {
        return text.substring(0, text.length() - 2);
    }

    /**
     * Reads the lesson choice from the intent and derives the per-user, per-book cache directory
     * and the lesson database from it.
     */
    private void loadIntentData() {
        bookId = getIntent().getStringExtra("bookID");
        position = getIntent().getIntExtra("position", 0);
        rolePosition = getIntent().getIntExtra("rolePosition", -1);
        serialExtra = getIntent().getSerializableExtra("ser");
        lessonEntries = (ArrayList<VideoItem>) getIntent().getSerializableExtra("mainList");
        userId = SDKClient.getService(SdkService.class).getUser(RoleTalkActivity.this).getUserID();
        // Gives host + "data_cache/<userId>/<bookId>/yypc/"; evaluation recordings and the
        // learn.db database are both placed under this directory.
        cachePath = SDKClient.getService(SdkService.class).getHost() + "data_cache"
                + File.separator + userId + File.separator + bookId
                + File.separator + "yypc" + File.separator;
        // Opens database version 1 with this activity as upgrade listener; position must be a
        // valid index into lessonEntries or get throws.
        dbHelper = DbUtils.create(this, cachePath + SDKClient.getService(SdkService.class).c16(lessonEntries.get(position).getModuleName()) + "/db", "learn.db", 1, this);
    }

    private void loadContent() {
        // Caption and video paths are both built from the selected entry's module and video names
        // under the book path.
        VideoItem entry = lessonEntries.get(position);
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        videoUrl = getBookPath(entry.getModuleName()) + SDKClient.getService(SdkService.class).c32("data/" + entry.getModuleName() + "/mp4/" + entry.getVideoName());
        // Shows a still frame as a banner until playback starts; startVideo hides it.
        bannerImage.setImageBitmap(getVideoFrame(videoUrl));
        // The caption file has the video's name with ".mp4" replaced by ".txt", in a captions
        // folder beside the video.
        String contentFile = getBookPath(entry.getModuleName()) + SDKClient.getService(SdkService.class).c32("data/" + entry.getModuleName() + "/mp4/captions/" + entry.getVideoName().replace(".mp4", ".txt"));
        try {
            String content = FileUtil.readFile(contentFile);
            parseCaptions(content);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the frame the retriever picks by default, or null when the source cannot be opened;
     * the retriever is released in every case.
     */
    public Bitmap getVideoFrame(String uri) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        Bitmap bitmap = null;
        try {
            retriever.setDataSource(uri);
            bitmap = retriever.getFrameAtTime();
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        } catch (RuntimeException ex) {
            ex.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (RuntimeException | IOException e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    /**
     * Starts or resumes the video for read-aloud and plain playback, honouring a pending seekIndex
     * first.
     */
    private void startVideo() {
        bannerImage.setVisibility(View.GONE);
        if (seekIndex != -1) {
            videoView.seekTo((int) sentenceGroup.getCaptions().get(seekIndex).getStartMillis());
            seekIndex = -1;
        }
        // A position strictly between start and end means playback was paused mid-video, so it
        // just resumes and re-posts the mode to the handler.
        if (videoView.getCurrentPosition() > 0 && videoView.getCurrentPosition() != videoView.getDuration()) {
            videoView.start();
            playHandler.sendEmptyMessage(playMode);
        } else {
            // At position 0 or at the very end the URI is set again, which restarts from the
            // beginning with fresh prepared and completion listeners.
            videoView.setVideoURI(Uri.parse(videoUrl));
            videoView.requestFocus();
            videoView.start();
            videoView.setOnPreparedListener(new MediaPreparedListener(this));
            videoView.setOnCompletionListener(new PlaybackCompletionListener(this));
        }
    }

    // Highlights the sentence under the current video position during plain playback
    final void syncPlayHighlight() {
        if (!finished) {
            // Matching is inclusive at both ends, e.g. at 5000 ms a caption from 4000 to 6000
            // matches; if captions overlap, every match is highlighted in turn and the last one
            // wins.
            for (int i = 0; i < sentenceGroup.getCaptions().size(); i++) {
                CaptionLine caption = sentenceGroup.getCaptions().get(i);
                if (videoView.getCurrentPosition() >= caption.getStartMillis() && videoView.getCurrentPosition() <= caption.getEndMillis()) {
                    runOnUiThread(new ScrollToPositionTask(this, i));
                    highlightSentence(i);
                }
            }
        }
    }

    // Replay: mutes the video on the chosen role's lines and plays the recordings instead
    final void syncReplay() {
        if (!finished) {
            // Re-applies silence first because a recording may still be playing from the previous
            // tick.
            if (muted) {
                mediaPlayer.setVolume(0.0F, 0.0F);
            }
            if (!muted && videoView.isPlaying() && !playing) {
                mediaPlayer.setVolume(1.0F, 1.0F);
            }
            // Without a chosen role the empty string is never compared, since the role test below
            // short-circuits on rolePosition == -1.
            String role = rolePosition == -1 ? "" : sentenceGroup.getCaptions().get(rolePosition).getRole();
            for (int i = 0; i < sentenceGroup.getCaptions().size(); i++) {
                CaptionLine caption = sentenceGroup.getCaptions().get(i);
                // Uses a 100 ms margin each side, e.g. a caption from 2000 to 3500 ms matches from
                // 1900 to 3600 ms.
                if (videoView.getCurrentPosition() >= caption.getStartMillis() - 100L && videoView.getCurrentPosition() <= caption.getEndMillis() + 100L) {
                    highlightSentence(i);
                    runOnUiThread(new ScrollToPositionTask(this, i));
                    // A learner line: the video stays silent and that line's recording is played
                    // once, then the method returns so later captions are not checked on this
                    // tick.
                    if (rolePosition == -1 || role.equals(sentenceGroup.getCaptions().get(i).getRole())) {
                        muted = true;
                        mediaPlayer.setVolume(0.0F, 0.0F);
                        if (!playing && lastHighlightIndex != i) {
                            playFile(sentenceGroup.getCaptions().get(i).getRecordPath());
                            lastHighlightIndex = i;
                        }
                        return;
                    }
                    // On another role's line the video is heard unless a recording is still
                    // playing.
                    muted = playing;
                    if (muted) {
                        mediaPlayer.setVolume(0.0F, 0.0F);
                    }
                } else {
                    // Between captions, a recording still playing pauses the video so it waits for
                    // the recording, and once the recording ends the video is started again.
                    muted = playing;
                    if (muted) {
                        if (videoView.isPlaying()) {
                            videoView.pause();
                        }
                    } else if (!videoView.isPlaying()) {
                        videoView.start();
                    }
                }
            }
        }
    }

    // Read-aloud: starts an evaluation when the video reaches an unscored line of the chosen role
    final void syncEvaluation() {
        if (!finished) {
            if (speechActive) {
                try {
                    mediaPlayer.setVolume(0.0F, 0.0F);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // While evaluating, the video stays silent and is paused once it passes the end of the
            // evaluated line but has not reached the next line's start.
            if (evaluator.isEvaluating()) {
                try {
                    mediaPlayer.setVolume(0.0F, 0.0F);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                int currentPosition = videoView.getCurrentPosition();
                long endMillis = sentenceGroup.getCaptions().get(currentIndex).getEndMillis();
                // For the last caption the next start is 0, so the pause condition can only hold
                // at position 0 and the video runs on after the final line.
                long nextStartMillis = currentIndex != sentenceGroup.getCaptions().size() - 1 ? sentenceGroup.getCaptions().get(currentIndex + 1).getStartMillis() : 0L;
                if (currentPosition >= endMillis && currentPosition <= nextStartMillis && videoView.isPlaying()) {
                    videoView.pause();
                }
            } else {
                String role = rolePosition == -1 ? "" : sentenceGroup.getCaptions().get(rolePosition).getRole();
                for (int i = 0; i < sentenceGroup.getCaptions().size(); i++) {
                    CaptionLine caption = sentenceGroup.getCaptions().get(i);
                    if (videoView.getCurrentPosition() >= caption.getStartMillis() - 100L && videoView.getCurrentPosition() <= caption.getEndMillis() + 100L) {
                        runOnUiThread(new ScrollToPositionTask(this, i));
                        highlightSentence(i);
                        // Because && binds tighter than ||, a caption is skipped when a role is
                        // chosen and the caption belongs to another role, or when it already has a
                        // score (-1 means unscored).
                        if (rolePosition != -1 && !role.equals(sentenceGroup.getCaptions().get(i).getRole())
                                || sentenceGroup.getCaptions().get(i).getScore() != -1) {
                            speechActive = evaluator.isEvaluating();
                            try {
                                mediaPlayer.setVolume(1.0F, 1.0F);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            speechActive = true;
                            // Records which caption is being evaluated so the branch above knows
                            // where to pause the video.
                            currentIndex = i;
                            mediaPlayer.setVolume(0.0F, 0.0F);
                            if (!evaluator.isEvaluating()) {
                                long duration = caption.getEndMillis() - caption.getStartMillis();
                                // give the learner at least ten seconds to speak
                                evaluateSentence(duration < 10000L ? 10000L : duration, i);
                                // Returns so a second caption inside the same 100 ms window cannot
                                // start another evaluation on this tick.
                                return;
                            }
                        }
                    } else {
                        // Outside every caption the video's sound comes back only once no
                        // evaluation is running.
                        speechActive = evaluator.isEvaluating();
                        if (!evaluator.isEvaluating()) {
                            try {
                                mediaPlayer.setVolume(1.0F, 1.0F);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds a fresh adapter for the parsed captions, passing the book path, the video name
     * without ".mp4" and the module name.
     */
    void setupAdapter(RoleState sentenceGroup) {
        VideoItem entry = lessonEntries.get(position);
        String modulePath = getBookPath(lessonEntries.get(position).getModuleName());
        sentenceAdapter = new RoleSubtitleAdapter(
                this,
                sentenceGroup,
                modulePath,
                entry.getVideoName().replace(".mp4", ""),
                entry.getModuleName()
        );
        // -1 is the same value the click handlers pass when restarting, used here before the
        // adapter is attached.
        highlightSentence(-1);
        contentList.setAdapter(sentenceAdapter);
        contentList.setOnItemClickListener(this);
    }

    /**
     * Turns caption text into CaptionLine objects, then installs them, builds the adapter and
     * starts the score-loading thread.
     */
    private void parseCaptions(String content) {
        ArrayList<CaptionLine> captions;
        byte[] buff = null;
        buff = content.getBytes();
        InputStreamReader reader = new InputStreamReader(new ByteArrayInputStream(buff));
        BufferedReader br = new BufferedReader(reader);
        String line;
        captions = new ArrayList<CaptionLine>();
        try {
            while ((line = br.readLine()) != null) {
                // Only lines holding both "[" and "]" count; blank lines and text without brackets
                // are skipped.
                if (!TextUtils.isEmpty(line) && line.contains("[") && line.contains("]")) {
                    if (line.contains("role:")) {
                        // A header such as "[role:1]" sets the mode to 1; it must come before the
                        // caption lines, because roles are split out only while the mode is
                        // already 1.
                        int mode = Integer.parseInt(line.substring(line.lastIndexOf(":") + 1, line.lastIndexOf("]")));
                        sentenceGroup.setMode(mode);
                    } else {
                        CaptionLine caption = new CaptionLine();
                        // For "[00:00:01.20,00:00:03.5]Tom:Hi.{你好}" the times give 1200 and 3500
                        // ms, the role is "Tom", the content "Hi." and the details "你好".
                        String[] startEnd = line.substring(1, line.lastIndexOf("]")).split(",");
                        caption.setStartText(startEnd[0]);
                        caption.setStartMillis(parseTimeToMillis(startEnd[0]));
                        caption.setEndText(startEnd[1]);
                        caption.setEndMillis(parseTimeToMillis(startEnd[1]));
                        if (line.contains("{")) {
                            String captionText = line.substring(line.lastIndexOf("]") + 1, line.indexOf("{"));
                            if (captionText.contains(":") && sentenceGroup.getMode() == 1) {
                                caption.setRole(captionText.split(":")[0]);
                                caption.setContent(captionText.substring(captionText.indexOf(":") + 1, captionText.length()));
                            } else {
                                caption.setContent(captionText);
                            }
                            // Details run from the first "{" to the end of the line with every "}"
                            // removed.
                            caption.setDetails(line.substring(line.indexOf("{") + 1, line.length()).replace("}", ""));
                            captions.add(caption);
                        } else {
                            // Without braces the content is the text after the last "]" and the
                            // details the text after the first "]", which are equal when the line
                            // has one "]".
                            caption.setContent(line.substring(line.lastIndexOf("]") + 1, line.length()));
                            caption.setDetails(line.substring(line.indexOf("]") + 1, line.length()));
                            captions.add(caption);
                        }
                    }
                }
            }
            // The captions replace the old ones only after the whole text parsed, and the adapter
            // and thread depend on them being set first.
            sentenceGroup.setCaptions(captions);
            setupAdapter(sentenceGroup);
            startSyncThread();
        } catch (IOException e) {
        }
    }

    private void startSyncThread() {
        // The score records load on their own thread; onDestroy interrupts it through syncThread.
        Runnable r = new InitScoreRecordsTask(this);
        syncThread = new Thread(r);
        syncThread.start();
    }

    /**
     * Each time is prefixed with the epoch date, and the parse of epoch midnight is subtracted, so
     * the local time-zone offset cancels out. The text must match HH:mm:ss.SS, and the fraction
     * is padded to three digits first: "00:01:02.50" gives 62500. A parse failure returns 0.
     */
    private long parseTimeToMillis(String timeText) {
        if (timeText.lastIndexOf('.') >= 0) {
            while (timeText.length() - timeText.lastIndexOf('.') - 1 < 3) {
                timeText = timeText + "0";
            }
        }
        String base = "1970/01/01 ";
        String time;
        time = base + timeText;
        long millis = 0;
        SimpleDateFormat format = new SimpleDateFormat(
                "yyyy/MM/dd HH:mm:ss.SS");
        try {
            millis = format.parse(time).getTime()
                    - format.parse("1970/01/01 00:00:00.00").getTime();
        } catch (ParseException e) {
        }
        return millis;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saved before leaving so onResume can seek back to the same frame.
        savedPosition = videoView.getCurrentPosition();
        if (!TextUtils.isEmpty(SDKClient.getService(SdkService.class).getUser(RoleTalkActivity.this).getThirdID())) {
            FlippedJxbRecord.onPause(
                    RoleTalkActivity.this,
                    SDKClient.getService(SdkService.class).getUser(RoleTalkActivity.this).getUserID(),
                    FlippedJxbRecord.ACTION.EVALUATOR,
                    bookId
            );
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            speechManager.release();
            // Removing queued messages stops further sync ticks from reaching a destroyed
            // activity.
            if (playHandler != null) {
                playHandler.removeCallbacksAndMessages(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        videoView.pause();
        // The evaluator is cancelled if it is evaluating at this moment, and always destroyed.
        if (evaluator.isEvaluating()) {
            evaluator.cancel();
        }
        evaluator.destroy();
        if (syncThread != null) {
            // Interrupts the score-loading thread in case it is still running.
            syncThread.interrupt();
        }
        finished = true;
        if (instance == this) {
            instance = null;
        }
        String moduleName = lessonEntries.get(position).getModuleName();
        // The recorder is stopped under the book id without its last two characters, the same
        // trimming used for the book path.
        scoreRecorder.stop(trimLastTwoChars(bookId), moduleName);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(messageReceiver);
    }

    /**
     * Builds host + bookDown segment + trimmed book id segment + module segment, each joined by
     * the file separator; the segments are passed through the service's c32 and c16 methods.
     */
    private String getBookPath(String moduleName) {
        return SDKClient.getService(SdkService.class).getHost()
                + SDKClient.getService(SdkService.class).c32("bookDown") + File.separator
                + SDKClient.getService(SdkService.class).c32(trimLastTwoChars(bookId)) + File.separator
                + SDKClient.getService(SdkService.class).c16(moduleName) + File.separator;
    }

    // 高亮显示当前句子
    void highlightSentence(final int srcIndex) {
        // Posted to the UI thread so the sync methods can call it from the handler or other
        // threads.
        runOnUiThread(new RoleTalkSelectRunnable(this, srcIndex));
    }

    /**
     * The position parameter here is the tapped row and shadows the lesson position field.
     */
    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, long id) {
        // Tapping a row switches to plain playback, so no evaluation starts from the tapped line.
        playMode = 2;
        // The progress bar is set to the caption's start in milliseconds, the same unit passed to
        // seekTo.
        progressBar.setProgress((int) sentenceGroup.getCaptions().get(position).getStartMillis());
        videoView.seekTo((int) sentenceGroup.getCaptions().get(position).getStartMillis());
        if (!videoView.isPlaying()) {
            videoView.start();
        }
    }

    /**
     * speech_timeout receives the caption length in milliseconds as text; vad_bos and vad_eos are
     * the allowed silence before and after speech in milliseconds.
     */
    private void setEvaluatorParams(String recordPath, String maxDuration) {
        evaluator.setParameter("language", "en_us");
        evaluator.setParameter("category", "read_sentence");
        evaluator.setParameter("text_encoding", "utf-8");
        evaluator.setParameter("vad_bos", "5000");
        evaluator.setParameter("vad_eos", "2000");
        evaluator.setParameter("speech_timeout", maxDuration);
        evaluator.setParameter("result_level", "complete");
        // ise_audio_path is where the evaluator writes the learner's audio, which replay and
        // playSentenceRecord later play back.
        evaluator.setParameter("ise_audio_path", recordPath);
    }

    private void evaluateSentence(long maxDuration, int index) {
        VideoItem entry = lessonEntries.get(position);
        // The file name is the caption text plus ".pcm", so two captions with the same text share
        // one recording file.
        String recordPath = cachePath + SDKClient.getService(SdkService.class).c16(entry.getModuleName()) + "/msc/" + SDKClient.getService(SdkService.class).c32(entry.getUnitName()) + "/" + sentenceGroup.getCaptions().get(index).getContent() + ".pcm";
        setEvaluatorParams(recordPath, maxDuration + "");
        // The path is stored on the caption before evaluation starts, so replay can find the
        // recording by caption.
        sentenceGroup.getCaptions().get(index).setRecordPath(recordPath);
        String content = sentenceGroup.getCaptions().get(index).getContent();
        // Keeps only letters, digits, whitespace, commas, periods, apostrophes, question marks and
        // double quotes, e.g. "Hi, Tom! 你好" becomes "Hi, Tom ".
        content = content.replaceAll("[^A-Z,a-z,0-9,\\s,\\.,\\',\\?,\\,\"]", "");
        // When nothing is left after filtering no evaluation starts, though the record path is
        // already set on the caption.
        if (!TextUtils.isEmpty(content)) {
            // 开始评测
            speechManager.prepare();
            EvaluatorListener listener = new SpeechEvaluatorListener(this, index, recordPath, maxDuration);
            evaluator.startEvaluating(content, null, listener);
        }
    }

    /**
     * Restarts the video after an evaluation unless the evaluated caption is the last one.
     */
    final void resumeVideoIfNeeded() {
        try {
            if (!videoView.isPlaying() && currentIndex != sentenceGroup.getCaptions().size() - 1) {
                videoView.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.llPlay) {
            // The label text decides the state: the start label means read-aloud is idle, any
            // other label means it is running and the click pauses.
            if (playStateText.getText().equals("开始朗读")) {
                // Coming from another mode with no pending seek, read-aloud restarts from the top
                // with the highlight cleared.
                if (playMode != 0 && seekIndex == -1) {
                    videoView.seekTo(0);
                    highlightSentence(-1);
                    runOnUiThread(new ScrollToTopTask(this));
                }
                // The list gets a touch listener while read-aloud runs; pausePlayback removes it.
                contentList.setOnTouchListener(listTouchListener);
                playStateImage.setImageResource(R.drawable.ienglish_fragment_gd_auto_pause);
                playStateText.setText("暂停朗读");
                playMode = 0;
                startVideo();
                playHandler.sendEmptyMessage(playMode);
                evaluateProgress.setBackgroundResource(R.drawable.ienglish_btn_littlerecording);
                evaluateProgress.setVisibility(View.VISIBLE);
                evaluateProgress.setOnClickListener(this);
                playImage.setImageResource(R.drawable.uvv_stop_btn);
            } else {
                paused = true;
                pausePlayback(-1);
            }
        } else if (id == R.id.cpEvaluate) {
            // Lets the learner end the recording early; the result still arrives through the
            // evaluator listener.
            if (evaluator.isEvaluating()) {
                evaluator.stopEvaluating();
                FlippedjxbUtils.showToast(RoleTalkActivity.this, "结束录音，解析结果", 800);
                evaluateProgress.stopProgress();
                evaluateProgress.setBackgroundResource(R.drawable.ienglish_btn_littlerecording);
                evaluateProgress.setOnClickListener(null);
            }
        } else if (id == R.id.ivMenu) {
            Intent intent = new Intent(RoleTalkActivity.this, VideoListActivity.class);
            intent.putExtra("bookID", bookId);
            startActivity(intent);
        } else if (id == R.id.llRePlay) {
            // Replay is allowed only after every caption, or every caption of the chosen role, has
            // a score; a negative score means not yet evaluated.
            if (rolePosition == -1) {
                for (CaptionLine caption : sentenceGroup.getCaptions()) {// 所有未参与评分的句子
                    if (caption.getScore() < 0) {
                        showFinishDialog();
                        return;
                    }
                }
            } else {
                String role = sentenceGroup.getCaptions().get(rolePosition).getRole();// 参与评分的角色
                for (CaptionLine caption : sentenceGroup.getCaptions()) {// 该角色是否还有未评分的句子
                    if (caption.getRole().equals(role) && caption.getScore() < 0) {
                        showFinishDialog();
                        return;
                    }
                }
            }
            // A running read-aloud is stopped first, which also stops any evaluation in progress.
            if (!playStateText.getText().equals("开始朗读")) {
                pausePlayback(-1);
            }
            // A second press while replay is playing acts as a pause and records the position.
            if (playMode == 1 && videoView.isPlaying()) {
                playHandler.removeCallbacksAndMessages(null);
                videoView.pause();
                paused = true;
                savedPosition = videoView.getCurrentPosition();
            } else {
                if (!videoView.isPlaying() && videoView.getCurrentPosition() > 0) {
                    videoView.start();
                } else {
                    videoView.seekTo(0);
                    runOnUiThread(new ScrollToTopTask(this));
                }
                seekIndex = -1;
                lastHighlightIndex = -1;
                playMode = 1;
                // Setting the URI again restarts the video from the start regardless of the branch
                // above.
                videoView.setVideoURI(Uri.parse(videoUrl));
                videoView.requestFocus();
                videoView.start();
                playImage.setImageResource(R.drawable.uvv_stop_btn);
                playHandler.sendEmptyMessage(playMode);
                highlightSentence(-1);
            }
        } else if (id == R.id.llTranslate) {
            paused = true;
            pausePlayback(playMode);
            // Toggles what the adapter shows and updates the label; the video is paused and marked
            // as paused so onResume does not restart it.
            sentenceAdapter.setShowRole(!sentenceAdapter.getShowRole());
            translateText.setText(sentenceAdapter.getShowRole() ? "关闭翻译" : "显示翻译");
            sentenceAdapter.notifyDataSetChanged();
        } else if (id == R.id.llLeft) {
            finish();
        } else if (id == R.id.llBestScore) {
            // The mode is kept and paused stays unset, so onResume resumes playback when the user
            // comes back from the score screen.
            pausePlayback(playMode);
            String moduleName = lessonEntries.get(position).getModuleName();
            String unitName = lessonEntries.get(position).getUnitName();
            Intent intent = new Intent(RoleTalkActivity.this, RoleTalkBestScoreActivity.class);
            // The score screen's bookId extra is the key userId + bookId + moduleName + unitName,
            // not the bare book id.
            intent.putExtra("bookId", userId + bookId + moduleName + unitName);
            intent.putExtra("moduleName", moduleName);
            intent.putExtra("classFilePath", cachePath);
            startActivity(intent);
        } else if (id == R.id.ivPlay) {
            seekIndex = -1;
            try {
                // Acts as a play/pause toggle for plain playback; any exception while starting
                // falls back to the paused state.
                if (!videoView.isPlaying()) {
                    playMode = 2;
                    startVideo();
                    playImage.setImageResource(R.drawable.uvv_stop_btn);
                    playHandler.sendEmptyMessage(2);
                    highlightSentence(-1);
                } else {
                    pausePlayback(-1);
                }
            } catch (Exception e) {
                pausePlayback(-1);
            }
        }
    }

    /**
     * Pass -1 to stop fully so onResume will not restart, or the current mode to keep it for a
     * later resume.
     */
    private void pausePlayback(int mode) {
        playMode = mode;
        contentList.setOnTouchListener(null);
        videoView.pause();
        if (evaluator.isEvaluating()) {
            evaluator.stopEvaluating();
        }
        playStateImage.setImageResource(R.drawable.ienglish_fragment_gd_auto_play);
        playStateText.setText("开始朗读");
        evaluateProgress.stopProgress();
        evaluateProgress.setBackgroundResource(R.drawable.ienglish_btn_littlerecording);
        evaluateProgress.setVisibility(View.INVISIBLE);
        evaluateProgress.setOnClickListener(null);
        playImage.setImageResource(R.drawable.uvv_player_player_btn);
        try {
            playHandler.removeCallbacksAndMessages(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showFinishDialog() {
        if (!finished) {
            // Dismisses any open copy first so only one dialog shows at a time.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = new AlertDialog(RoleTalkActivity.this).builder().setMsg("所有句子都进行过评测后才可点击!").setTitle("提示").setCancelable(false)
                    .setPositiveButton("确定", new NoOpClickListener(this));
            dialog.show();
        }
    }

    /**
     * Returns {words, scores}, each as a comma-terminated list with one entry per counted word.
     */
    public String[] buildScoreArrays(ArrayList<Sentence> sentenceArray) {
        String allScores = "";
        String wordContents = "";
        for (int i = 0; i < sentenceArray.size(); i++) {
            // Sentences with word_count 0 add nothing.
            if (sentenceArray.get(i).word_count > 0) {
                ArrayList<Word> words = sentenceArray.get(i).words;
                int index = 0;
                for (int j = 0; j < words.size(); j++) {
                    // "sil" and "fil" entries are skipped; other words count only if their text
                    // appears in the sentence content.
                    if (!words.get(j).content.equals("sil") && !words.get(j).content.equals("fil")) {
                        if (sentenceArray.get(i).content.contains(words.get(j).content)) {
                            allScores += words.get(j).total_score + ",";
                            wordContents += words.get(j).content + ",";
                            index++;
                        }
                        if (index == sentenceArray.get(i).word_count) {
                            break;
                        }
                    }
                }
                // Pads up to word_count, e.g. word_count 3 with only "I" and "like" matched gives
                // "I,like,," and the two scores followed by "0.0,".
                if (index < sentenceArray.get(i).word_count) {
                    for (int k = 0; k < sentenceArray.get(i).word_count - index; k++) {
                        allScores += "0.0" + ",";
                        wordContents += "" + ",";
                    }
                }
            }
        }
        return new String[]{wordContents, allScores};
    }

    @Override
    public void onUpgrade(DbUtils db, int oldVersion, int newVersion) {
        // Any version increase drops the score table; the database is opened at version 1 in
        // loadIntentData.
        if (newVersion > oldVersion) {
            try {
                db.dropTable(BestScoreRecord.class);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    public void playSentenceRecord(int index) {
        try {
            // The video is paused first so the recording is not heard over it.
            if (videoView.isPlaying()) {
                pausePlayback(-1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With useCopyRecord set, the recording name plus "copy.pcm" in the module's msc folder is
        // played; otherwise the path saved when the caption was evaluated.
        playFile(useCopyRecord ? cachePath + SDKClient.getService(SdkService.class).c16(moduleName) + "/msc/"
                + sentenceGroup.getCaptions().get(index).getRecordName() + "copy.pcm"
                : sentenceGroup.getCaptions().get(index).getRecordPath());
    }

    @Override
    public void onGranted() {

    }

    @Override
    public void onDenied() {
        // Without the recording permission nothing can be evaluated, so the activity closes after
        // the toast.
        FlippedjxbUtils.showToast(this, "录音权限获取失败", Toast.LENGTH_SHORT);
        finish();
    }

    @Override
    public void onShowRationale(String[] permissions) {
        // Explains why recording is needed; the buttons are handled by PositiveClickListener and
        // CloseClickListener.
        new AlertDialog(this).builder()
                .setMsg("语音评测需要录音权限，请您允许获取的这些权限，否则程序不能使用！")
                .setPositiveButton("确定", new PositiveClickListener(this))
                .setNegativeButton("取消", new CloseClickListener(this))
                .show();
    }

}
