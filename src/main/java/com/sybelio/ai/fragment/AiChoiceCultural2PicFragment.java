/*
 * Asks a picture-choice question: the question text and its audio are shown, and each option is an
 * image in a vertical list. Tapping an image marks it right or wrong with a sound, then submits
 * the answer half a second later. A successful submit locks the options and reveals a next button,
 * and a failed one unlocks them. The answered and submitting flags are shared between the option
 * click handlers and the submit callbacks to allow only one pending answer.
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
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.sybelio.ai.activity.AiKnowLedgeExtendingActivity;
import com.sybelio.ai.bean.AiCollectOption;
import com.sybelio.ai.bean.questiontype.ChoiceCultural;
import com.sybelio.ai.bean.questiontype.ChoiceCultural2Pic;
import com.sybelio.ai.bean.resulttype.AiChoiceCulturalResult;
import com.sybelio.ai.router.AiUtils;
import com.sybelio.j.toast.ToastHelper;
import com.sybelio.jzt.R;
import com.sybelio.jzt.api.ResponseCallback;
import com.sybelio.utils.JsonUtils;
import com.sybelio.jzt.view.transform.RoundedCornerTransform;
import com.sybelio.network.api.BaseResponse;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class AiChoiceCultural2PicFragment extends AiQuestionFragment {
    @BindView(R.id.ai_ker_question_desc)
    TextView aiKerQuestionDesc;
    @BindView(R.id.ai_sen2_audio_play)
    ImageView aiSen2AudioPlay;
    @BindView(R.id.ai_ker_choose_items)
    RecyclerView aiChooseItems;
    @BindView(R.id.ai_cs_next)
    Button aiCsNext;
    Unbinder unbinder;
    private ChoiceCultural2Pic question;
    private OptionsAdapter optionsAdapter;
    /**
     * Eight dp converted to pixels, used as the rounded-corner size for option images.
     */
    int itemPadding;
    /**
     * Set only after a successful submit and never cleared, so options stay locked afterwards.
     */
    boolean answered;
    /**
     * True from a tap until the submit fails; it blocks taps while an answer is pending.
     */
    boolean submitting;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ai_choice_cultural2pic, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            // On a parse failure the method toasts and returns, so no views are filled and no
            // audio plays.
            question = JsonUtils.getGson().fromJson(newQuestion.getJsonData(), ChoiceCultural2Pic.class);
        } catch (Exception e) {
            ToastHelper.makeToast("解析题目数据失败").show();
            return;
        }
        setupViews();
    }

    private void setupViews() {
        itemPadding = StringUtils.dpToPx(8.0F);

        aiKerQuestionDesc.setText(question.getContent());
        // The question audio plays as soon as the view is set up; the speaker icon replays it.
        playContentAudio();
        aiSen2AudioPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playContentAudio();
            }
        });

        optionsAdapter = new OptionsAdapter();
        aiChooseItems.setAdapter(optionsAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        aiChooseItems.setLayoutManager(layoutManager);

        optionsAdapter.setOptions(question.getOptions());

        // Assumes the host activity is AiKnowLedgeExtendingActivity; any other host makes this
        // cast throw.
        AiKnowLedgeExtendingActivity activity = (AiKnowLedgeExtendingActivity) getActivity();
        // Example: with 5 questions the last has index 4, and only there does the button read as
        // the finish label.
        if (activity.getCurrentIndex() == activity.getQuestionCount() - 1) {
            aiCsNext.setText(R.string.ai_must_try_done);
        }

        aiCsNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AiUtils.playClickSound();
                // Disabling the button keeps further taps from scheduling goToNextQuestion again
                // during the 300 ms delay.
                aiCsNext.setEnabled(false);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        goToNextQuestion();
                    }
                }, 300);
            }
        });
    }

    private void playContentAudio() {
        // The drawable must be an AnimationDrawable here because the next line casts it to start
        // it.
        aiSen2AudioPlay.setImageResource(R.drawable.ai_new_playing_anim);
        ((AnimationDrawable) aiSen2AudioPlay.getDrawable()).start();
        playSound(question.getContent_audio());
    }

    private void stopAudioAnim() {
        // Does nothing while the static icon is shown or after the views are unbound, so a pause
        // or audio end at any time is harmless.
        if (aiSen2AudioPlay != null && aiSen2AudioPlay.getDrawable() instanceof AnimationDrawable) {
            ((AnimationDrawable) aiSen2AudioPlay.getDrawable()).stop();
            aiSen2AudioPlay.setImageResource(R.drawable.ai_scene_import_audio_play);
        }
    }

    @Override
    protected void onAudioComplete(String audioUrl) {
        super.onAudioComplete(audioUrl);
        stopAudioAnim();
    }

    @Override
    public void onPause() {
        super.onPause();
        stopAudioAnim();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    private void submitAnswer(int position) {
        AiChoiceCulturalResult result = new AiChoiceCulturalResult();
        // Builds the result from the fragment's question and lesson context plus the chosen
        // option's correctness and its option value.
        result.setQid(newQuestion.getId());
        result.setQuestionType(newQuestion.getSchemaName());
        result.setLessonId(lessonId);
        result.setUnitId(unitId);
        result.setBookId(bookId);

        result.setLessonLast(isLastQuestion());
        result.setUnitLast(isLastQuestion());
        boolean correct = ((ChoiceCultural.OptionsBean) question.getOptions().get(position)).isIs_correct();
        String userAnswer = ((ChoiceCultural.OptionsBean) question.getOptions().get(position)).getOption();
        result.setMaster(correct);
        result.setUserAnswer(userAnswer);

        AiCollectOption option = new AiCollectOption(userAnswer, correct);
        // Uploads the chosen option before the result, separately from the result submission.
        uploadCollectOption(option);
        submitNewResultWithCallback(result, new ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                answered = true;
                // Reveals the next button only after the server accepts the answer.
                aiCsNext.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                submitting = false;
                // Rebinding runs bindOption again, which hides the right or wrong mark so another
                // option can be tapped.
                optionsAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * RecyclerView adapter for the option images; it reads and sets the fragment's answered and
     * submitting flags.
     */
    class OptionsAdapter extends RecyclerView.Adapter {

        List<ChoiceCultural.OptionsBean> options = new ArrayList<>();

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindOption((OptionViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        public OptionViewHolder createHolder(ViewGroup parent, int viewType) {
            View itemView = getActivity().getLayoutInflater().inflate(R.layout.ai_choice_cultural2pic_item, parent, false);
            return new OptionViewHolder(itemView);
        }

        public void bindOption(final OptionViewHolder holder, final int position) {
            // Each bind starts with the mark hidden, so a recycled row never shows an old result.
            holder.statusBg.setVisibility(View.GONE);
            // The image is cropped to fill, then given rounded corners on all sides using
            // itemPadding.
            Glide.with(getContext()).load(options.get(position).getOption()).transform(new BitmapTransformation[]{new CenterCrop(getContext()), new RoundedCornerTransform(getContext(), itemPadding, RoundedCornerTransform.CornerPosition.ALL)}).into(holder.picView);
            holder.picView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only one submit may be pending at a time. A failed submit allows another
                    // tap.
                    if (!answered && !submitting) {
                        submitting = true;
                        holder.statusBg.setVisibility(View.VISIBLE);
                        if (options.get(position).isIs_correct()) {
                            playRightSound();
                            holder.statusImg.setImageResource(R.drawable.ai_actual_right);
                        } else {
                            playWrongSound();
                            holder.statusImg.setImageResource(R.drawable.ai_actual_wrong);
                        }
                        // Feedback shows at once, and the submit follows 500 ms later on the
                        // fragment's handler.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                submitAnswer(position);
                            }
                        }, 500);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return options.size();
        }

        public void setOptions(List options) {
            // A null or empty list keeps the current options, which are empty at first.
            if (options == null || options.size() == 0) {
                return;
            }
            this.options.clear();
            this.options.addAll(options);
            notifyDataSetChanged();
        }

        /**
         * Holds the option image and the overlay that shows the right or wrong mark.
         */
        class OptionViewHolder extends RecyclerView.ViewHolder {
            ImageView picView;
            ImageView statusImg;
            FrameLayout statusBg;

            OptionViewHolder(View itemView) {
                super(itemView);
                picView = (ImageView) itemView.findViewById(R.id.ai_pic);
                statusImg = (ImageView) itemView.findViewById(R.id.ai_cs_status_img);
                statusBg = (FrameLayout) itemView.findViewById(R.id.ai_cs_status_bg);
            }
        }

    }
}
