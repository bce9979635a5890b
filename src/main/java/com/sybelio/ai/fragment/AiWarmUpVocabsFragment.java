/*
 * Shows a warm-up intro screen before the vocabulary drills. The question's JSON is parsed into a
 * WarmUpVocabs bean, then initViews plays the theme audio, renders the theme and vocabulary text
 * as HTML, and wires the go button. A tap on that button disables it and moves to the next
 * question after a 300 ms delay. Views are bound in onCreateView and released in onDestroyView
 * through the shared unbinder field.
 */
package com.sybelio.ai.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.sybelio.ai.bean.questiontype.WarmUpVocabs;
import com.sybelio.ai.router.AiUtils;
import com.sybelio.j.toast.ToastHelper;
import com.sybelio.jzt.R;
import com.sybelio.jzt.helper.StatisticsLogger;
import com.sybelio.utils.JsonUtils;

public class AiWarmUpVocabsFragment extends AiQuestionFragment {

    @BindView(R.id.ai_follow_word_preload)
    RelativeLayout ai_follow_word_preload;
    @BindView(R.id.ai_preload_goal_text)
    TextView      aiPreloadGoalText;
    @BindView(R.id.ai_follow_preload_words)
    TextView      aiFollowPreloadWords;
    @BindView(R.id.ai_follow_word_preload_go)
    Button        go;

    Unbinder      unbinder;

    /**
     * Filled in onViewCreated; stays null if parsing the question JSON throws.
     */
    private WarmUpVocabs warmUpData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ai_warm_up_vocabs, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // On a parse failure the method returns early, so initViews and the load event are skipped
        // and the go button never gets a click listener.
        try {
            warmUpData = JsonUtils.getGson().fromJson(newQuestion.getJsonData(), WarmUpVocabs.class);
        } catch (Exception e) {
            ToastHelper.makeToast("解析题目数据失败").show();
            return;
        }

        initViews(view);

        StatisticsLogger.logEvent("m_yHlg90Q3", "warmup_intropage_load", lessonId);
    }

    private void initViews(View view) {
        playSound(warmUpData.getTheme_audio());

        // A null theme or vocab string is shown as empty text; otherwise its HTML markup is
        // rendered by Html.fromHtml.
        aiPreloadGoalText.setText(
                warmUpData.getTheme() == null ? "" : Html.fromHtml(warmUpData.getTheme()));
        aiFollowPreloadWords.setText(
                warmUpData.getVocabs() == null ? "" : Html.fromHtml(warmUpData.getVocabs()));

        go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AiUtils.playClickSound();

                // Disabling the button before posting means a second tap inside the 300 ms window
                // cannot schedule a second goToNextQuestion.
                go.setEnabled(false);

                // The Handler is created inside a click callback, so the delayed runnable goes
                // back to the thread that handled the click.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        goToNextQuestion();
                    }
                }, 300);

                StatisticsLogger.logEvent("m_yHlg90Q3", "warmup_intropage_gobutton_click",
                        lessonId);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; the binding throws IllegalStateException if unbind runs a
        // second time.
        unbinder.unbind();
    }
}
