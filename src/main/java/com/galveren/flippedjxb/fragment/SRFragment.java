/*
 * Runs a read-aloud screen: a list of sentences from voiceEntity, each with an optional role
 * avatar and name, a button that plays the reference recording, and a button that records the user
 * and sends the text to speechEvaluator for scoring. A second list shows scoreList rows whose
 * badges replay the recorded files. onActivityCreated looks up the views and starts LoadDataTask
 * on a background thread behind a progress dialog. selectedIndex, recording, autoPlaying,
 * currentProgress and recordProgress are shared between the click handlers, stopPlayback,
 * evaluateItem and the adapters. VoiceAdapter.getView refreshes the two progress fields for the
 * selected row each time the list is redrawn.
 */
package com.galveren.flippedjxb.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.iflytek.ise.result.Result;
import com.galveren.flippedjxb.bean.SRScore;
import com.galveren.flippedjxb.bean.VoiceEntity;
import com.galveren.flippedjxb.sdk.R;
import com.galveren.flippedjxb.sdk.helper.DataManager;
import com.galveren.flippedjxb.sdk.util.ScreenMetrics;
import com.galveren.ienglish.speech.view.CircleImageView;
import com.galveren.flippedjxb.view.CircleProgress;

import java.io.File;
import java.util.List;

/**
 * 语音评测模块
 */
