/*
 * Runs the task-conversation question screen on the conversation layout. It fetches its questions
 * with a request keyed by the inherited book, lesson, unit and role fields. initViews must bind
 * errorInfoView before loadQuestions runs, or loading throws. A successful response stores the
 * question set and an iterator over it, stamps the ids onto the set, shows the content and then
 * moves to the first question through onDataLoaded.
 */
package com.sybelio.ai.activity;

import android.os.Bundle;

import com.sybelio.ai.api.AiNewQuestionsResult;
import com.sybelio.ai.api.LessonRoleParams;
import com.sybelio.jzt.R;
import com.sybelio.jzt.api.RequestManager;
import com.sybelio.jzt.api.ResponseCallback;
import com.sybelio.jzt.view.CustomErrorInfoView;
import com.sybelio.network.api.BaseResponse;
import com.sybelio.utils.StringUtils;

public class TaskTopicActivity extends NewQuestionsActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ai_conversation;
    }

    @Override
    public void initViews() {
        // Only the error view is looked up here; loadQuestions depends on it being set.
        this.errorInfoView = (CustomErrorInfoView) this.findViewById(R.id.ai_error_info_layout);
    }

    @Override
    protected void onDataLoaded() {
        // No progress display exists on this screen, so loading only moves straight to the first
        // question.
        advanceQuestion();
    }

    @Override
    public void loadQuestions() {
        if (errorInfoView == null) {
            throw new RuntimeException("you must set value to mCustomErrorInfoView before getNewQData!!");
        }

        errorInfoView.setState(CustomErrorInfoView.ErrorViewState.LOADING);

        RequestManager.request(new LessonRoleParams(bookId, id, unitId, roleName), new ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse baseResp) {
                // Responses that arrive after the screen is closing are dropped, so no views of a
                // finished activity are touched.
                if (isFinishing() || isActivityDestroyed()) {
                    return;
                }
                // A null response returns without calling showState, so the loading state set
                // above stays on screen.
                if (baseResp == null) {
                    return;
                }
                // The cast assumes this request always answers with AiNewQuestionsResult; any
                // other response type would throw ClassCastException here.
                AiNewQuestionsResult result = (AiNewQuestionsResult) baseResp;
                newQuestions = result.getNewQuestions();

                if (newQuestions == null) {
                    showState(false, "没有数据");
                } else {
                    // The iterator is created before onDataLoaded so that advanceQuestion has
                    // questions to step through.
                    questionIterator = newQuestions.getQuestions().iterator();

                    newQuestions.setBookId(bookId);
                    newQuestions.setLessonId(id);
                    newQuestions.setUnitId(unitId);

                    showState(true, null);
                    TaskTopicActivity.this.onDataLoaded();
                }
            }

            @Override
            public void onFailure(int errorCode, String message) {
                if (isFinishing() || isActivityDestroyed()) {
                    return;
                }
                if (StringUtils.isEmpty(message)) {
                    // An empty server message is replaced by the parse-error text plus the code,
                    // for example the error_data_parse string followed by ":500".
                    message = getString(R.string.error_data_parse) + ":" + errorCode;
                }

                showState(false, message);
            }
        });
    }
}
