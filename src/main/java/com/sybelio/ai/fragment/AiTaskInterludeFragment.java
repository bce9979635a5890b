/*
 * Shows a task interlude: a background image, the role's avatar and a hidden line with its
 * translation, while the interlude audio plays. When that audio completes, the fragment submits a
 * conversation result, and the response's end flag chooses the next step: a finish view, a status
 * bar that closes the activity, or the next question. If the audio cannot be started, the fragment
 * moves to the next question at once. Views are looked up by id in bindViews, which runs before
 * bindTaskData.
 */
package com.sybelio.ai.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sybelio.ai.api.AiEvaluationResult;
import com.sybelio.ai.activity.NewQuestionsActivity;
import com.sybelio.ai.bean.questiontype.TaskInterlude;
import com.sybelio.ai.bean.resulttype.AiTaskConversationResult;
import com.sybelio.ai.router.AiConstants;
import com.sybelio.ai.view.AiDialogFinishView;
import com.sybelio.jzt.R;
import com.sybelio.jzt.api.ResponseCallback;
import com.sybelio.jzt.helper.StatisticsLogger;
import com.sybelio.utils.JsonUtils;
import com.sybelio.jzt.view.ToastUtils;
import com.sybelio.library.views.CustomAnimationList;
import com.sybelio.network.api.BaseResponse;

public class AiTaskInterludeFragment extends AiQuestionFragment {
    /**
     * Parsed question; it stays null if parsing fails, in which case no views are looked up
     * either.
     */
    private TaskInterlude taskInterlude;

    private TextView teacherText;
    private TextView translationText;
    private ImageView translationBtn;
    private ImageView teacherHead;
    private RelativeLayout bottomStatusLayout;
    private TextView finishStatusText;
    private AiDialogFinishView finishView;
    private CustomAnimationList teacherVoice;
    private RelativeLayout voiceLayout;
    private ImageView backgroundImage;

