/*
 * Drives a recite-the-text screen. It shows a list of sentence items, each optionally tied to a
 * role with a name and avatar, which the learner can play, record for speech evaluation and see
 * scored, plus a second list of detailed scores. Loading starts on a background thread in
 * initData, and the detail button starts DetailRunnable on another thread. Click, scroll and item
 * listeners change shared state (currentPosition, autoPlaying, recording, viewMode) and then call
 * notifyDataSetChanged, so ReciteAdapter.getView redraws each visible row from that state. Auto
 * mode resets all scores, starts at row 0 and passes rows to AutoPlayRunnable after the configured
 * pause; a touch scroll, pause, destroy or stop message ends it through stopPlayback.
 */
package com.galveren.flippedjxb.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.iflytek.ise.result.Result;
import com.galveren.flippedjxb.bean.RScore;
import com.galveren.flippedjxb.bean.VoiceEntity;
import com.galveren.flippedjxb.sdk.R;
import com.galveren.flippedjxb.sdk.helper.DataManager;
import com.galveren.flippedjxb.sdk.util.ScreenMetrics;
import com.galveren.ienglish.speech.view.CircleImageView;
import com.galveren.flippedjxb.view.CircleProgress;

import java.io.File;
import java.util.List;

// 背课文
public class ReciteFragment extends SpeechBaseFragment implements View.OnClickListener, OnScrollListener, OnItemClickListener {

    /**
     * -1 means no row is selected, so getView highlights none; row taps and the start button set
     * it, and playItem, stopPlayback and the record file path in startRecording read it rather
     * than a position argument.
     */
    int currentPosition = -1; // 当前正在播放的位置
    boolean autoPlaying = false; // 是否是自动播放
    boolean recording = false; // 是否正在录音
    private TextView defaultTab; // 默认背诵
    private TextView tipsTab; // 部分提示
    private TextView hideTab; // 隐藏全文
    /**
     * Values 1, 2 and 3 set how getView draws an unscored row: full text, only the first word
     * readable, or all text hidden; the three tabs in onClick set it.
     */
    private int viewMode = 1; // 当前按钮,默认,部分提示,隐藏全文

    int state = 0; // 当前状态

    Result evalResult;

    LinearLayout scoreLayout;
    LinearLayout reciteLayout;

    private TextView recordEndText;
    private ImageButton recordEndButton;

    ListView scoreListView; // 分数列表
    ListView reciteListView; // 背课文列表

    private LinearLayout moduleLayout; // 整体布局

    CircleProgress currentProgress;

