/*
 * Shows one listening multiple-choice question. onViewCreated parses the question JSON, setupViews
 * fills in the prompt and starts its audio, and a two-column grid lists the options, each with its
 * own play button. Tapping an option marks it right or wrong, waits 500 ms and calls submitChoice;
 * its success callback hides the grid and shows the correct answer, the explanation and the next
 * button. All audio goes through the inherited playSound and stopSound, and playingIndex records
 * which control is animating so that resetPlayingState can stop it before another starts, when a
 * clip completes and on pause.
 */
package com.sybelio.ai.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.sybelio.ai.bean.AiCollectOption;
import com.sybelio.ai.bean.questiontype.ChoiceSentence2Audio;
import com.sybelio.ai.bean.resulttype.AiChoiceCulturalResult;
import com.sybelio.ai.router.AiUtils;
import com.sybelio.j.toast.ToastHelper;
import com.sybelio.jzt.R;
import com.sybelio.jzt.api.ResponseCallback;
import com.sybelio.utils.JsonUtils;
import com.sybelio.jzt.helper.StatisticsLogger;
import com.sybelio.network.api.BaseResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 句子选择 音频
 */

public class AiChoiceSentence2AudioFragment extends AiQuestionFragment {
    @BindView(R.id.ai_sen2_audio_play)
    ImageView aiSen2AudioPlay;
    @BindView(R.id.ai_ker_question_desc)
    TextView aiKerQuestionDesc;
    @BindView(R.id.ai_ker_choose_items)
    RecyclerView aiChooseItems;
    @BindView(R.id.ai_ker_answer)
    TextView aiKerAnswer;
    @BindView(R.id.ai_ker_answer_status_img)
    ImageView aiKerAnswerStatusImg;
    @BindView(R.id.ai_ker_right_answer)
    TextView aiKerRightAnswer;
    @BindView(R.id.ai_ker_explain_play)
    ImageView aiKerExplainPlay;
    @BindView(R.id.ai_ker_error_answer)
    RelativeLayout aiKerErrorAnswer;
    @BindView(R.id.ai_ker_en)
    TextView aiKerEn;
    @BindView(R.id.ai_ker_cn)
    TextView aiKerCn;
    @BindView(R.id.ai_ker_answer_explain)
    TextView aiKerAnswerExplain;
    @BindView(R.id.ai_cs_next)
    Button aiCsNext;
    @BindView(R.id.ai_note_layout)
    LinearLayout aiNoteLayout;

    Unbinder unbinder;

    /**
     * Parsed from newQuestion's JSON in onViewCreated; it stays null if parsing fails.
     */
    private ChoiceSentence2Audio choiceData;
    private ChoiceOptionAdapter optionAdapter;
    /**
     * -3 is the starting value and matches no branch in resetPlayingState, so nothing is stopped;
     * values of 0 and up are option positions. resetPlayingState never sets it back, so it keeps
     * naming the last control started.
     */
    int playingIndex = -3; // -1 表示 正在播放题目，-2 表示正在播放解析
    /**
     * Set on the first option tap and cleared only in the submit failure callback, so after a
     * successful submit no further option taps are accepted.
     */
    private boolean choiceSubmitting = false;


    @Override
    public void onCreate( Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
        View rootView = inflater.inflate( R.layout.fragment_ai_choice_sentence2audio, container, false );
        unbinder = ButterKnife.bind( this, rootView );
        return rootView;
    }

    @Override
    public void onViewCreated( View view, Bundle savedInstanceState ) {
        super.onViewCreated( view, savedInstanceState );
        // If the JSON cannot be parsed, a toast is shown and setupViews is skipped, leaving no
        // listeners attached; the load event below is not logged either.
        try {
          choiceData = JsonUtils.getGson().fromJson( newQuestion.getJsonData(), ChoiceSentence2Audio.class );
        } catch (Exception e) {
            ToastHelper.makeToast( "解析题目数据失败" ).show();
            return;
        }

        setupViews();

        StatisticsLogger.logEvent("m_yHlg90Q3","extra_choice_load",new String[]{lessonId,newQuestion.getId()});
    }

