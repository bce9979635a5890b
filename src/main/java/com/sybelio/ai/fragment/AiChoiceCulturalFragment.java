/*
 * Shows one multiple-choice culture question. It parses the JSON of newQuestion into a
 * ChoiceCultural, fills the title and a RecyclerView of options, and plays the content audio at
 * once with an animated speaker icon. Tapping an option plays a right or wrong sound and marks
 * that option. Only the first tap submits a result and uploads the chosen option; if that first
 * answer is correct, the fragment moves to the next question 300 ms after the server replies.
 * Later taps on another option only move the mark, and move on after 300 ms if that option is
 * correct. The adapter's selectedPosition is the shared state that tells a first tap from a later
 * one.
 */
package com.sybelio.ai.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.sybelio.ai.bean.AiCollectOption;
import com.sybelio.ai.bean.questiontype.ChoiceCultural;
import com.sybelio.ai.bean.resulttype.AiChoiceCulturalResult;
import com.sybelio.j.toast.ToastHelper;
import com.sybelio.jzt.R;
import com.sybelio.jzt.api.ResponseCallback;
import com.sybelio.jzt.helper.StatisticsLogger;
import com.sybelio.utils.JsonUtils;
import com.sybelio.network.api.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class AiChoiceCulturalFragment extends AiQuestionFragment{
    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    @BindView(R.id.ai_cul_audio_play)
    ImageView aiCulAudioPlay;
    @BindView(R.id.ai_cul_question_name)
    TextView aiCulQuestionName;
    @BindView(R.id.ai_cul_choose_items)
    RecyclerView aiCulChooseItems;
    /**
     * Stays null until the JSON parse in onViewCreated succeeds; every method that reads it runs
     * only after that parse.
     */
    private ChoiceCultural question;
    private OptionAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ai_choice_cultural, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // If parsing fails, the method shows a toast and returns early, so initViews and the load
        // event are skipped and the list stays empty.
        try {
            question = JsonUtils.getGson().fromJson(newQuestion.getJsonData(), ChoiceCultural.class);
        } catch (Exception e) {
            ToastHelper.makeToast("解析题目数据失败").show();
            return;
        }
        initViews();
        StatisticsLogger.logEvent("m_yHlg90Q3","extra_culturequestion_load", new String[]{lessonId,question.getContent()});
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound views, which is why stopAudioAnimation checks aiCulAudioPlay
        // for null before using it.
        unbinder.unbind();
    }

    @Override
    protected void onAudioComplete(String url) {
        super.onAudioComplete(url);
        stopAudioAnimation();
    }

    @Override
    public void onPause() {
        super.onPause();
        stopAudioAnimation();
    }

    /**
     * Resets the icon only when its drawable is an AnimationDrawable, which holds only after
     * playContentAudio has run; otherwise it does nothing.
     */
    private void stopAudioAnimation() {
        if (aiCulAudioPlay != null) {
            if (aiCulAudioPlay.getDrawable() instanceof AnimationDrawable) {
                AnimationDrawable animDrawable = (AnimationDrawable) aiCulAudioPlay.getDrawable();
                animDrawable.stop();
                aiCulAudioPlay.setImageResource(R.drawable.ai_scene_import_audio_play);
            }
        }
    }

    /**
     * Called only on the first tap, from the adapter's click handler, so each question yields at
     * most one submitted result.
     */
    private void submitAnswer(final boolean isCorrect, String userAnswer) {
        AiChoiceCulturalResult result = new AiChoiceCulturalResult();
        result.setQid(newQuestion.getId());
        result.setQuestionType(newQuestion.getSchemaName());
        result.setLessonId(lessonId);
        result.setUnitId(unitId);
        result.setBookId(bookId);
        // Both the lesson-last and unit-last flags take the same isLastQuestion value.
        result.setLessonLast(isLastQuestion());
        result.setUnitLast(isLastQuestion());
        result.setMaster(isCorrect);
        result.setUserAnswer(userAnswer);
        // The chosen option is uploaded before the result is submitted, and it is not tied to the
        // server's reply.
        uploadCollectOption(new AiCollectOption(userAnswer, isCorrect));
        submitNewResultWithCallback(result, new ResponseCallback() {
            @Override
            public void onFailure(int errorCode, String errorMessage) {

            }

            @Override
            public void onSuccess(BaseResponse baseResponse) {
                // A wrong first answer leaves the user on this question, so they can tap again.
                if (isCorrect) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Any exception from goToNextQuestion is caught and printed here.
                            try {
                                goToNextQuestion();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, 300);
                }
            }
        });
    }

    private void initViews() {
        aiCulQuestionName.setText(question.getContent());

        adapter = new OptionAdapter();
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        aiCulChooseItems.setLayoutManager(manager);
        aiCulChooseItems.setAdapter(adapter);
        // Options are set after the adapter is attached; a null or empty list is ignored and
        // leaves the list blank.
        adapter.setOptions(question.getOptions());
        // The content audio starts as soon as the view is built, and the icon can replay it.
        playContentAudio();
        aiCulAudioPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playContentAudio();
            }
        });
    }

    /**
     * The cast assumes ai_new_playing_anim is an animation drawable; stopAudioAnimation later
     * swaps it back to the static icon.
     */
    private void playContentAudio() {
        playSound(question.getContent_audio());
        aiCulAudioPlay.setImageResource(R.drawable.ai_new_playing_anim);
        AnimationDrawable drawable = (AnimationDrawable)aiCulAudioPlay.getDrawable();
        drawable.start();
    }

    class OptionAdapter extends RecyclerView.Adapter<OptionAdapter.OptionViewHolder> {
        List<ChoiceCultural.OptionsBean> options = new ArrayList<>();
        /**
         * A value of -1 means no option has been tapped yet. It is set after every tap and is
         * never reset.
         */
        int selectedPosition = -1;

        public OptionViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
            View view = getActivity().getLayoutInflater().inflate(R.layout.ai_choice_cultural_item, parent, false);
            return new OptionViewHolder(view);
        }

        /**
         * The position passed in is captured by the click listener and used to look up the tapped
         * option.
         */
        public void bindItem(OptionViewHolder viewHolder, final int position) {
            viewHolder.answerText.setText(options.get(position).getOption());
            // An option shows its right or wrong icon only while it is chosen, and the icon
            // follows that option's is_correct flag.
            if (options.get(position).isChoose()) {
                viewHolder.statusImage.setVisibility(View.VISIBLE);
                if (options.get(position).isIs_correct()) {
                    viewHolder.statusImage.setImageResource(R.drawable.ai_actual_select_right);
                } else {
                    viewHolder.statusImage.setImageResource(R.drawable.ai_actual_select_wrong);
                }
            } else {
                viewHolder.statusImage.setVisibility(View.GONE);
            }
            viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Stops the content-audio animation before the right or wrong sound plays.
                    stopAudioAnimation();
                    if (options.get(position).isIs_correct()) {
                        playRightSound();
                    } else {
                        playWrongSound();
                    }
                    // Worked example: the first tap on a wrong option 1 marks it and submits
                    // false. A later tap on a correct option 0 finds selectedPosition 1, which
                    // differs from 0, so it unmarks 1, marks 0 and moves on after 300 ms without
                    // submitting again.
                    if (selectedPosition == -1) {
                        options.get(position).setChoose(true);
                        notifyDataSetChanged();
                        submitAnswer(options.get(position).isIs_correct(), options.get(position).getOption());
                    } else {
                        // Tapping the option that is already selected only replays the sound and
                        // logs the tap.
                        if(selectedPosition != position){
                            options.get(selectedPosition).setChoose(false);
                            options.get(position).setChoose(true);
                            notifyDataSetChanged();
                            if(options.get(position).isIs_correct()){
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            goToNextQuestion();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }, 300);
                            }
                        }
                    }
                    selectedPosition = position;
                    // This logs every tap, including repeats, with the option text and whether it
                    // is correct.
                    StatisticsLogger.logEvent("m_yHlg90Q3","extra_culturequestion_do", new String[]{lessonId,newQuestion.getId(),options.get(position).getOption(),options.get(position).isIs_correct()+""});
                }
            });
        }

        @Override
        public OptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return inflateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(OptionViewHolder holder, int position) {
            bindItem(holder, position);
        }

        @Override
        public int getItemCount() {
            return options.size();
        }

        /**
         * The list is copied into the adapter's own list, so later changes to the caller's list do
         * not change what is shown.
         */
        public void setOptions(List<ChoiceCultural.OptionsBean> options) {
            if (options == null || options.size() == 0) {
                return;
            }
            this.options.clear();
            this.options.addAll(options);
            notifyDataSetChanged();
        }

        class OptionViewHolder extends RecyclerView.ViewHolder {
            ImageView statusImage;
            RelativeLayout itemLayout;
            TextView answerText;

            OptionViewHolder(View itemView) {
                super(itemView);
                statusImage = (ImageView) itemView.findViewById(R.id.ai_choice_cultural_status_img);
                itemLayout = (RelativeLayout) itemView.findViewById(R.id.ai_choice_cultural_rl);
                answerText = (TextView) itemView.findViewById(R.id.ai_choice_cultural_answer);
            }
        }
    }

}
