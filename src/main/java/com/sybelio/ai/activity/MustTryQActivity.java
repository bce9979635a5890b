/*
 * A question screen built on NewQuestionsActivity's loading and paging. It shows questions one at
 * a time from the first, and logs a statistics event when the back button is pressed.
 */
package com.sybelio.ai.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.sybelio.jzt.R;
import com.sybelio.jzt.helper.StatisticsLogger;
import com.sybelio.jzt.view.CustomErrorInfoView;

public class MustTryQActivity extends NewQuestionsActivity {
    private static final String LOG_TAG = "MustTryQActivity";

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
        // This must be set here because the base loadQuestions runs right after initViews and
        // throws when errorInfoView is null.
        errorInfoView = findViewById(R.id.ai_error_info_layout);

        setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(LOG_TAG, "onClick: back打点");
                // The lesson id fills both event arguments. The base back handler calls finish()
                // after this listener returns.
                StatisticsLogger.logEvent("m_yHlg90Q3", "prep_returnbutton_click",
                        new String[]{MustTryQActivity.this.id, MustTryQActivity.this.id});
            }
        });
    }

    @Override
    protected void onDataLoaded() {
        // The first advance moves currentIndex from -1 to 0 and shows the first question. If the
        // lesson has no questions, it opens the report instead.
        advanceQuestion();
    }

    @Override
    public int getCurrentIndex() {
        return super.getCurrentIndex();
    }

    @Override
    public int getQuestionCount() {
        return super.getQuestionCount();
    }
}