public class SRFragment extends SpeechBaseFragment implements View.OnClickListener, AbsListView.OnScrollListener,
        AdapterView.OnItemClickListener {

    private View rootView;

    private ImageView autoPlayButton;
    private TextView endText;
    private BitmapUtils imageLoader;
    private String recordPath;
    private CircleProgress recordProgress;
    String learnWorld;
    String learnRecord; // 录音
    String learnDuration; // 时常
    String learnInterval; // 间隔
    ScoreAdapter scoreAdapter;
    VoiceAdapter voiceAdapter;
    VoiceEntity voiceEntity;
    CircleProgress currentProgress;
    List<SRScore> scoreList;
    /**
     * True from the start of evaluateItem until the user stops the recording or stopPlayback runs.
     * getView reads it to redraw the record ring of the selected row.
     */
    Boolean recording = false;
    Result evalResult;
    /**
     * True while auto mode is on. A finger scroll, a tap on a row or stopPlayback turns it off.
     */
    Boolean autoPlaying = false;
    /**
     * Position of the highlighted row; -1 means no row is selected yet, and the auto-play button
     * then moves it to 0.
     */
    int selectedIndex = -1;
    LinearLayout scoreLayout;
    LinearLayout contentLayout;
    private long recordStartTime;
    private String evaluationText = "";
    int pendingIndex = 0;

    /**
     * Handler bound to this fragment, built when the fragment is constructed.
     */
    Handler uiHandler = new SRHandler(this);

    ListView listView;
    ListView scoreListView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // statusText is a superclass field that is set here together with the inflated root view.
        rootView = inflater.inflate(R.layout.fragment_ienglish_sr, container, false);
        statusText = "自读";
        return rootView;

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        listView = (ListView) rootView.findViewById(R.id.sr_listview);
        scoreListView = (ListView) rootView.findViewById(R.id.sr_listview_score);
        autoPlayButton = (ImageView) rootView.findViewById(R.id.sr_auto_play);
        scoreLayout = (LinearLayout) rootView.findViewById(R.id.sr_ll_score);
        contentLayout = (LinearLayout) rootView.findViewById(R.id.sr_ll);
        endText = (TextView) rootView.findViewById(R.id.luyin_end_txt);

        // Registered so that a finger scroll can end auto mode; see onScrollStateChanged.
        listView.setOnScrollListener(this);
        listView.setOnItemClickListener(this);
        autoPlayButton.setOnClickListener(this);
        rootView.findViewById(R.id.score_back).setOnClickListener(this);
        rootView.findViewById(R.id.sr_auto_xiangxi).setOnClickListener(this);
        // Runs last, after every view lookup, so the loading task can use the views found above.
        startLoading();
    }


    private void startLoading() {
        // 设置图片的配置信息
        imageLoader = DataManager.getImageLoader(getActivity());
        // The dialog cannot be dismissed with the back key, so it stays up while LoadDataTask runs
        // on its own thread.
        progressDialog = new Dialog(getActivity(), R.style.dialog);
        progressDialog.setCancelable(false);
        progressDialog.setContentView(R.layout.ienglish_ui_progress_dialog);
        progressDialog.show();
        Runnable runnable = new LoadDataTask(this);
        // playbackThread is a single superclass field, and ScoreDetailTask in onClick reuses it.
        playbackThread = new Thread(runnable);
        playbackThread.start();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Only a drag by the user ends auto mode; other scroll states do not, and neither does a
        // scroll when auto mode is already off.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL && autoPlaying) {
            stopPlayback();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onClick(View v) {
        // Every button first calls stopAudio, so the three branches below never start while
        // earlier audio is still playing.
        stopAudio();
        int viewId = v.getId();
        if (viewId == R.id.score_back) {
            scoreLayout.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
        } else if (viewId == R.id.sr_auto_xiangxi) {
            // The score-detail task starts only after auto mode, playback and evaluation have been
            // stopped.
            stopPlayback();
            Runnable runnable = new ScoreDetailTask(this);
            playbackThread = new Thread(runnable);
            playbackThread.start();
        } else if (viewId == R.id.sr_auto_play) {
            // When no row is selected yet, the first press selects position 0 and takes its record
            // ring from the first child view of the list.
            if (selectedIndex < 0) {
                selectedIndex++;
                recordProgress = (CircleProgress) listView.getChildAt(selectedIndex).findViewById(R.id.sr_record_volum);
            }
            if (!autoPlaying) {
                // stopPlayback resets autoPlaying, the button icon and the label. It must run
                // before they are set here, or it would undo them.
                stopPlayback();
                autoPlaying = true;
                autoPlayButton.setBackgroundResource(R.drawable.ienglish_fragment_gd_auto_pause);
                // learnRecord is the string loaded in onSpeechResult on "learnSet". Evaluation
                // starts only when it equals "true"; otherwise only the button and label change.
                if (learnRecord.equals("true")) {
                    evaluateItem(selectedIndex);
                }
                endText.setText("暂停自读");
            } else {
                stopPlayback();
                endText.setText("开始自读");
                autoPlayButton.setBackgroundResource(R.drawable.ienglish_fragment_gd_auto_play);
            }
            // Rebinds the rows so the selected row's rings match the new state.
            voiceAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        stopPlayback();
        // Rebinding makes getView give this row the white background and the bottom buttons, and
        // point currentProgress and recordProgress at its rings.
        selectedIndex = position;
        voiceAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPause() {
        // Stops auto mode and evaluation, then stopAudio, before the fragment pauses.
        stopPlayback();
        stopAudio();
        super.onPause();
    }

    @Override
    public void onSpeechResult(String data) {
        if (data.equals("stopActivity")) {
            stopPlayback();
        } else if (data.equals("learnSet")) {
            // Each setting falls back to a default when the preference is absent: "true" for the
            // two flags and "0.5" for the two timings. learnWorld decides whether both adapters
            // show highlighted text.
            learnWorld = preferences.getString("IENGLISH_LEARN_WORLD");
            if (learnWorld == null)
                learnWorld = "true";
            learnRecord = preferences.getString("IENGLISH_LEARN_LUYIN");
            if (learnRecord == null)
                learnRecord = "true";
            learnInterval = preferences.getString("IENGLISH_LEARN_JIANGE");
            if (learnInterval == null)
                learnInterval = "0.5";
            learnDuration = preferences.getString("IENGLISH_LEARN_SHICHANG");
            if (learnDuration == null)
                learnDuration = "0.5";
            // Both lists are rebound so the new learnWorld value takes effect at once.
            voiceAdapter.notifyDataSetChanged();
            scoreAdapter.notifyDataSetChanged();
        } else if (data.equals("MPS_STOP")) {
        }
    }

    // 停止自动播放
    public void stopPlayback() {
        // Any exception stops the method silently and skips the remaining steps. For example, a
        // selectedIndex of -1 or a selected row scrolled off screen gives getChildAt a null row,
        // and the last lookup then throws.
        try {
            if (autoPlaying) {
                // The toast is skipped once the fragment is detached, for example when the call
                // comes from onDestroy.
                if (getActivity() != null)
                    ScreenMetrics.showToast(getActivity(), "自动模式已停止", 1000);
                autoPlaying = false;
            }
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                currentProgress.stopProgress();
                currentProgress.setBackgroundResource(R.drawable.ienglish_vol_off);

            }
            // Evaluation is destroyed here, not stopped, which differs from the user stopping a
            // recording in VoiceHolder.onClick.
            if (speechEvaluator.isEvaluating())
                speechEvaluator.destroy();

            recording = false;
            autoPlayButton.setBackgroundResource(R.drawable.ienglish_fragment_gd_auto_play);
            endText.setText("开始自读");
            voiceAdapter.notifyDataSetChanged();
            // getChildAt counts only visible rows, so the adapter position is offset by the first
            // visible position. With selectedIndex 12 and first visible 10, child 2 is used.
            CircleProgress tempProgress = (CircleProgress) listView.getChildAt(selectedIndex - listView.getFirstVisiblePosition()).findViewById(R.id.sr_record_volum);
            tempProgress.setBackgroundResource(R.drawable.ienglish_sound_off);
            tempProgress.stopProgress();
        } catch (Exception e) {
        }
    }

    @Override
    public void onDestroy() {
        stopPlayback();
        super.onDestroy();
    }

    public void evaluateItem(int i) {
        // Half of the visible span decides where to scroll. With rows 10 to 16 visible, stepWidth
        // is 3. Selection 15 is past 13, so the list scrolls toward 18; selection 11 scrolls
        // toward 8; selection 13 scrolls to itself.
        int stepWidth = (listView.getLastVisiblePosition() - listView.getFirstVisiblePosition()) / 2;
        if (selectedIndex > listView.getFirstVisiblePosition() + stepWidth) {
            listView.smoothScrollToPosition(stepWidth + selectedIndex);
        } else if (selectedIndex < listView.getFirstVisiblePosition() + stepWidth) {
            listView.smoothScrollToPosition(selectedIndex - stepWidth);
        } else {
            listView.smoothScrollToPosition(selectedIndex);
        }
        recording = true;
        // recordProgress must already point at a row's ring, set by getView for the selected row
        // or by the auto-play button. getView restarts it with the same toSeconds(16000) span.
        recordProgress.setBackgroundResource(R.drawable.ienglish_sound_on);
        // Stores the start time of this recording in recordStartTime.
        recordStartTime = System.currentTimeMillis();
        recordProgress.startProgress(toSeconds(16000));
        // One .pcm file per item id, under the module's msc directory. The path is keyed by
        // selectedIndex, while the text below comes from parameter i.
        recordPath = classFilePath + ScreenMetrics.toModulePath(moduleName) + "/msc/" + voiceEntity.getItemList().get(selectedIndex).getId() + ".pcm";
        configureEvaluator(recordPath);
        voiceEntity.getItemList().get(selectedIndex).setLy_filpath(recordPath);
        audioPath = null;
        evaluationText = voiceEntity.getItemList().get(i).getText();
        // 只保留评测引擎可识别的字符
        evaluationText = evaluationText.replaceAll("[^A-Z,a-z,0-9,\\s,\\.,\\',\\?,\\,\"]", "");
        // If nothing is left, evaluation does not start, although recording and the ring were
        // already switched on above.
        if (!TextUtils.isEmpty(evaluationText)) {
            // The listener receives i, the item whose text was sent.
            speechEvaluator.startEvaluating(evaluationText, null, new EvaluateListener(this, i));
        }
    }

    /**
     * Rows of scoreList. Tapping a badge plays that row's recorded file.
     */
    class ScoreAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // An absent list is treated as empty, so the score list can be attached before any
            // scores exist.
            return scoreList == null ? 0 : scoreList.size();
        }

        @Override
        public Object getItem(int position) {
            return scoreList.get(position);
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
                convertView = View.inflate(getActivity(), R.layout.adapter_ienglish_sr_score, null);
                holder.contentText = (TextView) convertView.findViewById(R.id.sr_score_content);
                holder.pointText = (TextView) convertView.findViewById(R.id.sr_score_point);
                holder.pointLayout = (LinearLayout) convertView.findViewById(R.id.sr_score_point_ll);
                holder.scoreLayout = (LinearLayout) convertView.findViewById(R.id.sr_score);
                holder.pointLayout.setOnClickListener(holder);
                convertView.setTag(holder);
            } else {
                holder = (ScoreHolder) convertView.getTag();
            }
            // Rows are recycled, so position tags are set again on every bind; ScoreHolder.onClick
            // reads the tag from the badge.
            holder.pointText.setTag(position);
            holder.scoreLayout.setTag(position);
            holder.pointLayout.setTag(position);
            // A badge appears only for scores above 0, so a score of 0 is shown as plain text
            // here, while VoiceAdapter shows it as a red badge.
            if (scoreList.get(position).getScore() > 0) {
                int Point = scoreList.get(position).getScore();
                // Below 60 is red, 80 and above is green, and anything else is blue. For example,
                // 75 gives blue and 80 gives green.
                if (Point < 60)
                    holder.pointLayout.setBackgroundResource(R.drawable.ienglish_fragment_point_red);
                else if (Point >= 80)
                    holder.pointLayout.setBackgroundResource(R.drawable.ienglish_fragment_point_green);
                else
                    holder.pointLayout.setBackgroundResource(R.drawable.ienglish_fragment_point_blue);

                holder.pointText.setText(scoreList.get(position).getScore() + "分");
                holder.pointLayout.setVisibility(View.VISIBLE);
                if (learnWorld.equals("true")) {
                    // With highlighting on, the content is passed to highlightSentence together
                    // with the row's pointCnt, point and the superclass type.
                    SpannableStringBuilder ssb = highlightSentence(scoreList.get(position).getContent(),
                            new String[]{scoreList.get(position).getPointCnt(), scoreList.get(position).getPoint()}, type);
                    holder.contentText.setText(ssb, TextView.BufferType.SPANNABLE);
                } else {
                    holder.contentText.setText(scoreList.get(position).getContent());
                }
            } else {
                holder.contentText.setText(scoreList.get(position).getContent());
                // Hidden so a recycled row does not keep the badge of an earlier scored row.
                holder.pointLayout.setVisibility(LinearLayout.GONE);
            }
            return convertView;
        }

        class ScoreHolder implements View.OnClickListener {
            TextView contentText;
            TextView pointText;
            LinearLayout pointLayout;
            LinearLayout scoreLayout;

            @Override
            public void onClick(View v) {
                // A missing tag falls back to row 0.
                int position = (v.getTag() != null) ? (Integer) v.getTag() : 0;
                String filePath = scoreList.get(position).getRecordFile();
                playFile(filePath);
            }
        }
    }

    class VoiceAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // A null item list counts as zero rows. voiceEntity itself must already be set when
            // the list is bound.
            return voiceEntity.getItemList() == null ? 0 : voiceEntity.getItemList().size();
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
            VoiceHolder holder;
            if (convertView == null) {
                holder = new VoiceHolder();
                convertView = View.inflate(getActivity(), R.layout.adapter_ienglish_sr, null);
                holder.nameText = (TextView) convertView.findViewById(R.id.sr_item_name);
                holder.userHeadImage = (CircleImageView) convertView.findViewById(R.id.sr_item_userhead);
                holder.contentText = (TextView) convertView.findViewById(R.id.sr_item_content);
                holder.pointText = (TextView) convertView.findViewById(R.id.sr_item_point);
                holder.musicButton = (CircleProgress) convertView.findViewById(R.id.sr_music_start);
                holder.bottomLayout = convertView.findViewById(R.id.sr_item_layout_buttom);
                holder.pointLayout = (LinearLayout) convertView.findViewById(R.id.sr_item_point_ll);
                holder.recordVolumeView = (CircleProgress) convertView.findViewById(R.id.sr_record_volum);
                holder.norolePointLayout = (LinearLayout) convertView.findViewById(R.id.sr_item_point_ll_norole);
                holder.norolePointText = (TextView) convertView.findViewById(R.id.sr_item_point_norole);
                holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.sr_item_rl);
                holder.musicButton.setOnClickListener(holder);
                holder.recordVolumeView.setOnClickListener(holder);
                holder.pointText.setOnClickListener(holder);
                holder.pointLayout.setOnClickListener(holder);
                holder.norolePointLayout.setOnClickListener(holder);
                convertView.setTag(holder);
            } else {
                holder = (VoiceHolder) convertView.getTag();
            }
            // Reset on every bind; only the score branch below shows it again, for rows without a
            // role.
            holder.norolePointLayout.setVisibility(View.GONE);
            // Rows without a role hide the avatar, the name and the role score badge, and use
            // norolePointLayout for their score instead.
            if (voiceEntity.getItemList().get(position).getRole() == null) {
                holder.nameText.setVisibility(View.GONE);
                holder.itemLayout.setVisibility(View.GONE);
                holder.userHeadImage.setVisibility(View.GONE);
                holder.pointLayout.setVisibility(View.GONE);
            } else {
                // The avatar URL is averUrl, the module path and an encoded
                // "data/<moduleName>/voice/<module>/image/<roleImg>" path. The sound URL in
                // onClick follows the same pattern with "sound" and the item's mp3.
                imageLoader.display(holder.userHeadImage, averUrl
                        + ScreenMetrics.toModulePath(moduleName) + File.separator + ScreenMetrics.encodePath("data/" + moduleName + "/voice/" + module + "/image/" + voiceEntity.getItemList().get(position).getRole().getRoleImg()));
                holder.nameText.setText(voiceEntity.getItemList().get(position).getRole().getRoleName());
                holder.nameText.setVisibility(View.VISIBLE);
                holder.itemLayout.setVisibility(View.VISIBLE);
                holder.userHeadImage.setVisibility(View.VISIBLE);
            }

            holder.musicButton.setTag(position);
            holder.recordVolumeView.setTag(position);
            holder.pointText.setTag(position);
            holder.pointLayout.setTag(position);
            holder.norolePointLayout.setTag(position);
            holder.bottomLayout.setTag(position);
            if (selectedIndex == position) {
                convertView.setBackgroundColor(getResources().getColor(R.color.ienglish_white));
                holder.bottomLayout.setVisibility(View.VISIBLE);
                // This is where the shared currentProgress and recordProgress fields are
                // refreshed; each redraw points them at the selected row's two rings.
                currentProgress = holder.musicButton;
                recordProgress = holder.recordVolumeView;
                if (mediaPlayer.isPlaying()) {
                    holder.musicButton.setBackgroundResource(R.drawable.ienglish_vol_on);
                    // When audio is already playing, the ring resumes from the player's current
                    // position, so a redraw does not restart it from zero.
                    holder.musicButton.startProgress(toSeconds(mediaPlayer.getDuration()), toSeconds(mediaPlayer.getCurrentPosition()));
                } else {
                    holder.musicButton.stopProgress();
                    holder.musicButton.setBackgroundResource(R.drawable.ienglish_vol_off);
                }
                if (recording) {
                    holder.recordVolumeView.setBackgroundResource(R.drawable.ienglish_sound_on);
                    // A redraw during recording restarts the record ring with the span
                    // evaluateItem uses.
                    recordProgress.startProgress(toSeconds(16000));
                } else {
                    holder.recordVolumeView.stopProgress();
                    holder.recordVolumeView.setBackgroundResource(R.drawable.ienglish_sound_off);
                }
            } else {
                convertView.setBackgroundColor(getResources().getColor(R.color.ienglish_learn_listview_unfocused));
                holder.bottomLayout.setVisibility(View.GONE);
            }
            // A score of 0 or more shows a badge, using the same red, green and blue bands as
            // ScoreAdapter. A score of -1 or less is shown as unscored.
            if (voiceEntity.getItemList().get(position).getScore() > -1) {
                int Point = voiceEntity.getItemList().get(position).getScore();
                if (voiceEntity.getItemList().get(position).getRole() == null) {
                    if (Point < 60)
                        holder.norolePointLayout.setBackgroundResource(R.drawable.ienglish_fragment_point_red);
                    else if (Point >= 80)
                        holder.norolePointLayout.setBackgroundResource(R.drawable.ienglish_fragment_point_green);
                    else
                        holder.norolePointLayout.setBackgroundResource(R.drawable.ienglish_fragment_point_blue);
                    holder.norolePointText.setText(voiceEntity.getItemList().get(position).getScore() + "分");
                    holder.norolePointLayout.setVisibility(View.VISIBLE);
                } else {
                    if (Point < 60)
                        holder.pointLayout.setBackgroundResource(R.drawable.ienglish_fragment_point_red);
                    else if (Point >= 80)
                        holder.pointLayout.setBackgroundResource(R.drawable.ienglish_fragment_point_green);
                    else
                        holder.pointLayout.setBackgroundResource(R.drawable.ienglish_fragment_point_blue);

                    holder.pointText.setText(voiceEntity.getItemList().get(position).getScore() + "分");
                    holder.pointLayout.setVisibility(View.VISIBLE);
                }
                if (learnWorld.equals("true")) {
                    // The item's stored spannable is used when present; otherwise the plain text
                    // is shown even with highlighting on.
                    if (voiceEntity.getItemList().get(position).getSsb() == null)
                        holder.contentText.setText(voiceEntity.getItemList().get(position).getText());
                    else
                        holder.contentText.setText(voiceEntity.getItemList().get(position).getSsb(), TextView.BufferType.SPANNABLE);
                } else {
                    holder.contentText.setText(voiceEntity.getItemList().get(position).getText());
                }
            } else {
                holder.contentText.setText(voiceEntity.getItemList().get(position).getText());
                // INVISIBLE keeps the badge's space in the layout, and the text is cleared so a
                // recycled view shows no old score.
                holder.pointLayout.setVisibility(View.INVISIBLE);
                holder.pointText.setText("");
            }

            return convertView;
        }

        class VoiceHolder implements View.OnClickListener {
            TextView nameText;
            CircleImageView userHeadImage;
            TextView contentText;
            TextView pointText;
            CircleProgress musicButton;
            View bottomLayout;
            LinearLayout pointLayout;
            CircleProgress recordVolumeView;
            LinearLayout norolePointLayout;
            TextView norolePointText;
            RelativeLayout itemLayout;

            @Override
            public void onClick(View v) {
                // Every clickable view in the row carries its row position as a tag; a missing tag
                // falls back to 0.
                int position = (v.getTag() != null) ? (Integer) v.getTag() : 0;
                int viewId = v.getId();
                if (viewId == R.id.sr_music_start) {
                    // Auto mode and other audio are stopped first; the reference sound then plays
                    // only if the player is not playing.
                    stopPlayback();
                    stopAudio();
                    if (!mediaPlayer.isPlaying()) {
                        // The clicked ring becomes currentProgress, so stopPlayback and the player
                        // callbacks update this ring.
                        currentProgress = (CircleProgress) v;
                        playSound(averUrl + ScreenMetrics.toModulePath(moduleName) + File.separator + ScreenMetrics.encodePath(
                                        "data/" + moduleName + "/voice/" + module + "/sound/" + voiceEntity.getItemList().get(position).getMp3()),
                                position);
                    }

                } else if (viewId == R.id.sr_record_volum) {
                    // Before recording, reference playback in this holder's row is stopped and its
                    // ring reset.
                    stopAudio();
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.stop();
                        musicButton.stopProgress();
                        musicButton.setBackgroundResource(R.drawable.ienglish_vol_off);
                    }
                    if (!recording) {
                        // In auto mode stopPlayback is skipped, so a tap on record does not end
                        // the auto session.
                        if (!autoPlaying)
                            stopPlayback();
                        // evaluateItem takes its text from this position, but it builds the file
                        // path and ring from selectedIndex.
                        evaluateItem(position);
                        recording = true;
                    } else {
                        ScreenMetrics.showToast(getActivity(), "结束录音，解析结果", 0);
                        recording = false;
                        recordVolumeView.setBackgroundResource(R.drawable.ienglish_sound_off);
                        recordVolumeView.stopProgress();
                        if (speechEvaluator.isEvaluating()) {
                            // stopEvaluating ends capture, and the toast announces that the result
                            // is being parsed; stopPlayback destroys the evaluator instead.
                            speechEvaluator.stopEvaluating();
                        }
                    }
                } else if (viewId == R.id.sr_item_point_ll_norole
                        || viewId == R.id.sr_item_point_ll
                        || viewId == R.id.sr_item_point) {// 点击得分，播放之前的语音
                    // Taps that isFastClick reports as too quick are ignored, so one tap does not
                    // start playback twice.
                    if (!ScreenMetrics.isFastClick()) {
                        stopPlayback();
                        // This is the path evaluateItem stored on the item, so the badge replays
                        // the user's last recording.
                        String filePath = voiceEntity.getItemList().get(position).getLy_filpath();
                        playFile(filePath);
                    }
                }
            }

            // Play the sound
            public void playSound(String url, final int position) {
                // The centering uses selectedIndex rather than position; see the example in
                // evaluateItem.
                int stepWidth = (listView.getLastVisiblePosition() - listView.getFirstVisiblePosition()) / 2;
                if (selectedIndex > listView.getFirstVisiblePosition() + stepWidth) {
                    listView.smoothScrollToPosition(stepWidth + selectedIndex);
                } else if (selectedIndex < listView.getFirstVisiblePosition() + stepWidth) {
                    listView.smoothScrollToPosition(selectedIndex - stepWidth);
                } else {
                    listView.smoothScrollToPosition(selectedIndex);
                }
                try {
                    // reset returns the player to its idle state, in which setDataSource is
                    // allowed. The prepared and completion listeners get this holder so they can
                    // update its views.
                    mediaPlayer.reset();
                    mediaPlayer.setDataSource(url);
                    mediaPlayer.prepareAsync();
                    mediaPlayer.setOnPreparedListener(new SoundPreparedListener(this));
                    mediaPlayer.setOnCompletionListener(new SoundCompletionListener(this));
                } catch (Exception e) {
                    // Any setup failure is printed and, while the fragment is attached, shown in a
                    // toast with the exception message.
                    e.printStackTrace();
                    if (getActivity() != null) {
                        ScreenMetrics.showToast(getActivity(), "发生播放错误，请记录：" + e.getMessage(), 1000);
                    }

                }

            }
        }
    }
}
