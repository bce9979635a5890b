/*
 * Builds a vote panel from a list of UserStatus options: each option becomes a bubble whose text
 * comes from getUserId, and the option's muted flag serves as its selected state. A click updates
 * those flags by the single or multiple mode derived from the VoteType, then rebuilds all the
 * option views. The submit button is enabled only while at least one option is marked, and it
 * passes the whole option list to the listener. Instances come from Builder, and getView returns
 * null until createView has run.
 */
package com.sybelio.library.live.widget.popup;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sybelio.library.live.R;
import com.sybelio.library.live.core.LiveLog;
import com.sybelio.library.live.entity.UserStatus;
import com.sybelio.library.live.socket.kodec.VoteType;

import java.util.List;

public class VoteView {

    public VoteType voteType;
    public List<UserStatus> options;
    public List<String> labels;

    private TextView submitButton;
    private LinearLayout optionContainer;
    private View rootView;
    private OnSubmitListener submitListener;
    private Context context;

    private UserStatus selectedOption;

    /**
     * Keeps the builder's list references, so flags set here are visible to whoever built the
     * view, and release clears those same lists.
     */
    public VoteView(Builder builder) {
        this.context = builder.context;
        this.voteType = builder.voteType;
        this.options = builder.options;
        this.labels = builder.labels;
    }

    public View createView() {
        rootView = View.inflate(context, R.layout.vote_view, null);
        optionContainer = (LinearLayout) rootView.findViewById(R.id.vote_container);
        submitButton = (TextView) rootView.findViewById(R.id.live_tx_submit_vote);
        renderOptions();
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (submitListener != null) {
                    submitListener.onSubmit(options);
                }
            }
        });
        return rootView;
    }

    /**
     * Rebuilds the row from scratch each time, dropping the old child views and their listeners;
     * it runs from createView and after every option click.
     */
    private void renderOptions() {
        optionContainer.removeAllViews();
        if (options != null && options.size() > 0) {
            for (int i = 0; i < options.size(); i++) {
                final UserStatus status = options.get(i);
                // Each option view gets its own params object.
                LinearLayout.LayoutParams optionParam = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                View child = View.inflate(context, R.layout.live_vote_item_horizontal, null);
                child.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Single mode with options A, B and C: clicking A marks A and records it;
                        // clicking B marks B and unmarks A; clicking B again changes nothing, so a
                        // choice can be switched but not withdrawn.
                        if (getMode(voteType) == VoteMode.SINGLE) {
                            if (!status.isMuted()) {
                                status.setMuted(true);
                                // selectedOption tracks only choices made by clicks here, so an
                                // option that arrives already marked is not unmarked when another
                                // is clicked.
                                if (selectedOption != null) {
                                    selectedOption.setMuted(false);
                                }
                                selectedOption = status;
                                renderOptions();
                            }

                        } else if (getMode(voteType) == VoteMode.MULTIPLE) {
                            // Multiple mode toggles only the clicked option.
                            status.setMuted(!status.isMuted());
                            renderOptions();
                        }
                    }
                });
                final TextView option = (TextView) child.findViewById(R.id.tv_option);
                option.setBackgroundResource(status.isMuted() ? R.drawable.live_bubble_landscape_press : R.drawable.live_bubble_landscape_normal);
                option.setText(status.getUserId());

                // Each option gets a 30-pixel gap after it except the last, which gets none.
                if (i == options.size() - 1) {
                    optionParam.rightMargin = 0;
                } else {
                    optionParam.rightMargin = 30;
                }

                optionContainer.addView(child, optionParam);
            }
        }

        updateSubmitState(submitButton);

    }

    public View getView() {
        return rootView;
    }

    /**
     * Stops at the first marked option and enables the button with the focused style; with none
     * marked, the button is disabled and grey.
     */
    private void updateSubmitState(TextView submitButton) {
        boolean hasSelected = false;
        for (UserStatus option : options) {
            if (option.isMuted()) {
                hasSelected = true;
                break;
            }
        }
        if (hasSelected) {
            submitButton.setEnabled(true);
            submitButton.setTextColor(Color.parseColor("#CD620B"));
            submitButton.setBackgroundResource(R.drawable.live_vote_button_focused_short);

        } else {
            submitButton.setEnabled(false);
            submitButton.setTextColor(Color.GRAY);
            submitButton.setBackgroundResource(R.drawable.live_vote_button_unfocused_short);
        }
    }

    public void setOnSubmitListener(OnSubmitListener listener) {
        this.submitListener = listener;
    }

    /**
     * MULTIPLE_CHOICE and NO_RIGHT_CHOICE_MULTI give MULTIPLE; every other type and a null type
     * give SINGLE.
     */
    public VoteMode getMode(VoteType voteType) {
        VoteMode mode = VoteMode.SINGLE;
        if (voteType != null) {
            switch (voteType) {
                case MULTIPLE_CHOICE:
                    mode = VoteMode.MULTIPLE;
                    break;
                case NO_RIGHT_CHOICE_MULTI:
                    mode = VoteMode.MULTIPLE;
                    break;
                default:
                    mode = VoteMode.SINGLE;
                    break;
            }
        } else {
            mode = VoteMode.SINGLE;
        }
        return mode;
    }

    /**
     * Clears the option and label lists in place, which also empties the caller's lists, and drops
     * the listener and all view references.
     */
    public void release() {
        context = null;
        voteType = null;
        if (options != null) {
            options.clear();
            options = null;
        }
        if (labels != null) {
            labels.clear();
            labels = null;
        }
        submitListener = null;
        submitButton = null;
        optionContainer = null;
        rootView = null;
        selectedOption = null;
        LiveLog.logInfo(getClass().getSimpleName() + " onDestroy~~~~");
    }

    public interface OnSubmitListener {
        void onSubmit(List<UserStatus> options);
    }

    public enum VoteMode {
        SINGLE, MULTIPLE,
    }

    /**
     * Collects the constructor inputs; each setter returns the builder for chaining, and values
     * never set stay null.
     */
    public static class Builder {
        private Context context;
        private VoteType voteType;
        private List<UserStatus> options;
        private List<String> labels;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setVoteType(VoteType voteType) {
            this.voteType = voteType;
            return this;
        }

        public Builder setOptions(List<UserStatus> options) {
            this.options = options;
            return this;
        }

        public Builder setLabels(List<String> labels) {
            this.labels = labels;
            return this;
        }

        public VoteView build() {
            return new VoteView(this);
        }
    }
}