    /**
     * These settings are filled in onSpeechResult on a learnSet message: showWorld and
     * audioEnabled are compared against the string "true", and playItem parses pauseInterval as
     * seconds.
     */
    String showWorld;
    String pauseInterval;
    String timeLimit;
    String audioEnabled;
    /**
     * Rows for the detail score list; ScoreAdapter treats null as empty.
     */
    List<RScore> scores;
    /**
     * Holds the sentence items; ReciteAdapter and the record path both index its item list by row
     * position.
     */
    VoiceEntity voiceEntity;
    private BitmapUtils imageLoader;
    private View rootView;
    ScoreAdapter scoreAdapter;
    ReciteAdapter reciteAdapter;
    Handler uiHandler = new ReciteHandler(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without attaching; the root is kept so onActivityCreated can look up child
        // views.
        rootView = inflater.inflate(R.layout.fragment_ienglish_recite, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        statusText = "背课文";

        reciteListView = (ListView) rootView.findViewById(R.id.recite_listview);
        scoreListView = (ListView) rootView.findViewById(R.id.rc_listview_score);
        recordEndButton = (ImageButton) rootView.findViewById(R.id.luyin_end);
        scoreLayout = (LinearLayout) rootView.findViewById(R.id.rc_ll_score);
        reciteLayout = (LinearLayout) rootView.findViewById(R.id.recite_ll);
        defaultTab = (TextView) rootView.findViewById(R.id.recite_default);
        tipsTab = (TextView) rootView.findViewById(R.id.recite_tips);
        hideTab = (TextView) rootView.findViewById(R.id.recite_hide);
        recordEndText = (TextView) rootView.findViewById(R.id.luyin_end_txt);
        moduleLayout = (LinearLayout) rootView.findViewById(R.id.fragment_recite_ll_module);

        // The fragment is the single listener for list item clicks, list scrolls and all top-level
        // buttons; onClick branches on the view id.
        reciteListView.setOnItemClickListener(this);
        reciteListView.setOnScrollListener(this);
        recordEndButton.setOnClickListener(this);
        rootView.findViewById(R.id.xiangxi).setOnClickListener(this);
        rootView.findViewById(R.id.score_back).setOnClickListener(this);
        defaultTab.setOnClickListener(this);
        hideTab.setOnClickListener(this);
        tipsTab.setOnClickListener(this);
        // Runs after all views are bound, since initData sets layout params on moduleLayout.
        initData();
    }

    private void initData() {
        // Image loader that getView uses to display role avatars.
        imageLoader = DataManager.getImageLoader(getActivity());

        // The dialog is shown and made non-cancelable before the background load starts, so the
        // user cannot interact until it is dismissed; nothing in this method dismisses it.
        progressDialog = new Dialog(getActivity(), R.style.dialog);
        progressDialog.show();
        progressDialog.setCancelable(false);
        progressDialog.setContentView(R.layout.ienglish_ui_progress_dialog);

        // The loader thread is kept in playbackThread, the same field the detail button later
        // reuses for its own thread.
        InitRunnable initRunnable = new InitRunnable(this);
        playbackThread = new Thread(initRunnable);
        playbackThread.start();

        // On tablets the content block is inset by 120 dp left and right and 10 dp top and bottom;
        // -1 is MATCH_PARENT for both dimensions.
        if (ScreenMetrics.isTablet(getActivity())) {
            android.widget.RelativeLayout.LayoutParams params = new android.widget.RelativeLayout.LayoutParams(
                    -1, -1);
            params.rightMargin = ScreenMetrics.dp2px(getActivity(), 120);
            params.leftMargin = ScreenMetrics.dp2px(getActivity(), 120);
            params.topMargin = ScreenMetrics.dp2px(getActivity(), 10);
            params.bottomMargin = ScreenMetrics.dp2px(getActivity(), 10);
            moduleLayout.setLayoutParams(params);
            moduleLayout.setHorizontalGravity(Gravity.CENTER);
            moduleLayout.setVerticalGravity(Gravity.CENTER);

        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Only a finger drag ends auto mode; flings and the smoothScrollToPosition calls from
        // playItem report other states, so auto scrolling does not stop itself.
        if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
            if (autoPlaying) {
                stopPlayback();
            }
        }
    }

    /**
     * Left empty; only the state change is needed.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Row taps are ignored during auto mode. Otherwise playback and evaluation are stopped
        // before the row is selected, and the refresh moves the bottom toolbar and the white
        // background to the tapped row.
        if (!autoPlaying) {
            autoPlaying = false;
            stopPlayback();
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            if (speechEvaluator.isEvaluating()) {
                speechEvaluator.destroy();
            }

            currentPosition = position;
            reciteAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // One button toggles auto mode: autoPlaying decides whether this press starts or pauses.
        if (id == R.id.luyin_end) { // 开始/暂停背课文
            stopAudio();
            // Moves -1 to 0 so the pause branch below has a valid row; the start branch sets 0
            // anyway.
            if (currentPosition < 0) {
                currentPosition++;
            }
            if (!autoPlaying) {
                stopPlayback();
                // Starting clears every score to -1, so getView draws each row by viewMode again
                // and hides the badges until new results arrive.
                for (VoiceEntity.VoiceItem voiceItem : voiceEntity.getItemList()) {
                    voiceItem.setScore(-1);
                }
                autoPlaying = true;
                // Auto mode always restarts from the first row, not from the selected one.
                currentPosition = 0;
                recordEndButton
                        .setBackgroundResource(R.drawable.ienglish_fragment_gd_auto_pause);
                recordEndText.setText("暂停背课文");
                playItem(currentPosition);
            } else {
                // Pause: stopPlayback clears autoPlaying, so the next press starts again from row
                // 0.
                stopPlayback();
                recordEndButton
                        .setBackgroundResource(R.drawable.ienglish_fragment_gd_auto_play);
            }

            // Redraws the rows so the record circles appear or hide along with autoPlaying.
            reciteAdapter.notifyDataSetChanged();
        } else if (id == R.id.xiangxi) {
            // Playback and auto mode are stopped before the detail thread starts, so no audio
            // keeps running behind the score view.
            stopAudio();
            stopPlayback();

            DetailRunnable detailRunnable = new DetailRunnable(this);
            playbackThread = new Thread(detailRunnable);
            playbackThread.start();
        } else if (id == R.id.score_back) {
            stopAudio();
            // Only the layouts swap; the scores and the recite list keep their state.
            scoreLayout.setVisibility(View.GONE);
            reciteLayout.setVisibility(View.VISIBLE);
        } else if (id == R.id.recite_default) {
            // Each tab highlights itself, stores its mode and redraws; scored rows ignore the mode
            // and keep showing their full text.
            updateTabs(v.getId());
            viewMode = 1;
            reciteAdapter.notifyDataSetChanged();
        } else if (id == R.id.recite_tips) {
            updateTabs(v.getId());
            viewMode = 2;
            reciteAdapter.notifyDataSetChanged();
        } else if (id == R.id.recite_hide) {
            updateTabs(v.getId());
            viewMode = 3;
            reciteAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Resets all three tabs to a transparent background with the normal text color, then inverts
     * the clicked one to a colored background with white text; an unknown id leaves all three
     * plain.
     */
    private void updateTabs(int vId) {
        defaultTab.setBackgroundColor(getResources().getColor(R.color.transparent));
        tipsTab.setBackgroundColor(getResources().getColor(R.color.transparent));
        hideTab.setBackgroundColor(getResources().getColor(R.color.transparent));
        defaultTab.setTextColor(getResources().getColor(R.color.ienglish_speech_recite_text_color));
        tipsTab.setTextColor(getResources().getColor(R.color.ienglish_speech_recite_text_color));
        hideTab.setTextColor(getResources().getColor(R.color.ienglish_speech_recite_text_color));

        if (vId == R.id.recite_default) {
            defaultTab.setBackgroundColor(getResources().getColor(R.color.ienglish_speech_recite_text_color));
            defaultTab.setTextColor(getResources().getColor(R.color.ienglish_white));
        } else if (vId == R.id.recite_tips) {
            tipsTab.setBackgroundColor(getResources().getColor(R.color.ienglish_speech_recite_text_color));
            tipsTab.setTextColor(getResources().getColor(R.color.ienglish_white));
        } else if (vId == R.id.recite_hide) {
            hideTab.setBackgroundColor(getResources().getColor(R.color.ienglish_speech_recite_text_color));
            hideTab.setTextColor(getResources().getColor(R.color.ienglish_white));
        }
    }

    // 停止背课文播放
    @SuppressWarnings("deprecation")
    public void stopPlayback() {
        // 停止自动播放
        try {
            // Toasts only when auto mode was on, and only while the fragment is attached to an
            // activity.
            if (autoPlaying) {
                if (getActivity() != null) {
                    ScreenMetrics.showToast(getActivity(), "自动模式已停止", 1000);
                }
                autoPlaying = false;
            }
            // 停止音频播放
            if (mediaPlayer.isPlaying()) {
                // Stopping also resets the progress ring of the row last stored in currentProgress
                // by getView or a music click.
                mediaPlayer.stop();
                currentProgress.stopProgress();
                currentProgress.setBackgroundResource(R.drawable.ienglish_vol_off);
            }
            // 停止录音
            if (speechEvaluator.isEvaluating()) {
                speechEvaluator.destroy();
            }
            // recording is cleared even if nothing was recording, so the next record tap starts a
            // new take.
            recording = false;

            recordEndButton
                    .setBackgroundResource(R.drawable.ienglish_fragment_gd_auto_play);
            recordEndText.setText("开始背课文");
            // The redraw comes before the row lookup. The lookup turns the adapter position into a
            // child index by subtracting the first visible position: currentPosition 7 with first
            // visible 5 gives child 2.
            reciteAdapter.notifyDataSetChanged();
            View itemView = reciteListView.getChildAt(currentPosition
                    - reciteListView.getFirstVisiblePosition());
            // When the current row is off screen or currentPosition is -1, getChildAt yields null.
            // The exception thrown here goes to the empty catch, which skips the remaining lines;
            // the button and text were already reset above.
            CircleProgress recordEndLayout = (CircleProgress) itemView
                    .findViewById(R.id.recite_record_volum);
            recordEndLayout.setBackgroundResource(R.drawable.ienglish_sound_off);
            recordEndLayout.stopProgress();
            recordEndButton
                    .setBackgroundResource(R.drawable.ienglish_fragment_gd_auto_play);
        } catch (Exception e) {
        }
    }

    @Override
    public void onPause() {
        // Playback and auto mode stop whenever the fragment leaves the foreground, before the base
        // class pauses.
        stopPlayback();
        stopAudio();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // 停止自动模式
        stopPlayback();
        super.onDestroy();
    }

    @Override
    public void onSpeechResult(String msg) {
        // Messages are matched by exact string; a null msg throws here.
        if (msg.equals("stopActivity")) { // Activity停止了
            stopPlayback();
        } else if (msg.equals("learnSet")) { // 学习设置改变
            // Each setting falls back to a default when unset: highlights and audio on, pause
            // interval and time limit "0.5". Both lists then redraw so the new showWorld takes
            // effect.
            showWorld = preferences.getString("IENGLISH_LEARN_WORLD");
            if (showWorld == null) {
                showWorld = "true";
            }
            audioEnabled = preferences.getString("IENGLISH_LEARN_LUYIN");
            if (audioEnabled == null) {
                audioEnabled = "true";
            }
            pauseInterval = preferences.getString("IENGLISH_LEARN_JIANGE");
            if (pauseInterval == null) {
                pauseInterval = "0.5";
            }
            timeLimit = preferences.getString("IENGLISH_LEARN_SHICHANG");
            if (timeLimit == null) {
                timeLimit = "0.5";
            }
            reciteAdapter.notifyDataSetChanged();
            scoreAdapter.notifyDataSetChanged();
        } else if (msg.equals("MPS_STOP")) { // 音频播放停止
        }
    }

    // 播放一条记录
    public void playItem(int position) {
        // The scroll target is chosen so the current row lands near the middle of the visible
        // range. With first 10 and last 16, middlePosition is 3: row 15 scrolls to 18, row 11 to
        // 8, and row 13 to itself. It uses currentPosition, not the position argument.
        int middlePosition = (reciteListView.getLastVisiblePosition() - reciteListView.getFirstVisiblePosition()) / 2;
        if (currentPosition > reciteListView.getFirstVisiblePosition() + middlePosition) {
            reciteListView.smoothScrollToPosition(middlePosition + currentPosition);
        } else if (currentPosition < reciteListView.getFirstVisiblePosition() + middlePosition) {
            reciteListView.smoothScrollToPosition(currentPosition - middlePosition);
        } else {
            reciteListView.smoothScrollToPosition(currentPosition);
        }

        // pauseInterval is in seconds, so "0.5" gives 500 ms; a value that does not parse as a
        // float throws NumberFormatException.
        float valueFloat = Float.parseFloat(pauseInterval);
        long delayFloat = (long) (valueFloat * 1000);

        // The next step is posted only when audioEnabled is "true" and auto mode is still on;
        // otherwise playItem only scrolls. The no-argument Handler binds to the calling thread's
        // looper.
        if (audioEnabled.equals("true")) {
            if (!autoPlaying) {
                return;
            }
            Handler handler = new Handler();
            // AutoPlayRunnable gets this fragment and the position once the delay has passed.
            handler.postDelayed(new AutoPlayRunnable(this, position), delayFloat);
        }

    }

    // 开始录音
    public void startRecording(int position) {
        // Set before the row lookup, so the flag is up even if the UI step below fails.
        recording = true;

        try {
            // Shows the active icon and starts the circle's progress on the current row. An
            // off-screen row throws and is skipped silently, and the recording still goes ahead.
            View itemView = reciteListView.getChildAt(currentPosition
                    - reciteListView.getFirstVisiblePosition());
            CircleProgress volumView = (CircleProgress) itemView
                    .findViewById(R.id.recite_record_volum);
            volumView.setBackgroundResource(R.drawable.ienglish_sound_on);
            volumView.startProgress(toSeconds(16000));
        } catch (Exception e) {
        }

        // The recording file is named after the current item's id under the module's msc folder;
        // id 12 gives classFilePath, then the module path, then /msc/12.pcm.
        final String path = classFilePath + ScreenMetrics.toModulePath(moduleName) + "/msc/"
                + voiceEntity.getItemList().get(currentPosition).getId()
                + ".pcm";
        // The evaluator is configured with the path before evaluation starts. The same path is
        // saved on the item so tapping its score badge can replay the take through playFile.
        configureEvaluator(path);
        voiceEntity.getItemList().get(currentPosition).setLy_filpath(path);
        audioPath = null;
        String toSpeak = voiceEntity.getItemList().get(position).getText();
        toSpeak=toSpeak.replaceAll("[^A-Z,a-z,0-9,\\s,\\.,\\',\\?,\\,\"]", "");
        if (!TextUtils.isEmpty(toSpeak)) {
            // EvaluationCallback receives this fragment and the row, so results are tied back to
            // that position.
            speechEvaluator.startEvaluating(toSpeak, null,
                    new EvaluationCallback(this,position));
        }
    }

    /**
     * Draws the sentence list from voiceEntity and the fragment's shared state. It runs again on
     * each notifyDataSetChanged, so a row's look depends on currentPosition, autoPlaying,
     * viewMode, showWorld and the item's score.
     */
    class ReciteAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // A null item list gives zero rows.
            return voiceEntity.getItemList() == null ? 0 : voiceEntity
                    .getItemList().size();
        }

