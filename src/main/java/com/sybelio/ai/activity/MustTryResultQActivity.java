/*
 * Loads the same lesson questions as NewQuestionsActivity but displays only the final question, in
 * a single fragment, with no paging or back-button logging.
 */
package com.sybelio.ai.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.sybelio.ai.bean.NewQuestions;
import com.sybelio.ai.fragment.AiQuestionFragment;
import com.sybelio.ai.fragment.FragmentType;
import com.sybelio.jzt.R;
import com.sybelio.jzt.view.CustomErrorInfoView;

public class MustTryResultQActivity extends NewQuestionsActivity {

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
        return R.layout.activity_ai_public_new;
    }

    @Override
    public void initViews() {
        // Only the error view is needed, and the base loadQuestions relies on it being set before
        // it runs.
        errorInfoView = findViewById(R.id.ai_error_info_layout);
    }

    @Override
    protected void onDataLoaded() {
        showLastQuestionFragment();
    }

    /**
     * Drains the iterator, so hasNextQuestion is false afterwards. Shows the no-data state
     * when the lesson has no questions.
     */
    public void showLastQuestionFragment() {
        NewQuestions.NewQuestionsBean questionsBean = null;

        // 只展示最后一道题
        while (hasNextQuestion()) {
            questionsBean = questionIterator.next();
        }
        if (questionsBean == null) {
            showState(false, "没有数据");
            return;
        }

        // Unlike the base showQuestionFragment, this passes true where the base passes
        // isRegularLesson(), passes no preload data, and leaves currentIndex and the current
        // fragment unchanged. The question id becomes the fragment tag.
        AiQuestionFragment fragment = AiQuestionFragment.newFragmentWithAll(FragmentType.findFragmentClass(questionsBean.getSchemaName()),
                newQuestions.getLessonId(), newQuestions.getUnitId(), newQuestions.getBookId(), from, roleName, true, questionsBean, null);
        FragmentTransaction mTransaction = getSupportFragmentManager().beginTransaction();
        mTransaction.replace(com.sybelio.jzt.R.id.content, fragment, questionsBean.getId());
        // Allows the commit even when the reply arrives after the activity has saved its state.
        mTransaction.commitAllowingStateLoss();
    }
}
