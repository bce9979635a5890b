/*
 * A row view that shows one homework record (student photo and name) and steps through its voice
 * clips using the shared AudioPlayer singleton. A click notifies the OnPlayRequestListener,
 * reports a stat and posts message 2 to RecordPlayHandler, while togglePlayback starts, pauses or
 * reports an error depending on playState. AudioPlayer reports back through onPlayState, which
 * acts only on URLs in this row's voiceUrls and redraws the play button. On Complete, isLastVoice
 * moves currentVoiceUrl to the next clip and message 1 is posted. currentVoiceUrl is static, so
 * every instance reads and writes the same value.
 */
package com.sybelio.jzt.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sybelio.jzt.R;
import com.sybelio.jzt.audio.AudioPlayer;
import com.sybelio.jzt.audio.PlayState;
import com.sybelio.jzt.audio.PlayStateListener;
import com.sybelio.jzt.bean.HomeworkTrendsInfo.HomeworkRecordItem;
import com.sybelio.jzt.stats.StatsReporter;
import com.sybelio.log.Logger;
import com.sybelio.utils.StringUtils;
import com.sybelio.library.views.AutoDownloadImgView;
import com.sybelio.library.views.CustomProgressBar;

import java.util.ArrayList;
import java.util.List;

public class HomeworkRecordItemView extends LinearLayout implements View.OnClickListener, PlayStateListener {
    Logger logger = new Logger("HomeworkRecordItemView");

    private AutoDownloadImgView studentImage;
    private CustomProgressBar playProgress;
    private TextView studentName;
    private TextView timeText;
    private LinearLayout recordLayout;
    private HomeworkRecordItem recordItem;
    /**
     * Last state reported for this row's clips; togglePlayback switches on it, so it decides what
     * the next click does.
     */
    private PlayState playState = PlayState.Pause;
    /**
     * Filled only by fillVoiceUrls, so until this row first plays the list is empty and
     * containsVoice rejects every URL.
     */
    private List<String> voiceUrls = new ArrayList<String>();
    private String defaultUrl = "";
    /**
     * The clip currentVoiceUrl pointed to before advanceToNext moved it; the Play branch pauses it
     * along with the current one.
     */
    private String prevVoiceUrl = "";
    /**
     * Static, so starting playback in one row replaces the value another row set.
     */
    static String currentVoiceUrl;
    private OnPlayRequestListener listener;


    public HomeworkRecordItemView(Context context) {
        super(context);
    }

    public HomeworkRecordItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(OnPlayRequestListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        studentImage = (AutoDownloadImgView) findViewById(R.id.homework_student_image);
        studentName = (TextView) findViewById(R.id.homework_student_name);
        timeText = (TextView) findViewById(R.id.homework_time);
        playProgress = (CustomProgressBar) findViewById(R.id.homework_student_play);
        recordLayout = (LinearLayout) findViewById(R.id.homework_record_layout);
        // Both the record area and the progress button lead to the same onClick.
        recordLayout.setOnClickListener(this);
        playProgress.setOnClickListener(this);
    }

    /**
     * Leaves voiceUrls and playState untouched; those change only through playback.
     */
    public void bindRecordItem(HomeworkRecordItem recordItem) {
        this.recordItem = recordItem;
        recordLayout.setVisibility(View.VISIBLE);
        final String imgAddr = recordItem.getImgUrl();
        studentImage.loadImage(imgAddr, R.drawable.homework_default_image);
        studentName.setText(recordItem.getStudentName());
    }

    @Override
    public void onPlayState(String voiceUrl, final PlayState state) {
        logger.log("onPlayState" + state);
        // Skips callbacks before a record is bound and callbacks whose URL is not one of this
        // row's clips.
        if (recordItem != null && containsVoice(voiceUrl)) {
            playState = state;
            updatePlayStatus(state);
        }
    }

    @Override
    public void onPlayProgress(String voiceUrl, int position, int length) {
    }

    @Override
    public void onPlayPosition(String voiceUrl, int position) {
    }

    public void resetPlayState() {
        playState = PlayState.Pause;
        updatePlayStatus(playState);
    }

    private void updatePlayStatus(final PlayState state) {
        // playProgress is null until onFinishInflate has run, so earlier calls do nothing.
        if (playProgress != null && state != null) {
            logger.log("updatePlayStatus: begin " + state);
            switch (state) {
                // All three states show the play icon; on the next click togglePlayback either
                // restarts playback or shows an error toast.
                case Pause:
                case PlayError:
                case BufferError: {
                    showPlayIcon();
                }
                break;
                case Buffer: {
                    logger.log("updatePlayStatus:Buffer ");
                    showLoading();
                }
                break;
                case Play: {
                    logger.log("updatePlayStatus: Play ");
                    showPauseIcon();
                }
                break;
                case Complete: {
                    logger.log("updatePlayStatus:Complete " + currentVoiceUrl);
                    // 当前语音为空
                    if (StringUtils.isEmpty(currentVoiceUrl)) {
                        showPlayIcon();
                    } else {
                        // 判断是否为最后一首歌
                        final boolean isLastVoice = isLastVoice(currentVoiceUrl);
                        if (isLastVoice) {
                            showPlayIcon();
                        } else {
                            logger.log("updatePlayStatus:beginPlay " + currentVoiceUrl);
                            // Setting Pause here makes the next togglePlayback take the start
                            // branch rather than the pause branch.
                            playState = PlayState.Pause;
                            // Message 1 is delivered to RecordPlayHandler after 400 ms.
                            handler.sendEmptyMessageDelayed(1, 400);
                        }
                    }
                }
                break;
                default:
                    break;
            }
        }
    }

