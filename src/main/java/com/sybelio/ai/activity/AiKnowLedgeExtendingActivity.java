/*
 * Runs a question sequence inherited from NewQuestionsActivity and adds a progress bar and an
 * "n/total" counter. When data loads, the bar's maximum is set to the question count and
 * advanceQuestion is called. Every advance goes through the override, which lets the parent move
 * first and then redraws progress from the new index.
 */
package com.sybelio.ai.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.sybelio.jzt.R;
import com.sybelio.jzt.helper.StatisticsLogger;
import com.sybelio.jzt.view.CustomErrorInfoView;

public class AiKnowLedgeExtendingActivity extends NewQuestionsActivity {

    @BindView(R.id.ai_progressbar)
    ProgressBar aiProgressbar;

    @BindView(R.id.ai_progress_text)
    TextView aiProgressText;
    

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

        return R.layout.activity_ai_knowledge_extending;
    }

    @Override
    public void initViews() {
        // errorInfoView is an inherited field. It is pointed here at this layout's own error view.
        errorInfoView = (CustomErrorInfoView) findViewById(R.id.ai_error_info_layout);
        setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back listener only logs the click with the lesson id. Whether the screen
                // also closes depends on setBackClickListener.
                StatisticsLogger.logEvent("m_yHlg90Q3", "extra_returnbutton_click", new String[]{id});
            }
        });

    }

    @Override
    protected void onDataLoaded() {
        // The maximum must be set before the first setProgress call. ProgressBar clamps progress
        // to the current maximum.
        aiProgressbar.setMax(getQuestionCount());
        advanceQuestion();
    }

    @Override
    public void advanceQuestion() {
        super.advanceQuestion();
        // Progress is read after super has moved, so it reflects the question now shown.
        updateProgress();
    }

    @Override
    public int getCurrentIndex() {
        return super.getCurrentIndex();
    }

    @Override
    public int getQuestionCount() {
        return super.getQuestionCount();
    }

    private void updateProgress() {
        // 设置进度

        aiProgressbar.setProgress(getCurrentIndex() + 1);
        // The index is treated as zero-based. At index 2 of 5 questions, the bar sits at 3 and the
        // text reads "3/5".
        aiProgressText.setText((getCurrentIndex() + 1) + "/" + getQuestionCount());

    }


}
