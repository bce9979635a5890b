/*
 * A voting panel that shows the options of a broadcast question as tappable tiles, tracks which
 * ones are selected, and hands the result to a SubmitListener when the submit button is pressed. A
 * startVote or startNewVote call fills the shared options and correctAnswers lists from the
 * broadcast and builds one tile per option through buildOptionViews. applyLayout then arranges
 * those tiles for the current orientation, as rows of four in portrait or as one row next to the
 * submit button in landscape. Each tap updates the ViewItem flags, and refreshOptionStates
 * repaints the tiles and the submit button from those flags.
 */
package com.sybelio.library.live.widget.tips.vote;

import com.sybelio.library.live.widget.tips.BaseObserverView;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sybelio.library.live.R;
import com.sybelio.library.live.core.LiveLogReporter;
import com.sybelio.library.live.core.LiveUtils;
import com.sybelio.library.live.config.LiveSdk;
import com.sybelio.jzt.helper.StatisticsLogger;
import com.sybelio.library.live.model.ViewItem;
import com.sybelio.library.live.model2.LiveType;
import com.sybelio.library.live.model2.Orientation;
import com.sybelio.library.live.model2.TrackEvent;
import com.sybelio.library.live.socket.kodec.ResponseMessage;
import com.sybelio.library.live.socket.kodec.VoteOption;
import com.sybelio.library.live.socket.kodec.VoteType;

import java.util.ArrayList;
import java.util.List;

public class VoteTip extends BaseObserverView {
    private RelativeLayout bottomBar;
    private LinearLayout optionsContainer;
    private TextView submitButton;
    private RelativeLayout voteContainer;
    /**
     * Option models in broadcast order; the selected flag on each one is the vote that onSubmit
     * receives.
     */
    private List<ViewItem> options;
    /**
     * Tile views built from options, in the same order, so index i here belongs to options index
     * i.
     */
    private List<View> optionViews;
    /**
     * Names of the options whose is_right flag was true, passed unchanged to onSubmit.
     */
    private List<String> correctAnswers;
    private String teacherId;
    private String questionId;
    private SelectMode selectMode;
    /**
     * The option currently chosen in single mode, kept so that the previous choice can be cleared
     * when another tile is tapped; multiple mode does not use it.
     */
    private ViewItem selectedOption;
    private VoteType voteType;
    private SubmitListener listener;

    public VoteTip(Context context) {
        super(context);
    }

    public void setSubmitListener(SubmitListener listener) {
        this.listener = listener;
    }