    public void showLoading() {
        playProgress.setIndeterminateDrawable(getResources().getDrawable(R.drawable.normal_loading));
        playProgress.startLoading();
    }

    public void showPauseIcon() {
        playProgress.stopLoading();
        playProgress.setIndeterminateDrawable(getResources().getDrawable(R.drawable.homework_record_pause));
    }

    public void showPlayIcon() {
        playProgress.stopLoading();
        playProgress.setIndeterminateDrawable(getResources().getDrawable(R.drawable.homework_record_play));
    }

    @Override
    public void onClick(View v) {
        // A null recordItem means bindRecordItem was never called, so there is nothing to play.
        if (playState != null && recordItem != null) {
            logger.log("onClick--+start----");
            if (listener != null) {
                listener.onPlayRequest();
            }
            StatsReporter.report("hwstatus","recom_play");
            // Message 2 is posted after 100 ms, once the listener has been told.
            handler.sendEmptyMessageDelayed(2, 50 + 50);
        }
    }

    public void togglePlayback() {
        switch (playState) {
            case Pause:
            case Complete: {
                logger.log(" onClick  play_status = " + playState);
                // Rebuilds voiceUrls from the record and points currentVoiceUrl at its first clip,
                // or at an empty string if it has none.
                currentVoiceUrl = fillVoiceUrls(recordItem);
                logger.log(" onClick  play_status = " + currentVoiceUrl);
                AudioPlayer.getInstance().play(currentVoiceUrl);
            }
            break;

            case BufferError: {
                ToastUtil.makeText("缓冲失败，请重试!").show();
            }
            break;

            case PlayError: {
                ToastUtil.makeText("播放失败，发现未知错误!").show();
                StatsReporter.report("hwstatus","recom_play_fail");
            }
            break;

            case Play: {
                logger.log(" onClick  play_status = " + playState);
                logger.log(" onClick  play_status = " + currentVoiceUrl);
                AudioPlayer.getInstance().pause(currentVoiceUrl);
                // Also pauses the previous clip, in case advanceToNext has just moved on from it.
                AudioPlayer.getInstance().pause(prevVoiceUrl);
            }
            break;

            default:
                break;
        }
    }

    /**
     * Clears the list first so clips never pile up across calls, then copies the record's voices
     * in order and returns the first one, or an empty string when there are none.
     */
    public String fillVoiceUrls(HomeworkRecordItem record) {
        voiceUrls.clear();
        String oldVoice = "";
        if (record.getVoices() != null && record.getVoices().length != 0) {
            String[] newVoices = record.getVoices();
            for (int j = 0; j < newVoices.length; j++) {
                voiceUrls.add(newVoices[j]);
            }
            oldVoice = voiceUrls.get(0);
        }
        return oldVoice;
    }

    /**
     * Linear scan that stops at the first match.
     */
    public boolean containsVoice(String url) {
        boolean contains = false;
        for (int i = 0; i < voiceUrls.size(); i++) {
            if (StringUtils.isEqual(voiceUrls.get(i), url)) {
                contains = true;
                break;
            }
        }
        return contains;
    }

    /**
     * Returns true only for the last clip of a non-empty list. Any other URL falls through to
     * advanceToNext, so calling this with a middle clip also moves currentVoiceUrl, while a URL
     * that is not in the list changes nothing.
     */
    public boolean isLastVoice(String mediaUrl) {
        // 语音为空
        if (StringUtils.isEmpty(mediaUrl) || voiceUrls == null || voiceUrls.size() == 0) {
            return false;
        }
        // 最后一首歌
        else if (voiceUrls.get(voiceUrls.size() - 1).equals(mediaUrl)) {
            return true;
        }
        advanceToNext(mediaUrl);
        return false;
    }

    /**
     * Moves to the clip after the first match: with [a, b, c] and b, prevVoiceUrl takes the old
     * current value and currentVoiceUrl becomes c. A match on the last clip clears currentVoiceUrl
     * instead, but isLastVoice returns before that case can arise.
     */
    public void advanceToNext(String mediaUrl) {
        for (int i = 0; i < voiceUrls.size(); i++) {
            if (voiceUrls.get(i).equals(mediaUrl)) {
                if (i < voiceUrls.size() - 1) {
                    prevVoiceUrl = currentVoiceUrl;
                    currentVoiceUrl = voiceUrls.get(i + 1);
                    return;
                }
                if (i == voiceUrls.size() - 1) {
                    currentVoiceUrl = "";
                }
            }
        }
    }

    /**
     * Created along with this view; RecordPlayHandler receives messages 1 and 2.
     */
    private Handler handler = new RecordPlayHandler(this);

    public static String getCurrentVoiceUrl() {
        return currentVoiceUrl;
    }

    public static void setCurrentVoiceUrl(String currentVoiceUrl) {
        HomeworkRecordItemView.currentVoiceUrl = currentVoiceUrl;
    }

    /**
     * Called on each accepted click, before message 2 is posted.
     */
    public interface OnPlayRequestListener {
        void onPlayRequest();
    }
}
