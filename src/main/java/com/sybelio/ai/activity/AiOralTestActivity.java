/*
 * Drives a spoken-answer practice screen. Tapping the record view starts or stops RecordEngine,
 * and a finished recording is played back through the shared AudioPlayer. When playback ends or
 * fails, a retry panel replaces the record view. "Try again" restores the record view, while the
 * clear and pass buttons hide the pre-test layout and advance to the next question. The activity
 * joins AudioPlayer's listeners in onCreate, leaves them in onDestroy, and releases the recorder
 * in onPause. finishLesson opens the unit web page and closes this screen.
 */
package com.sybelio.ai.activity;

import android.Manifest;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.sybelio.ai.router.AiNavigator;
import com.sybelio.ai.view.AiRecordView;
import com.sybelio.download.CompletedResource;
import com.sybelio.download.GetResourcesObserver;
import com.sybelio.error.DownloadError;
import com.sybelio.jzt.R;
import com.sybelio.jzt.account.ParentNavigator;
import com.sybelio.jzt.audio.AudioPlayListener;
import com.sybelio.jzt.audio.AudioPlayer;
import com.sybelio.jzt.audio.PlayState;
import com.sybelio.jzt.helper.StatisticsLogger;
import com.sybelio.jzt.view.CustomErrorInfoView;
import com.sybelio.jzt.view.ToastUtils;
import com.sybelio.library.recordengine.core.RecordEngine;
import com.sybelio.utils.PermissionUtils;

public class AiOralTestActivity extends NewQuestionsActivity implements AudioPlayListener {