    @Override
    public void initViews() {
        // The layout is inflated into this view itself, so the findViewById lookups below resolve
        // against it.
        LayoutInflater.from(context).inflate(R.layout.open_class_vote_view, this, true);
        bottomBar = (RelativeLayout) findViewById(R.id.live_ll_vote_layout);
        voteContainer = (RelativeLayout) findViewById(R.id.live_ll_vote);
        optionsContainer = (LinearLayout) findViewById(R.id.vote_container);
        submitButton = (TextView) findViewById(R.id.live_tx_submit_vote);
        // Submit calls the listener at most once, because the listener is cleared right after the
        // call, so repeated taps do not report the vote twice until setSubmitListener is called
        // again.
        submitButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSubmit(options, voteType, correctAnswers, teacherId, questionId);
                    listener = null;
                }
            }
        });

        // Giving the bar a click listener makes it clickable, so taps on its empty area are
        // consumed here and do not reach views underneath.
        bottomBar.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // The lists are created here, so the start methods and applyLayout depend on initViews
        // having run first.
        optionViews = new ArrayList<>();
        options = new ArrayList<>();
        correctAnswers = new ArrayList<>();
    }

    protected boolean isMultiple() {
        return SelectMode.MULTIPLE.equals(selectMode);
    }

    protected boolean isSingle() {
        return SelectMode.SINGLE.equals(selectMode);
    }


    @Override
    public void applyLayout() {
        // Repaints the tiles and the submit state before they are moved, so a relayout keeps the
        // current selection visible.
        refreshOptionStates();

        int marginLength = (int) getResources().getDimension(R.dimen.live_open_class_vote_view_margin_padding);
        // Each option view is detached from its old row before the rows are dropped, because a
        // View can have only one parent and re-adding it to a new row would otherwise fail.
        for (int i = 0; i < optionsContainer.getChildCount(); i++) {
            ((ViewGroup) optionsContainer.getChildAt(i)).removeAllViews();
        }

        optionsContainer.removeAllViews();
        if (layoutData.getOrientation().equals(Orientation.PORTRAIT)) {

            int w = ( int ) getResources().getDimension(R.dimen.live_open_class_vote_item_portrait_width_height );
            int h = ( int ) getResources().getDimension(R.dimen.live_open_class_vote_submit_portrait_height );

            LinearLayout container = null;
            for (int i = 0; i < optionViews.size(); i++) {
                // A new row starts at every fourth option; with 6 options, rows are created at i =
                // 0 and i = 4, giving rows of 4 and 2.
                if (i % 4 == 0) {
                    container = new LinearLayout(getContext());
                    container.setOrientation(LinearLayout.HORIZONTAL);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                            LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(0, 0, 0, marginLength);
                    layoutParams.width = LayoutParams.MATCH_PARENT;
                    layoutParams.height = LayoutParams.WRAP_CONTENT;
                    container.setLayoutParams(layoutParams);
                    optionsContainer.addView(container);
                }
                View optionView = optionViews.get(i);
                TextView textView = (TextView) optionView.findViewById(R.id.tv_option);
                // The tile's existing params are reused, so a rule set in an earlier landscape
                // pass stays unless it is removed; ALIGN_PARENT_RIGHT is cleared with 0 and the
                // tile is centred instead.
                RelativeLayout.LayoutParams params = ( RelativeLayout.LayoutParams ) textView.getLayoutParams ();
                params.setMargins ( 0, 0, 0, 0 );
                params.width = w;
                params.height = w;
                params.addRule( RelativeLayout.CENTER_IN_PARENT );
                params.addRule ( RelativeLayout.ALIGN_PARENT_RIGHT, 0 );
                textView.setLayoutParams ( params );
                // Weight 1.0 on every tile splits the row width evenly among the tiles in that
                // row.
                container.addView(optionView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
            }

            // Pad the last row with empty placeholder items so the options stay aligned.
            if (optionViews.size() > 4) {
                // Adds invisible placeholders to the last row: with 6 options, 4 - 6 % 4 = 2 empty
                // cells are added, so the last row also has four equal slots. With four or fewer
                // options there is a single row and no padding.
                for (int i = 0; i < 4 - (optionViews.size() % 4); i++) {
                    View view = View.inflate(getContext(), R.layout.open_class_vote_item, null);
                    TextView textView = (TextView) view.findViewById(R.id.tv_option);
                    // Removing the background leaves the placeholder a blank cell of the same size
                    // as a real tile.
                    textView.setBackground(null);
                    RelativeLayout.LayoutParams params = ( RelativeLayout.LayoutParams ) textView.getLayoutParams ();
                    params.setMargins ( 0, 0, 0, 0 );
                    params.width = w;
                    params.height = w;
                    textView.setLayoutParams ( params );
                    container.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.MATCH_PARENT, 1.0f));
                }

            }
            // In portrait the submit button sits under the options at full width, and the RIGHT_OF
            // rule from the landscape arrangement is cleared.
            RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, h);
            rllp.addRule(RelativeLayout.BELOW, optionsContainer.getId());
            rllp.addRule ( RelativeLayout.RIGHT_OF, 0 );
            submitButton.setLayoutParams(rllp);


            int vote_container_hight =
                    (int) getResources().getDimension(R.dimen.live_open_class_chat_input_height);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
            voteContainer.setLayoutParams(layoutParams);



            int marginBottom = (int) getResources().getDimension(R.dimen.live_open_class_chat_input_height);
            RelativeLayout.LayoutParams baseBar = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
            baseBar.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            bottomBar.setLayoutParams(baseBar);
            // The bottom padding adds the chat input height to the usual margin, which keeps the
            // panel above that area in portrait.
            bottomBar.setPadding(marginLength, 0, marginLength, marginBottom+marginLength);


            RelativeLayout.LayoutParams layoutParamsScroll = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
            layoutParamsScroll.setMargins ( 0, 0, 0, 0 );
            optionsContainer.setLayoutParams(layoutParamsScroll);


        } else {

            int w = ( int ) getResources().getDimension(R.dimen.live_open_class_vote_item_landscape_width_height );
            int marginW = ( int ) getResources().getDimension(R.dimen.live_open_class_vote_view_landscape_margin_padding );

            LinearLayout container = new LinearLayout(getContext());
            container.setOrientation(LinearLayout.HORIZONTAL);
            // The row width is one cell of w + marginW per option; with 3 options it is 3 * (w +
            // marginW), and the height is a single tile height w.
            LinearLayout.LayoutParams layoutParams_container = new LinearLayout.LayoutParams((w+marginW)*optionViews.size(),
                    w);
            container.setLayoutParams(layoutParams_container);
            optionsContainer.addView(container);

            for (int i = 0; i < optionViews.size(); i++) {

                View optionView = optionViews.get(i);
                TextView textView = (TextView) optionView.findViewById(R.id.tv_option);
                RelativeLayout.LayoutParams params = ( RelativeLayout.LayoutParams ) textView.getLayoutParams ();
                params.setMargins ( 0, 0, 0, 0);
                params.width = w;
                params.height = w;
                // Landscape pins each tile to the right of its wider cell and removes the centring
                // rule left from a portrait pass, so the marginW gap falls on the left side.
                params.addRule ( RelativeLayout.ALIGN_PARENT_RIGHT );
                params.addRule( RelativeLayout.CENTER_IN_PARENT, 0 );
                textView.setLayoutParams ( params );
                container.addView(optionView, new LinearLayout.LayoutParams( w+marginW,
                        w));
            }

            int marbin_left = ( int ) getResources().getDimension(R.dimen.live_open_class_vote_landscape_margin_left );
            RelativeLayout.LayoutParams layoutParamscontainer = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            layoutParamscontainer.setMargins ( marbin_left, 0, 0, 0 );
            optionsContainer.setLayoutParams(layoutParamscontainer);

            int margir = ( int ) getResources().getDimension(R.dimen.live_open_class_vote_landscape_margin_right );
            int w_submit = ( int ) getResources().getDimension(R.dimen.live_open_class_vote_submit_landscape_width );
            int h_submit = ( int ) getResources().getDimension(R.dimen.live_open_class_vote_submit_landscape_height );
            // The submit button's own params are changed in place: BELOW from portrait is removed,
            // and the button is placed right of the options and centred vertically, giving one
            // horizontal strip.
            RelativeLayout.LayoutParams params = ( RelativeLayout.LayoutParams ) submitButton.getLayoutParams ();
            params.setMargins ( marginLength + margir , 0, margir, 0 );
            params.width = w_submit;
            params.height = h_submit;
            params.addRule( RelativeLayout.BELOW, 0 );
            params.addRule( RelativeLayout.CENTER_VERTICAL );
            params.addRule( RelativeLayout.RIGHT_OF, optionsContainer.getId() );

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            voteContainer.setLayoutParams(layoutParams);


            // The landscape bottom padding is a raw pixel value, not a dimension resource.
            int marginBottom = 20;
            RelativeLayout.LayoutParams baseBar = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
            baseBar.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            bottomBar.setLayoutParams(baseBar);
            bottomBar.setPadding(0, 0, 0, marginBottom);



        }
    }


    @SuppressLint("ClickableViewAccessibility")
    private void refreshOptionStates() {
        // Each option is repainted from its ViewItem flag through the view stored by
        // buildOptionViews, so the model, not the TextView state, decides the look.
        for (ViewItem opt : options) {
            TextView item = (TextView) opt.getView().findViewById(R.id.tv_option);
            if (opt.isSelected()) {
                item.setTextColor(Color.parseColor(""));
                item.setBackgroundResource(R.drawable.open_class_vote_btn_press);
            } else {
                item.setTextColor(Color.parseColor(""));
                item.setBackgroundResource(R.drawable.open_class_vote_btn_unpress);
            }
        }

        boolean hasSelect = false;
        for (ViewItem opt : options) {
            if (opt.isSelected()) {
                hasSelect = true;
                break;
            }
        }

        // Submit is enabled only while at least one option is selected; with no options at all it
        // stays disabled.
        submitButton.setEnabled(hasSelect);
        submitButton.setBackgroundResource(R.drawable.open_class_vote_submit_horizontal_unpressed);

        // A new touch listener replaces the previous one on each refresh. It swaps the pressed and
        // unpressed backgrounds on down, up and cancel, and returns false so the normal click
        // handling, and with it onSubmit, still runs.
        submitButton.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    submitButton.setBackgroundResource(R.drawable.open_class_vote_submit_horizontal_pressed);
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    submitButton.setBackgroundResource(R.drawable.open_class_vote_submit_horizontal_unpressed);
                }
                if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    submitButton.setBackgroundResource(R.drawable.open_class_vote_submit_horizontal_unpressed);
                }
                return false;
            }
        });

        submitButton.setPadding( 0, 0, 0, 0 );
    }

    /**
     * Maps the vote type to a selection mode: null and every type other than MULTIPLE_CHOICE and
     * NO_RIGHT_CHOICE_MULTI give SINGLE.
     */
    public SelectMode resolveMode(VoteType vt) {
        if (vt == null) {
            return SelectMode.SINGLE;
        }
        switch (vt) {
            case MULTIPLE_CHOICE:
            case NO_RIGHT_CHOICE_MULTI: {
                return SelectMode.MULTIPLE;
            }
            default: {
                return SelectMode.SINGLE;
            }

        }
    }

    /**
     * Copies the question ids and type from the broadcast, appends its options to the existing
     * lists without clearing them first, and then builds the tiles; startVote does the same for
     * the other broadcast type.
     */
    public void startNewVote(ResponseMessage.VoteStartNewBroadcast broadcast) {
        this.questionId = broadcast.question_id;
        this.teacherId = broadcast.teacher_id;
        this.voteType = broadcast.type;
        this.selectMode = resolveMode(voteType);
        for (VoteOption voteOption : broadcast.options_array) {
            // is_right is a nullable Boolean, so it is checked before unboxing, and options with
            // no flag count as not right.
            if(voteOption.is_right != null){
                if(voteOption.is_right){
                    correctAnswers.add(voteOption.option_name);
                }
            }
            // Every option starts unselected.
            options.add(new ViewItem(voteOption.option_name, false));
        }
        buildOptionViews();
    }

    public void startVote(ResponseMessage.VoteStartBroadcast broadcast) {
        this.questionId = broadcast.question_id;
        this.teacherId = broadcast.teacher_id;
        this.voteType = broadcast.type;
        this.selectMode = resolveMode(voteType);
        for (VoteOption voteOption : broadcast.options_array) {
            if(voteOption.is_right != null){
                if(voteOption.is_right){
                    correctAnswers.add(voteOption.option_name);
                }
            }
            options.add(new ViewItem(voteOption.option_name, false));
        }
        buildOptionViews();
    }

    private void buildOptionViews() {
        // Reports that the question was shown, using the playback event in open class playback
        // mode and the live event otherwise.
        if (LiveType.OPEN_CLASS_PLAYBACK.equals(LiveSdk.currentMode)) {
            LiveLogReporter.logEventWithId(TrackEvent.PLAYBACK_QUES_SHOW, questionId );
        } else {
            LiveLogReporter.logEventWithId( TrackEvent.CHOICE_QUES_SHOW , questionId );
        }
        StatisticsLogger.logEvent("", "", new String[]{});
        // A tile view is created for every option in the list, and its click handler captures that
        // option's ViewItem and label.
        if (options.size() > 0) {
            for (int i = 0; i < options.size(); i++) {
                final ViewItem item = options.get(i);
                View optionView = View.inflate(getContext(), R.layout.open_class_vote_item, null);
                final TextView optionText = (TextView) optionView.findViewById(R.id.tv_option);
                optionText.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // In single mode, tapping a selected tile does nothing, so there is no way
                        // to deselect. Tapping another tile selects it, clears the flag on the
                        // previous selectedOption, and the later refresh repaints both tiles.
                        if (isSingle()) {
                            if (!item.isSelected()) {
                                item.setSelected(true);
                                optionText.setSelected(item.isSelected());
                                if (selectedOption != null) {
                                    selectedOption.setSelected(false);
                                }
                                selectedOption = item;
                            }

                        } else if (isMultiple()) {
                            // In multiple mode each tap flips that option's flag independently.
                            item.setSelected(!item.isSelected());
                            optionText.setSelected(item.isSelected());
                        }

                        refreshOptionStates();
                    }
                });

                // Stores the view on the model, which is where refreshOptionStates finds the tile
                // to repaint.
                item.setView(optionView);
                TextView tv = (TextView) optionView.findViewById(R.id.tv_option);

                if (item.isSelected()) {
                    tv.setTextColor(Color.parseColor(""));
                    tv.setBackgroundResource(R.drawable.open_class_vote_btn_press);
                } else {
                    tv.setTextColor(Color.parseColor(""));
                    tv.setBackgroundResource(R.drawable.open_class_vote_btn_unpress);
                }
                tv.setText(item.getText());


                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT, 1.0f);

                optionView.setLayoutParams(params);
                optionViews.add(optionView);
            }
        }
    }

    /**
     * Receives the same options list the panel holds, so the chosen options are the items whose
     * selected flag is true when onSubmit is called.
     */
    public interface SubmitListener {
        void onSubmit(List<ViewItem> options, VoteType voteType, List<String> correctAnswers, String teacherId, String questionId);
    }

    public enum SelectMode {
        SINGLE, MULTIPLE
    }

}