        @Override
        public Object getItem(int position) {
            return voiceEntity.getItemList().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ReciteHolder holder;
            // Rows are recycled: a new row is inflated only when none is offered. Its holder,
            // stored as the tag, is both the view cache and the click listener for the row's
            // buttons.
            if (convertView == null) {
                holder = new ReciteHolder();
                convertView = View.inflate(getActivity(),
                        R.layout.adapter_ienglish_fragment_recite, null);
                holder.nameText = (TextView) convertView
                        .findViewById(R.id.recite_name);
                holder.userHead = (CircleImageView) convertView
                        .findViewById(R.id.recite_userhead);
                holder.contentText = (TextView) convertView
                        .findViewById(R.id.recite_content);
                holder.pointText = (TextView) convertView
                        .findViewById(R.id.recite_point);
                holder.bottomLayout = (LinearLayout) convertView
                        .findViewById(R.id.recite_layout_buttom);
                holder.musicButton = (CircleProgress) convertView
                        .findViewById(R.id.recite_music_start);
                holder.recordProgress = (CircleProgress) convertView
                        .findViewById(R.id.recite_record_volum);
                holder.pointLayout = (LinearLayout) convertView
                        .findViewById(R.id.recite_item_point_ll);
                holder.norolePointLayout = (LinearLayout) convertView.findViewById(R.id.recite_item_point_ll_norole);
                holder.norolePointText = (TextView) convertView.findViewById(R.id.recite_point_norole);
                holder.rowLayout = (RelativeLayout) convertView
                        .findViewById(R.id.recite_rl);
                // The holder listens on its own buttons. Because one holder serves whatever row
                // its view is recycled into, it reads the row from each button's tag, which is set
                // on every bind.
                holder.musicButton.setOnClickListener(holder);
                holder.recordProgress.setOnClickListener(holder);
                holder.pointText.setOnClickListener(holder);
                holder.pointLayout.setOnClickListener(holder);
                holder.norolePointLayout.setOnClickListener(holder);
                convertView.setTag(holder);
            } else {
                holder = (ReciteHolder) convertView.getTag();
            }

            // Only the selected row shows the toolbar and white background, and its play ring
            // becomes currentProgress so stopPlayback can reset it. If audio is playing, the ring
            // restarts from the player's current point within its duration.
            if (currentPosition == position) { // 显示隐藏播放栏
                holder.bottomLayout.setVisibility(View.VISIBLE);
                convertView.setBackgroundColor(getResources().getColor(R.color.ienglish_white));
                currentProgress = holder.musicButton;
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.getCurrentPosition();
                    holder.musicButton.startProgress(toSeconds(mediaPlayer.getDuration()), toSeconds(mediaPlayer
                            .getCurrentPosition()));
                    holder.musicButton.setBackgroundResource(R.drawable.ienglish_vol_on);
                } else {
                    holder.musicButton.setBackgroundResource(R.drawable.ienglish_vol_off);
                }
            } else {
                holder.bottomLayout.setVisibility(View.GONE);
                convertView.setBackgroundColor(getResources().getColor(R.color.ienglish_learn_listview_unfocused));
            }
            // Tags are refreshed on every bind, so clicks on a recycled row report the new
            // position.
            holder.musicButton.setTag(position);
            holder.recordProgress.setTag(position);
            holder.pointLayout.setTag(position);
            holder.pointText.setTag(position);
            holder.norolePointLayout.setTag(position);
            // The no-role badge is hidden first and shown again below only for a scored row
            // without a role.
            holder.norolePointLayout.setVisibility(View.GONE);
            // 添加角色信息
            if (voiceEntity.getItemList().get(position).getRole() == null) {
                holder.nameText.setVisibility(View.GONE);
                holder.userHead.setVisibility(View.GONE);
                holder.pointLayout.setVisibility(View.GONE);
                holder.rowLayout.setVisibility(View.GONE);
            } else {
                holder.nameText.setVisibility(View.VISIBLE);
                holder.userHead.setVisibility(View.VISIBLE);
                holder.rowLayout.setVisibility(View.VISIBLE);
                holder.nameText.setText(voiceEntity.getItemList().get(position)
                        .getRole().getRoleName());
                // Avatar URL: averUrl, the module path, a separator, then the encoded path
                // data/moduleName/voice/module/image/ followed by the role image.
                imageLoader.display(
                        holder.userHead,
                        averUrl
                                + ScreenMetrics.toModulePath(moduleName)
                                + File.separator
                                + ScreenMetrics.encodePath("data/" + moduleName
                                + "/voice/" + module + "/image/"
                                + voiceEntity.getItemList().get(position).getRole()
                                .getRoleImg()));
            }
            // During auto mode every row shows the record circle and draws the play button as
            // unusable; otherwise the circle is invisible but keeps its space.
            if (autoPlaying) {
                holder.recordProgress.setVisibility(View.VISIBLE);
                holder.musicButton.setBackgroundResource(R.drawable.ienglish_vol_off_unuse);
            } else {
                holder.recordProgress.setVisibility(View.INVISIBLE);
            }
            // -1 means unscored; any score from 0 up shows a badge and the full text whatever
            // viewMode is.
            if (voiceEntity.getItemList().get(position).getScore() > -1) {
                int point = voiceEntity.getItemList().get(position).getScore();
                if (voiceEntity.getItemList().get(position).getRole() == null) {
                    // Badge color bands: below 60 red, 80 and above green, 60 to 79 blue; 75 is
                    // blue and 80 is green.
                    if (point < 60) {
                        holder.norolePointLayout
                                .setBackgroundResource(R.drawable.ienglish_fragment_point_red);
                    } else if (point >= 80) {
                        holder.norolePointLayout
                                .setBackgroundResource(R.drawable.ienglish_fragment_point_green);
                    } else {
                        holder.norolePointLayout
                                .setBackgroundResource(R.drawable.ienglish_fragment_point_blue);
                    }
                    holder.norolePointText.setText(voiceEntity.getItemList().get(position).getScore()
                            + "分");
                    holder.norolePointLayout.setVisibility(View.VISIBLE);
                } else {
                    // Same color bands, applied to the role badge for rows with a role.
                    if (point < 60) {
                        holder.pointLayout.setBackgroundResource(R.drawable.ienglish_fragment_point_red);
                    } else if (point >= 80) {
                        holder.pointLayout.setBackgroundResource(R.drawable.ienglish_fragment_point_green);
                    } else {
                        holder.pointLayout.setBackgroundResource(R.drawable.ienglish_fragment_point_blue);
                    }
                    holder.pointText.setText(voiceEntity.getItemList().get(position).getScore() + "分");
                    holder.pointLayout.setVisibility(View.VISIBLE);
                }
                // With highlighting on, the item's spannable is used when present; without one, or
                // with highlighting off, the plain text is shown.
                if (showWorld.equals("true")) {
                    if (voiceEntity.getItemList().get(position).getSsb() == null) {
                        holder.contentText.setText(voiceEntity.getItemList()
                                .get(position).getText());
                    } else {
                        holder.contentText.setText(voiceEntity.getItemList()
                                .get(position).getSsb(), TextView.BufferType.SPANNABLE);
                    }
                } else {
                    holder.contentText.setText(voiceEntity.getItemList().get(position).getText());
                }
            } else {
                // Unscored rows follow the tab mode. The role badge is kept invisible and its text
                // cleared so a recycled row shows no old score.
                if (viewMode == 1) { // 默认
                    holder.contentText.setText(voiceEntity.getItemList()
                            .get(position).getText());
                    holder.pointLayout.setVisibility(View.INVISIBLE);
                    holder.pointText.setText("");
                } else if (viewMode == 2) { // 提示
                    // Splits once at the first whitespace run or punctuation mark. Text from the
                    // end of that first piece on is colored the same as its background, so only
                    // the first word can be read: "Good morning, class." gives "Good" (length 4)
                    // and hides from index 4 on.
                    String voiceContent = voiceEntity.getItemList().get(position).getText();
                    String[] textCount = voiceContent
                            .split("\\s+|,|\\.|,|\\!|,|\\,|,|\\?", 2);
                    // A sentence with no separator gives one piece and is shown in full.
                    if (textCount.length > 1) {
                        SpannableString msp = new SpannableString(voiceContent);
                        BackgroundColorSpan backgroundColorSpan = new BackgroundColorSpan(
                                getResources().getColor(R.color.ienglish_recite_color));
                        ForegroundColorSpan textColorSpan = new ForegroundColorSpan(
                                getResources().getColor(R.color.ienglish_recite_color));
                        msp.setSpan(backgroundColorSpan, textCount[0].length(),
                                voiceContent.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        msp.setSpan(textColorSpan, textCount[0].length(),
                                voiceContent.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        holder.contentText.setText(msp);
                    } else {
                        holder.contentText.setText(voiceContent);
                    }
                    holder.pointLayout.setVisibility(View.INVISIBLE);
                    holder.pointText.setText("");
                } else {
                    // Hide mode covers the whole sentence by matching text and background colors,
                    // so the row keeps its length and layout but cannot be read.
                    SpannableString msp = new SpannableString(voiceEntity
                            .getItemList().get(position).getText());
                    BackgroundColorSpan backgroundColorSpan = new BackgroundColorSpan(
                            getResources().getColor(R.color.ienglish_recite_color));
                    ForegroundColorSpan textColorSpan = new ForegroundColorSpan(
                            getResources().getColor(R.color.ienglish_recite_color));
                    msp.setSpan(textColorSpan, 0,
                            voiceEntity.getItemList().get(position).getText()
                                    .length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    msp.setSpan(backgroundColorSpan, 0,
                            voiceEntity.getItemList().get(position).getText()
                                    .length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.contentText.setText(msp);
                    holder.pointLayout.setVisibility(View.INVISIBLE);
                    holder.pointText.setText("");
                }
            }

            return convertView;
        }

        /**
         * Per-row view cache and click handler; the clicked view's tag gives the row, and 0 is
         * used when the tag is unset.
         */
        class ReciteHolder implements OnClickListener {
            RelativeLayout rowLayout;

            TextView nameText; // 人名
            CircleImageView userHead; // 头像
            TextView contentText; // 记录内容
            TextView pointText; // 分数
            LinearLayout bottomLayout;// 底部工作栏
            CircleProgress musicButton; // 播放音乐按钮
            CircleProgress recordProgress; // 录音圆圈

            LinearLayout pointLayout;

            LinearLayout norolePointLayout;
            TextView norolePointText;

            @Override
            public void onClick(View v) {
                int position = 0;
                if (v.getTag() != null) {
                    position = (Integer) v.getTag();
                }

                int id = v.getId();
                // Plays the item's original audio only outside auto mode and only when nothing is
                // playing; the clicked ring becomes currentProgress so it can be reset when audio
                // stops.
                if (id == R.id.recite_music_start) { // 播放原音
                    stopAudio();

                    if (!autoPlaying) {
                        if (!mediaPlayer.isPlaying()) {
                            currentProgress = (CircleProgress) v;
                            // Relative path data/moduleName/voice/module/sound/ plus the item's
                            // mp3, encoded and appended to averUrl and the module path.
                            String relativePath = "data/" + moduleName
                                    + "/voice/" + module + "/sound/"
                                    + voiceEntity.getItemList().get(position).getMp3();
                            // 自动切换到视图居中
                            playSound(
                                    averUrl + ScreenMetrics.toModulePath(moduleName)
                                            + File.separator
                                            + ScreenMetrics.encodePath(relativePath), position);
                        }
                    }
                } else if (id == R.id.recite_record_volum) { // 录音按钮
                    // Recording first halts the original audio and resets this holder's play ring,
                    // so playback and capture do not overlap.
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.stop();
                        musicButton.stopProgress();
                        musicButton.setBackgroundResource(R.drawable.ienglish_vol_off);
                    }
                    // Toggles on the fragment-wide recording flag: the first tap starts a take,
                    // and the next tap calls stopEvaluating, where stopPlayback would destroy the
                    // evaluator, and then reveals the score text.
                    if (!recording) {
                        recording = true;
                        startRecording(position);
                    } else {
                        // 停止录音
                        ScreenMetrics.showToast(getActivity(), "结束录音，解析结果", 0);
                        recordProgress
                                .setBackgroundResource(R.drawable.ienglish_sound_off);
                        recordProgress.stopProgress();// 停止录音扫描器。
                        recording = false;
                        if (speechEvaluator.isEvaluating()) {
                            speechEvaluator.stopEvaluating(); // 停止录音
                            pointText.setVisibility(View.VISIBLE);
                        }
                    }
                } else if (id == R.id.recite_item_point_ll_norole
                        || id == R.id.recite_item_point_ll
                        || id == R.id.recite_point) {
                    // Tapping a score badge replays the learner's own take for that row from the
                    // path startRecording stored; it is ignored in auto mode and on rapid repeat
                    // taps.
                    if (!autoPlaying) {
                        if (ScreenMetrics.isFastClick()) {
                            return;
                        }
                        if (mediaPlayer.isPlaying()) {
                            mediaPlayer.stop();
                            currentProgress.stopProgress();
                            currentProgress.setBackgroundResource(R.drawable.ienglish_vol_off);
                        }
                        String audioFile = voiceEntity.getItemList().get(position)
                                .getLy_filpath();
                        playFile(audioFile);
                    }
                }

            }

            /**
             * Centers the current row with the same arithmetic as playItem, then loads the URL;
             * prepareAsync returns at once, and the listeners set after it receive this holder.
             */
            public void playSound(String path, int position) {
                // 自动切换到视图居中
                int middlePosition = (reciteListView.getLastVisiblePosition() - reciteListView.getFirstVisiblePosition()) / 2;
                if (currentPosition > reciteListView.getFirstVisiblePosition() + middlePosition) {
                    reciteListView.smoothScrollToPosition(middlePosition + currentPosition);
                } else if (currentPosition < reciteListView.getFirstVisiblePosition() + middlePosition) {
                    reciteListView.smoothScrollToPosition(currentPosition - middlePosition);
                } else {
                    reciteListView.smoothScrollToPosition(currentPosition);
                }
                try {
                    // reset returns the player to its idle state so setDataSource can be called
                    // again after earlier playback.
                    mediaPlayer.reset();// 把各项参数恢复到初始状态
                    mediaPlayer.setDataSource(path);
                    mediaPlayer.prepareAsync();
                    mediaPlayer
                            .setOnPreparedListener(new PreparedListener(this));
                    mediaPlayer.setOnCompletionListener(new CompletionListener(this));
                } catch (Exception e) {
                    // The toast is guarded as well, since getActivity can return null once the
                    // fragment is detached.
                    try {
                        ScreenMetrics.showToast(getActivity(), "发生播放错误，请记录：" + e.getMessage(), 1000);
                    } catch (Exception e1) {

                    }
                }
            }
        }
    }

    /**
     * Draws the detailed score list from scores: rows with a score above 0 get a colored badge,
     * and the others show plain content with no badge.
     */
    class ScoreAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return scores == null ? 0 : scores.size();
        }

