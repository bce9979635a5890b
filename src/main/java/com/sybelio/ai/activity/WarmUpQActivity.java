/*
 * Runs the warm-up question screen. It shows step progress as a bar and an "n/total" label, and it
 * shows a combo counter with animations. onDataLoaded sets the bar maximum to the question count
 * before the first advance, and each advance refreshes the progress from the base class's current
 * index. The combo count grows with each showQuestionFragment call until resetCombo clears it.
 */
package com.sybelio.ai.activity;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.sybelio.ai.router.AiConstants;
import com.sybelio.jzt.R;
import com.sybelio.jzt.helper.StatisticsLogger;
import com.sybelio.jzt.view.CustomErrorInfoView;

public class WarmUpQActivity extends NewQuestionsActivity {
    @BindView(R.id.ai_progress_text)
    TextView aiProgressText;
    @BindView(R.id.ai_progressbar)
    ProgressBar aiProgressbar;
    @BindView(R.id.ai_combo_ll)
    RelativeLayout aiComboLl;
    @BindView(R.id.ai_combo_img)
    ImageView aiComboImg;
    @BindView(R.id.ai_combo)
    TextView aiCombo;

    /**
     * Loaded once in initViews and reused for every combo display.
     */
    private Animation leftInAnim, scoreScaleAnim;

    /**
     * Consecutive count that resetCombo returns to zero.
     */
    private int comboCount;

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
        return R.layout.activity_ai_warm_up;
    }

    @Override
    public void initViews() {
        this.errorInfoView = (CustomErrorInfoView) this.findViewById(R.id.ai_error_info_layout);

        leftInAnim = AnimationUtils.loadAnimation(this, R.anim.ai_left_in);
        scoreScaleAnim = AnimationUtils.loadAnimation(this, R.anim.ai_scorescale);

        setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs the back-button event with the lesson id, a null slot and the current
                // question id. This assumes a current question exists when back is pressed.
                StatisticsLogger.onEvent(AiConstants.STATISTICS_MODULE_ID, "warmup_returnbutton_click", new String[]{id, null, getCurrentQuestion().getId()});
            }
        });
    }

    public void showQuestionFragment() {
        // The combo view stays hidden for the first call. For example, the first call gives a
        // count of 1 and shows nothing, while the second shows "2" and plays both animations.
        comboCount++;
        if (comboCount >= 2) {
            aiCombo.setText("" + comboCount);
            aiComboLl.setVisibility(View.VISIBLE);
            aiComboImg.startAnimation(leftInAnim);
            aiCombo.startAnimation(scoreScaleAnim);
        }
    }

    public void resetCombo() {
        comboCount = 0;

        // Animations are cleared before hiding so that a running one does not keep playing on the
        // gone view.
        aiComboImg.clearAnimation();
        aiCombo.clearAnimation();
        aiComboLl.setVisibility(View.GONE);
    }

    @Override
    protected void onDataLoaded() {
        // The maximum is set first so that the progress set by the first advance falls within
        // range.
        aiProgressbar.setMax(getQuestionCount());
        advanceQuestion();
    }

    @Override
    public void advanceQuestion() {
        // super runs first so that updateProgress reads the index after the move.
        super.advanceQuestion();
        updateProgress();
    }

    private void updateProgress() {
        // The index is zero-based, so one is added. With 5 questions and index 0, the bar is at 1
        // and the label reads "1/5".
        aiProgressbar.setProgress(getCurrentIndex() + 1);
        aiProgressText.setText((getCurrentIndex() + 1) + "/" + getQuestionCount());
    }
}