    private void setupViews() {
        aiKerQuestionDesc.setText( choiceData.getContent() );
        // Prompt audio starts as soon as the views are set up; the play button only replays it.
        playContentAudio();
        aiSen2AudioPlay.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                playContentAudio();
            }
        } );
        optionAdapter = new ChoiceOptionAdapter();
        aiChooseItems.setAdapter( optionAdapter );
        // Two columns, so four options lay out as a 2x2 grid.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        aiChooseItems.setLayoutManager(layoutManager);
        // Options reach the adapter only after it is attached; setOptions ignores a null or empty
        // list.
        optionAdapter.setOptions( choiceData.getOptions() );

        aiCsNext.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                AiUtils.playClickSound();
                // Disabling the button before the 300 ms delay keeps repeated taps from calling
                // goToNextQuestion more than once.
                aiCsNext.setEnabled( false );
                // A Handler created here uses the looper of the thread handling the click, the
                // main thread, so goToNextQuestion runs on the UI thread.
                new Handler().postDelayed( new Runnable() {
                    @Override
                    public void run() {
                        goToNextQuestion();
                    }
                }, 300 );
                StatisticsLogger.logEvent( "m_yHlg90Q3", "extra_choice_analysispage_nextbutton_click", new String[]{lessonId, newQuestion.getId()} );
            }
        } );

        aiKerExplainPlay.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                // The activated state serves as the playing flag for the explanation button: a tap
                // while it is active stops playback, otherwise it starts.
                if (aiKerExplainPlay.isActivated()) {
                    aiKerExplainPlay.setActivated( false );
                    stopExplainAudioAnim();
                    stopSound();
                } else {
                    // The tag holds the correct option's audio and is set only in the submit
                    // success callback; before that it is null, TextUtils.isEmpty returns true and
                    // the tap does nothing.
                    if (!TextUtils.isEmpty( (String) aiKerExplainPlay.getTag() )) {
                        aiKerExplainPlay.setActivated( true );
                        startExplainAudioAnim();
                        playSound( (String) aiKerExplainPlay.getTag() );
                        // playingIndex changes only after startExplainAudioAnim has called
                        // resetPlayingState, so the reset stops the control that was playing
                        // before rather than this one.
                        playingIndex = -2;

                        StatisticsLogger.logEvent("m_yHlg90Q3","extra_choice_analysispage_recording_play",new String[]{lessonId,newQuestion.getId()});
                    }
                }
            }
        } );
    }

    private void playContentAudio() {
        // Stops whatever playingIndex names, for example the animation of option 1, before the
        // prompt animation starts.
        resetPlayingState();
        // The cast on the next line relies on this drawable resource being an AnimationDrawable.
        aiSen2AudioPlay.setImageResource( R.drawable.ai_new_playing_anim );
        ((AnimationDrawable) aiSen2AudioPlay.getDrawable()).start();
        playSound( choiceData.getContent_audio() );
        playingIndex = -1;
    }

    private void stopContentAudioAnim() {
        // The null check lets this run after unbind has cleared the field; the instanceof check
        // makes it do nothing when the static icon is already showing.
        if (aiSen2AudioPlay != null) {
            if (aiSen2AudioPlay.getDrawable() instanceof AnimationDrawable) {
                ((AnimationDrawable) aiSen2AudioPlay.getDrawable()).stop();
                aiSen2AudioPlay.setImageResource( R.drawable.ai_scene_import_audio_play );
            }
        }
    }

    private void startExplainAudioAnim() {
        resetPlayingState();
        aiKerExplainPlay.setImageResource( R.drawable.ai_new_playing_anim );
        ((AnimationDrawable) aiKerExplainPlay.getDrawable()).start();
    }

    private void stopExplainAudioAnim() {
        // Same guards as stopContentAudioAnim, applied to the explanation button.
        if (aiKerExplainPlay != null) {
            if (aiKerExplainPlay.getDrawable() instanceof AnimationDrawable) {
                ((AnimationDrawable) aiKerExplainPlay.getDrawable()).stop();
                aiKerExplainPlay.setImageResource( R.drawable.ai_scene_import_audio_play );
            }
        }
    }

    @Override
    protected void onAudioComplete( String audioUrl ) {
        super.onAudioComplete( audioUrl );
        resetPlayingState();
    }

    private void resetPlayingState() {
        // Dispatches on playingIndex: -1 is the prompt, -2 is the explanation, whose activated
        // flag is also cleared so the next tap starts playback, and 0 or more is an option row.
        if (playingIndex == -1) {
            stopContentAudioAnim();
        } else if (playingIndex == -2) {
            if (aiKerExplainPlay != null) {
                aiKerExplainPlay.setActivated( false );
            }
            stopExplainAudioAnim();
        } else if (playingIndex >= 0) {
            optionAdapter.stopItemPlaying( playingIndex );
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the playing animation when the fragment is paused.
        resetPlayingState();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind sets the bound view fields to null, which is why the stop methods check for null.
        unbinder.unbind();
    }

    /**
     * Builds the result for the option at index, records it with uploadCollectOption and submits
     * it; the screen switches to the answer view only once the callback reports success.
     */
    private void submitChoice( final int index ) {
        AiChoiceCulturalResult result = new AiChoiceCulturalResult();
        result.setQid( newQuestion.getId() );
        result.setQuestionType( newQuestion.getSchemaName() );
        result.setLessonId( lessonId );
        result.setUnitId( unitId );
        result.setBookId( bookId );
        result.setLessonLast( isLastQuestion() );
        result.setUnitLast( isLastQuestion() );
        // The chosen option's correctness, English text and Chinese text are held in finals so the
        // callback can use them.
        final boolean isCorrect = choiceData.getOptions().get( index ).isIs_correct();
        final String optionEn = choiceData.getOptions().get( index ).getOption_en();
        final String optionCn = choiceData.getOptions().get( index ).getOption_cn();
        result.setMaster( isCorrect );
        result.setUserAnswer( optionEn );
        uploadCollectOption( new AiCollectOption( optionEn, isCorrect ) );
        submitNewResultWithCallback( result, new ResponseCallback() {
            @Override
            public void onSuccess( BaseResponse response ) {
                // Hiding the grid ends option interaction, and choiceSubmitting stays true.
                aiChooseItems.setVisibility(View.GONE);
                if (isCorrect) {
                    aiKerErrorAnswer.setVisibility( View.GONE );
                } else {
                    // A wrong choice shows the chosen option's English text above its Chinese
                    // text.
                    aiKerErrorAnswer.setVisibility( View.VISIBLE );
                    aiKerAnswer.setText( optionEn + "\n" + optionCn );
                }
                aiCsNext.setVisibility( View.VISIBLE );
                //显示正确答案和解析
                ChoiceSentence2Audio.OptionsBean correctOption = null;
                // The first option flagged correct is used; if none is flagged, the note layout
                // stays hidden and the explanation button's tag stays unset.
                for (int i = 0, n = choiceData.getOptions().size(); i < n; i++) {
                    if (choiceData.getOptions().get( i ).isIs_correct()) {
                        correctOption = choiceData.getOptions().get( i );
                        break;
                    }
                }
                if (correctOption != null) {
                    aiNoteLayout.setVisibility( View.VISIBLE );
                    aiKerRightAnswer.setText( "正确答案" );
                    aiKerEn.setText( correctOption.getOption_en() );
                    aiKerCn.setText( correctOption.getOption_cn() );
                    if (!TextUtils.isEmpty( choiceData.getExplanation() )) {
                        aiKerAnswerExplain.setText( Html.fromHtml( choiceData.getExplanation() ) );
                    }
                    // The correct option's audio becomes the explanation button's source, which
                    // enables that button.
                    aiKerExplainPlay.setTag( correctOption.getOption() );
                }

                StatisticsLogger.logEvent("m_yHlg90Q3","extra_choice_analysispage_load",new String[]{lessonId,newQuestion.getId()});
            }

            @Override
            public void onFailure( int errorCode, String errorMsg ) {
                // Clearing the flag allows another choice, and rebinding every item hides each
                // status overlay because bindItem sets it to GONE.
                choiceSubmitting = false;
                optionAdapter.notifyDataSetChanged();
            }
        } );
    }

    /**
     * Keeps its own list of options; each row shows a letter label, a play button and a status
     * overlay.
     */
    class ChoiceOptionAdapter extends RecyclerView.Adapter {
        List<ChoiceSentence2Audio.OptionsBean> options = new ArrayList<>();

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder( ViewGroup parent, int viewType ) {
            return createItemHolder( parent, viewType );
        }

        @Override
        public void onBindViewHolder( RecyclerView.ViewHolder holder, int position ) {
            bindItem( (OptionViewHolder) holder, position );
        }

        @Override
        public int getItemCount() {
            return options.size();
        }

        public OptionViewHolder createItemHolder( ViewGroup parent, int viewType ) {
            View root = getActivity().getLayoutInflater().inflate( R.layout.ai_choice_sentence2audio_item, parent, false );
            return new OptionViewHolder( root );
        }

        /**
         * Listeners capture the position at bind time, and that value is the index passed to
         * playSound, to playingIndex and to submitChoice.
         */
        public void bindItem( final OptionViewHolder holder, final int position ) {
            holder.statusBackground.setVisibility( View.GONE );
            // The label letter comes from the position: 0 gives A and 3 gives D.
            holder.answerText.setText( String.valueOf( (char) ('A' + position) ) );
            holder.playButton.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick( View v ) {
                    // Stopping from the row itself leaves playingIndex at this position; a later
                    // stopItemPlaying then finds the button inactive and does nothing.
                    if (holder.playButton.isActivated()) {
                        stopSound();
                        holder.playButton.setActivated( false );
                        ((AnimationDrawable) holder.playButton.getDrawable()).stop();
                        holder.playButton.setImageResource( R.drawable.ai_new_play_big );
                    } else {
                        // Stops the previous control before playingIndex moves to this row.
                        resetPlayingState();
                        playingIndex = position;
                        playSound( options.get( position ).getOption() );
                        holder.playButton.setActivated( true );
                        holder.playButton.setImageResource( R.drawable.ai_new_playing_anim );
                        ((AnimationDrawable) holder.playButton.getDrawable()).start();

                        StatisticsLogger.logEvent("m_yHlg90Q3","extra_choice_recording_play",new String[]{lessonId,newQuestion.getId(),options.get( position ).getOption_en()});
                    }
                }
            } );
            holder.answerLayout.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick( View v ) {
                    // Ignores the tap while a choice is pending or after one has succeeded.
                    if (choiceSubmitting) return;
                    choiceSubmitting = true;
                    holder.statusBackground.setVisibility( View.VISIBLE );
                    if (options.get( position ).isIs_correct()) {
                        playRightSound();
                        holder.statusIcon.setImageResource( R.drawable.ai_actual_right );
                    } else {
                        playWrongSound();
                        holder.statusIcon.setImageResource( R.drawable.ai_actual_wrong );
                    }
                    // handler is not declared in this class; the 500 ms delay lets the right or
                    // wrong sound and icon show before submitting.
                    handler.postDelayed( new Runnable() {
                        @Override
                        public void run() {
                            submitChoice( position );
                        }
                    }, 500 );
                    StatisticsLogger.logEvent("m_yHlg90Q3","extra_choice_do",new String[]{lessonId,newQuestion.getId(),options.get( position ).getOption_en(),options.get(position).isIs_correct() + ""});
                }
            } );
        }

        public void setOptions( List<ChoiceSentence2Audio.OptionsBean> data ) {
            // A null or empty list leaves the current options unchanged.
            if (data == null || data.size() == 0) return;
            options.clear();
            options.addAll( data );
            notifyDataSetChanged();
        }

        public void stopItemPlaying( int position ) {
            // Returns null when the row is not laid out, for example once the grid is hidden after
            // submitting, and then nothing changes.
            RecyclerView.ViewHolder viewHolder = aiChooseItems.findViewHolderForAdapterPosition( position );
            if (viewHolder != null && viewHolder instanceof OptionViewHolder) {
                OptionViewHolder holder = (OptionViewHolder) viewHolder;
                // Only an active button is reset, so repeated calls do no harm.
                if (holder.playButton.isActivated()) {
                    holder.playButton.setActivated( false );
                    ((AnimationDrawable) holder.playButton.getDrawable()).stop();
                    holder.playButton.setImageResource( R.drawable.ai_new_play_big );
                }
            }
        }

        class OptionViewHolder extends RecyclerView.ViewHolder {
            ImageView playButton;
            ImageView statusIcon;
            TextView answerText;
            RelativeLayout answerLayout;
            FrameLayout statusBackground;

            /**
             * Looks up the row views once per holder, so bindItem does not repeat the findViewById
             * calls.
             */
            OptionViewHolder( View itemView ) {
                super( itemView );
                playButton = (ImageView) itemView.findViewById( R.id.ai_cs_answer_play );
                statusIcon = (ImageView) itemView.findViewById( R.id.ai_cs_status_img );
                statusBackground = (FrameLayout) itemView.findViewById( R.id.ai_cs_status_bg );
                answerText = (TextView) itemView.findViewById( R.id.ai_cs_answer );
                answerLayout = (RelativeLayout) itemView.findViewById( R.id.ai_cs_answer_layout );
            }
        }
    }
}