    /**
     * Read from the fragment arguments and sent unchanged with the result.
     */
    private String roleName;
    private View teacherLine;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs an arguments bundle; a missing roleName key leaves this null.
        roleName = getArguments().getString("roleName");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ai_task_interlude, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            // On failure the toast is shown and bindViews never runs, so every view field stays
            // null.
            taskInterlude = JsonUtils.getGson().fromJson(newQuestion.getJsonData(), TaskInterlude.class);
        } catch (Exception e) {
            ToastUtils.makeCustomToast("解析题目数据失败").show();
            return;
        }

        bindViews(view);
        bindTaskData();
    }



    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen stops the voice animation; stopTeacherVoice copes with views that
        // were never bound.
        stopTeacherVoice();
    }

    private void bindViews(View view) {
        bottomStatusLayout = (RelativeLayout) view.findViewById(R.id.ai_bottom_status);
        finishView = (AiDialogFinishView) view.findViewById(R.id.ai_finish_suc);
        finishStatusText = (TextView) view.findViewById(R.id.ai_task_finish_status);
        backgroundImage = (ImageView) view.findViewById(R.id.ai_task_bg);
        voiceLayout = (RelativeLayout) view.findViewById(R.id.ai_teacher_voice_rl);
        teacherHead = (ImageView) view.findViewById(R.id.ai_teacher_head);
        teacherLine = view.findViewById(R.id.ai_teacher_line);
        teacherText = (TextView) view.findViewById(R.id.ai_teacher_text);
        translationText = (TextView) view.findViewById(R.id.ai_translation);
        translationBtn = (ImageView) view.findViewById(R.id.ai_translation_btn);
        teacherVoice = (CustomAnimationList) view.findViewById(R.id.ai_teacher_voice);
        voiceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap only restarts the animation when parsing succeeded and playSound returns
                // true.
                if (taskInterlude != null && playSound(taskInterlude.getAudio())) {
                    startTeacherVoice();
                }
            }
        });
        translationBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reveals the line and translation; setTeacherVisibility then hides this button.
                setTeacherVisibility(View.VISIBLE);
            }
        });

        // The back listener only logs the tap and is set only when the host is
        // NewQuestionsActivity.
        if (getActivity() instanceof NewQuestionsActivity) {
            ((NewQuestionsActivity) getActivity()).setBackClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    StatisticsLogger.logEvent("m_yHlg90Q3", "task_returnbutton_click", lessonId, newQuestion.getId());
                }
            });
        }
    }

    private void setTeacherVisibility(int visibility) {
        teacherLine.setVisibility(visibility);
        teacherText.setVisibility(visibility);
        translationText.setVisibility(visibility);
        // The translation button is the inverse of the line: shown while the line is hidden, gone
        // once it is visible.
        if (visibility == View.VISIBLE) {
            translationBtn.setVisibility(View.GONE);
        } else {
            translationBtn.setVisibility(View.VISIBLE);
        }

    }


    private void bindTaskData() {
        Glide.with(getActivity()).load(taskInterlude.getBackground_image()).into(backgroundImage);
        // The text shown as the line is getTranslation, the same value showTeacherLine tests to
        // decide whether the button appears.
        showTeacherLine(taskInterlude.getTranslation(), taskInterlude.getCn_translation());
        // When playSound returns false the fragment moves on at once instead of waiting for
        // onAudioComplete.
        if (playSound(taskInterlude.getAudio())) {
            startTeacherVoice();
        } else {
            goToNextQuestion();
        }
    }


    private void startTeacherVoice() {
        teacherVoice.setImageResource(R.anim.ai_dark_grey_laba_anim);
        teacherVoice.start();
    }

    private void stopTeacherVoice() {
        // Posted through handler; the null check covers a post made when bindViews never ran.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (teacherVoice == null) {
                    return;
                }
                teacherVoice.stop();
                teacherVoice.setImageResource(R.drawable.ai_laba_dark_gray3);
            }
        });

    }


    private void showTeacherLine(String text, String cnText) {
        // The line starts hidden; only the translation button, when shown, reveals it.
        setTeacherVisibility(View.GONE);
        Glide.with(getActivity()).load(taskInterlude.getRole_image()).into(teacherHead);
        teacherText.setText(text);
        translationText.setText(cnText);
        // The button appears only when there is line text to reveal.
        if (TextUtils.isEmpty(taskInterlude.getTranslation())) {
            translationBtn.setVisibility(View.GONE);
        } else {
            translationBtn.setVisibility(View.VISIBLE);
        }
        voiceLayout.setVisibility(View.VISIBLE);
    }


    private void submitConversation() {
        AiTaskConversationResult result = new AiTaskConversationResult();
        result.setQid(newQuestion.getId());
        result.setQuestionType(newQuestion.getSchemaName());
        result.setUnitId(unitId);
        result.setBookId(bookId);
        result.setLessonId(lessonId);
        result.setLessonLast(isLastQuestion());
        result.setUnitLast(isLastQuestion());
        result.setRoleName(roleName);
        result.setUsercode(AiConstants.userCacheKey);
        submitNewResultWithCallback(result, new ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                AiEvaluationResult evaluationResult = ((AiEvaluationResult) response);
                // end picks the outcome: null advances to the next question, true shows the finish
                // view, false shows the error message in the status bar.
                Boolean end = evaluationResult.getEnd();
                if (end != null) {
                    if (end) {
                        showFinishView();
                    } else {
                        showFinishStatus(evaluationResult.getErrorMessage());
                    }
                } else {
                    goToNextQuestion();
                }

            }

            @Override
            public void onFailure(int code, String message) {

            }
        });
    }

    private void showFinishView() {
        finishView.setVisibility(View.VISIBLE);
        finishView.setOnButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsLogger.logEvent("m_yHlg90Q3", "task_finishbutton_click", lessonId);
                // Logs the tap, advances, then finishes the host activity.
                goToNextQuestion();
                getActivity().finish();
            }
        });
    }

    private void showFinishStatus(String text) {
        bottomStatusLayout.setVisibility(View.VISIBLE);
        finishStatusText.setText(text);
        // Tapping the status bar closes the activity without advancing.
        bottomStatusLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }


    @Override
    protected void onAudioComplete(String url) {
        super.onAudioComplete(url);
        // Only the interlude audio triggers submission; each completed play of it, including a
        // replay from the voice tap, sends another submission.
        if (taskInterlude != null && url.equals(taskInterlude.getAudio())) {
            stopTeacherVoice();
            submitConversation();
        }
    }
}