        @Override
        public Object getItem(int position) {
            return scores.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ScoreHolder holder;
            if (convertView == null) {
                holder = new ScoreHolder();
                convertView = View.inflate(getActivity(),
                        R.layout.adapter_ienglish_fragment_recite_score, null);
                holder.contentText = (TextView) convertView
                        .findViewById(R.id.recite_score_content);
                holder.pointText = (TextView) convertView
                        .findViewById(R.id.recite_score_point);
                holder.pointLayout = (LinearLayout) convertView
                        .findViewById(R.id.recite_score_point_ll);
                holder.scoreLayout = (LinearLayout) convertView.findViewById(R.id.recite_score);
                holder.pointLayout.setOnClickListener(holder);
                convertView.setTag(holder);
            } else {
                holder = (ScoreHolder) convertView.getTag();
            }
            holder.pointText.setTag(position);
            holder.scoreLayout.setTag(position);
            holder.pointLayout.setTag(position);
            // Here 0 counts as no score, while the recite list treats only -1 that way.
            if (scores.get(position).getScore() > 0) {
                int point = scores.get(position).getScore();
                if (point < 60) {
                    holder.pointLayout.setBackgroundResource(R.drawable.ienglish_fragment_point_red);
                } else if (point >= 80) {
                    holder.pointLayout.setBackgroundResource(R.drawable.ienglish_fragment_point_green);
                } else {
                    holder.pointLayout.setBackgroundResource(R.drawable.ienglish_fragment_point_blue);
                }

                holder.pointText.setText(scores.get(position).getScore() + "分");

                holder.pointLayout.setVisibility(View.VISIBLE);
                // With highlighting on, the content goes to highlightSentence along with the point
                // count, the point values and the base class's type, and is shown as a spannable.
                if (showWorld.equals("true")) {
                    SpannableStringBuilder msp = highlightSentence(scores
                            .get(position).getContent(), new String[]{
                            scores.get(position).getPointCnt(),
                            scores.get(position).getPoint()}, type);

                    holder.contentText.setText(msp, TextView.BufferType.SPANNABLE);
                } else {
                    holder.contentText.setText(scores.get(position)
                            .getContent());
                }
            } else {
                holder.contentText.setText(scores.get(position).getContent());
                holder.pointLayout.setVisibility(View.GONE);
            }

            return convertView;
        }

        /**
         * A badge click plays the recorded file of the row stored in the badge's tag, falling back
         * to row 0.
         */
        class ScoreHolder implements OnClickListener {

            TextView contentText; // 记录内容
            TextView pointText; // 分数
            LinearLayout pointLayout;
            LinearLayout scoreLayout;

            @Override
            public void onClick(View v) {
                int position = 0;
                if (v.getTag() != null) {
                    position = (Integer) v.getTag();
                }

                String audioFile = scores.get(position).getRecordFile();
                playFile(audioFile);
            }
        }
    }

}