    @BindView(R.id.ai_practice_test_pre)
    RelativeLayout aiPracticeTestPre;
    @BindView(R.id.ai_pass)
    TextView ai_pass;
    @BindView(R.id.ai_practice_btns)
    LinearLayout aiPracticeBtns;
    @BindView(R.id.ai_tip_try)
    TextView aiTipTry;
    @BindView(R.id.ai_hello)
    TextView aiHello;
    @BindView(R.id.ai_try_again)
    Button aiTryAgain;
    @BindView(R.id.ai_listen_clear)
    Button aiListenClear;
    @BindView(R.id.ai_test_record)
    AiRecordView aiTestRecord;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with removeListener in onDestroy. The singleton would otherwise keep calling into
        // a destroyed activity.
        AudioPlayer.getInstance().addListener(this);
        StatisticsLogger.logEvent("m_yHlg90Q3", "mock_testingpage_load", new String[]{unitId, id});
        setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs the current question's id and its position counted from 1.
                StatisticsLogger.logEvent("m_yHlg90Q3", "mock_returnbutton_click", new String[]{unitId, id, getCurrentQuestion().getId(), (getCurrentIndex() + 1) + ""});
            }
        });

    }


    @Override
    protected void onPause() {
        super.onPause();
        // 是为了在录音的时候退出程序，关闭录音
        RecordEngine.getInstance().release();
        // Returns the record view to its idle look, matching the engine released just above.
        aiTestRecord.stopRecording();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AudioPlayer.getInstance().removeListener(this);

    }

    @Override
    public void onPlayStateChanged(String path, PlayState status) {
        switch (status) {
            // Both error cases log and then fall through into Complete. The retry panel therefore
            // appears after success or failure, and all other states are ignored.
            case PlayError:
            case PlayErrorNoFile:
                logger.error("音频：" + path + "播放错误");
            case Complete:
                showRetryPanel(path);
                break;


        }
    }

    @Override
    public void onPlayProgress(String path, int duration, int currentPosition) {


    }

    public void onPlayPosition(String path, int position) {

    }

    /**
     * Swaps the record controls for the retry buttons and tip. The try-again listener reverses
     * exactly these four visibility changes.
     */
    protected void showRetryPanel(String path) {
        aiPracticeBtns.setVisibility(View.VISIBLE);
        aiTipTry.setVisibility(View.VISIBLE);
        aiTestRecord.setVisibility(View.GONE);
        aiHello.setVisibility(View.GONE);


    }

    @Override
    protected int getLayoutId() {

        return R.layout.activity_ai_oral_test;
    }

    @Override
    public void initViews() {
        errorInfoView = (CustomErrorInfoView) findViewById(R.id.ai_error_info_layout);
        aiTestRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In Stop or Null state a new recording starts, but only if RECORD_AUDIO is
                // already granted. In Start state the running recording is stopped. The click is
                // logged in every case.
                switch (RecordEngine.getInstance().getRecordState()) {
                    case Stop:
                    case Null:
                        // When checkPermissions returns false, this click starts nothing.
                        if (PermissionUtils.checkPermissions(AiOralTestActivity.this, new String[]{Manifest.permission.RECORD_AUDIO}, 910)) {
                            showQuestionFragment();
                        }
                        break;

                    case Start:

                        RecordEngine.getInstance().stopRecord();
                        break;

                }
                StatisticsLogger.logEvent("m_yHlg90Q3", "mock_testingpage_recordbutton_click", new String[]{unitId, id});
            }
        });
        aiTryAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                aiTipTry.setVisibility(View.GONE);
                aiPracticeBtns.setVisibility(View.GONE);
                aiTestRecord.setVisibility(View.VISIBLE);
                aiHello.setVisibility(View.VISIBLE);
                StatisticsLogger.logEvent("m_yHlg90Q3", "mock_testingpage_retrybutton_click", new String[]{unitId, id});

            }
        });
        aiListenClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                aiPracticeTestPre.setVisibility(View.GONE);
                // The clear and pass buttons take the same steps and differ only in the event they
                // log.
                advanceQuestion();
                StatisticsLogger.logEvent("m_yHlg90Q3", "mock_testingpage_clearbutton_click", new String[]{unitId, id});

            }
        });
        ai_pass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                aiPracticeTestPre.setVisibility(View.GONE);
                advanceQuestion();
                StatisticsLogger.logEvent("m_yHlg90Q3", "mock_testingpage_skipbutton_click", new String[]{unitId, id});
            }
        });


    }

    /**
     * Left empty. In this class, questions advance only from the clear and pass buttons.
     */
    @Override
    protected void onDataLoaded() {
    }

    @Override
    protected void finishLesson() {
        // The unit and book ids come from newQuestions rather than from the intent extras.
        AiNavigator.openUnitWebPage(this, newQuestions.getUnitId(), newQuestions.getBookId(), false);
        finish();
    }

    void showQuestionFragment() {

        // Declines to start a recording once the activity is finishing or destroyed.
        if(isFinishing()||isActivityDestroyed()){
            return;
        }
        // 录音
        ParentNavigator.sendAudioCommand(this, "", "", "", 3);
        // The view enters its recording state before the engine starts. Both the error and
        // completion callbacks then switch it back.
        aiTestRecord.startRecording();
        RecordEngine.getInstance().startRecord(new GetResourcesObserver() {
            @Override
            public void onResourcesError(String uri, DownloadError error) {
                String errorMessage;
                // Error code 14 selects the permission message, and any other code selects the
                // generic retry message. Either way the view stops, a toast shows and the engine
                // is released.
                if (error.getErrorCode() == 14) {
                    errorMessage = "请开启录音权限";
                } else {
                    errorMessage = "录音失败，请重试";
                }
                aiTestRecord.stopRecording();
                ToastUtils.makeCustomToast(errorMessage).show();
                RecordEngine.getInstance().release();
            }

            @Override
            public void onProgress(int percentage, String uri) {

            }

            @Override
            public void onResourcesCompleted(String uri, CompletedResource result) {
                // The result can arrive after the activity is gone. Returning early avoids
                // touching views or starting playback.
                if(isFinishing()||isActivityDestroyed()){
                    return;
                }
                aiTestRecord.stopRecording();
                String path = result.getCompleteFile().getAbsoluteFile().toString();
                // Playback state changes for this path come back through onPlayStateChanged, which
                // then shows the retry panel.
                AudioPlayer.getInstance().play(path);
            }
        });

    }


}
