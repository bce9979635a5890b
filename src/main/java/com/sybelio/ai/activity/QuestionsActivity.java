/*
 * Loads a lesson's questions using the current user's id and the lesson id. It then picks one
 * fragment for the whole set from the first question-type key. Before loading, it warns once if
 * the media volume is muted. The error view shows loading, success or a tap-to-retry error, and a
 * retry sends the same request again.
 */
package com.sybelio.ai.activity;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Toast;

import com.sybelio.ai.api.QuestionsResponse;
import com.sybelio.ai.api.SidRecordParams;
import com.sybelio.ai.bean.Questions;
import com.sybelio.ai.fragment.AiQuestionFollowFragment;
import com.sybelio.ai.fragment.AiQuestionFragment;
import com.sybelio.ai.fragment.AiQuestionSceneFragment;
import com.sybelio.ai.fragment.AiQuestionTaskFragment;
import com.sybelio.jzt.R;
import com.sybelio.jzt.account.UserInfoManager;
import com.sybelio.jzt.api.RequestManager;
import com.sybelio.jzt.api.ResponseCallback;
import com.sybelio.jzt.view.CustomErrorInfoView;
import com.sybelio.jzt.view.ToastUtils;
import com.sybelio.network.api.BaseResponse;
import com.sybelio.utils.StringUtils;

import java.util.Iterator;

public class QuestionsActivity extends BaseQuestionsActivity {
    private Questions questions;

    private boolean volumeWarned;

    private CustomErrorInfoView errorInfoView;

    /**
     * Puts the lesson id under "id" and the role under "role_name"; startLesson instead adds unit,
     * book, lesson type and "from".
     */
    static public void startWithRole(Context context, String lessonId, String roleName) {
        Intent intent = new Intent(context, QuestionsActivity.class);
        intent.putExtra("id", lessonId);
        intent.putExtra("role_name", roleName);
        context.startActivity(intent);
    }

    static public void startLesson(Context context, String id, String lessonType, String unitId, String bookId, String from) {
        Intent intent = new Intent(context, QuestionsActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("unit_id", unitId);
        intent.putExtra("book_id", bookId);
        intent.putExtra("lesson_type", lessonType);
        intent.putExtra("from", from);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ai_question);

        // Must be looked up before loadQuestions, since both loading and showState use it.
        errorInfoView = findViewById(R.id.ai_error_info_layout);

        showVolumeTipIfMuted();
        loadQuestions();
    }

    private void showState(boolean succ, String msg) {
        if (succ) {
            errorInfoView.setState(CustomErrorInfoView.ErrorViewState.SUCCESS);
            errorInfoView.setOnClickListener(null);
        } else {
            errorInfoView.setStateWithMessage(CustomErrorInfoView.ErrorViewState.ERROR, msg);
            errorInfoView.setRetryButtonVisible(false);
            errorInfoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    errorInfoView.setState(CustomErrorInfoView.ErrorViewState.LOADING);
                    loadQuestions();
                }
            });
        }
    }

    private void showVolumeTipIfMuted() {
        // The flag stops a second warning for the life of this instance.
        if (volumeWarned) {
            return;
        }
        try {
            AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            // Media-stream volume 0 triggers the tip. Any exception from the audio service is
            // printed and ignored, so loading still proceeds.
            int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            if (volume == 0) {
                ToastUtils.makeCustomToast(getString(R.string.voice_tips),
                        Toast.LENGTH_SHORT, true).show();
                volumeWarned = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadQuestions() {
        errorInfoView.setState(CustomErrorInfoView.ErrorViewState.LOADING);
        // The user id is converted to Long and sent with the inherited lesson id.
        Long userId = Long.valueOf(UserInfoManager.getInstance().getUserId());
        SidRecordParams sidRecordParams = new SidRecordParams(userId, id);

        RequestManager.sendRequest(sidRecordParams, new ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                // A null response or a finishing activity ends the callback without touching
                // views.
                if (response == null || isFinishing()) {
                    return;
                }
                QuestionsResponse result = (QuestionsResponse) response;
                questions = result.getQuestions();
                if (questions == null) {
                    showState(false, "没有数据");
                    return;
                }
                // Success is shown before routing, so an empty question map leaves the success
                // state with no fragment added.
                showState(true, null);
                Iterator<String> iter = questions.getQuestions().keySet().iterator();
                // 按第一个题型 key 选择页面
                if (iter.hasNext()) {
                    String questionType = iter.next();
                    // Types "1" and "2" share the follow fragment with no "from" value. Type "3"
                    // gets the scene fragment with "from", and any other key gets the task
                    // fragment with roleName. Example: a first key of "3" shows
                    // AiQuestionSceneFragment.
                    if ("1".equals(questionType) || "2".equals(questionType)) {
                        FragmentTransaction mTransaction = getSupportFragmentManager().beginTransaction();
                        // Replacing the content, tagged with the lesson id, means a retried load
                        // swaps in a new fragment instead of stacking a second one.
                        mTransaction.replace(com.sybelio.jzt.R.id.content, AiQuestionFragment.newFragmentWithFrom(AiQuestionFollowFragment.class, null, questions), questions.getLessonId());
                        mTransaction.commitAllowingStateLoss();
                    } else if ("3".equals(questionType)) {
                        FragmentTransaction mTransaction = getSupportFragmentManager().beginTransaction();
                        mTransaction.replace(com.sybelio.jzt.R.id.content, AiQuestionFragment.newFragmentWithFrom(AiQuestionSceneFragment.class, from, questions), questions.getLessonId());
                        mTransaction.commitAllowingStateLoss();
                    } else {
                        FragmentTransaction mTransaction = getSupportFragmentManager().beginTransaction();
                        mTransaction.replace(com.sybelio.jzt.R.id.content, AiQuestionFragment.newFragmentWithRoleName(AiQuestionTaskFragment.class, questions, roleName), questions.getLessonId());
                        mTransaction.commitAllowingStateLoss();
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String message) {
                if (isFinishing()) {
                    return;
                }
                String errString;
                // Falls back to the generic parse-error text when the server gives no message.
                if (StringUtils.isEmpty(message)) {
                    errString = getString(R.string.error_data_parse);
                } else {
                    errString = message;
                }
                showState(false, errString);
            }
        });
    }
}
