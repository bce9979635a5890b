/*
 * Builds a vote panel from a Builder. The constructor inflates the layout, adds one CheckBox per
 * option in the chosen orientation, and keeps each option's selected flag in step with its box.
 * The submit button's enabled state is recomputed from those flags after every click, and a submit
 * hands the same option list to OnSubmitListener.
 */
package com.sybelio.library.live_module.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sybelio.library.live.socket.kodec.VoteType;
import com.sybelio.library.live_module.R;
import com.sybelio.library.live_module.model.VoteOptionItem;

import java.util.List;

/**
 * A vote's panel: one check box per option (a single-choice vote keeps one checked) and a
 * submit button, enabled once an option is chosen.
 */
public class VoteView {

    public enum Orientation {
        VERTICAL, HORIZONTAL
    }

    public interface OnSubmitListener {
        void onSubmit(List<VoteOptionItem> options);
    }

    public final List<VoteOptionItem> options;
    public final VoteType type;
    public final List<String> answers;
    private final View view;
    private OnSubmitListener submitListener;

    private VoteView(Builder builder) {
        options = builder.options;
        type = builder.type;
        answers = builder.answers;
        view = LayoutInflater.from(builder.context).inflate(R.layout.live_vote_view, null);
        LinearLayout box = (LinearLayout) view.findViewById(R.id.live_vote_options);
        box.setOrientation(builder.orientation == Orientation.VERTICAL ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        final TextView submit = (TextView) view.findViewById(R.id.live_tx_submit_vote);
        // Only these two vote types are single-choice; in every other type the boxes can be
        // checked independently.
        final boolean single = type == VoteType.SIGNLE_RIGHT_FOUR_CHOICE || type == VoteType.NO_RIGHT_CHOICE;
        // options must be set on the Builder; a null list throws NullPointerException here.
        final CheckBox[] boxes = new CheckBox[options.size()];
        for (int i = 0; i < options.size(); i++) {
            final VoteOptionItem item = options.get(i);
            final CheckBox option = new CheckBox(builder.context);
            option.setText(item.getName());
            // Boxes start from each item's own selected flag, so a preselected option enables
            // submit right away.
            option.setChecked(item.isSelected());
            boxes[i] = option;
            option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (single) {
                        for (int j = 0; j < boxes.length; j++) {
                            // The clicked box is forced back to checked even if the click just
                            // unchecked it, so a single-choice vote cannot be emptied; for
                            // example, tapping B while A is chosen leaves only B checked and
                            // selected.
                            boxes[j].setChecked(boxes[j] == option);
                            options.get(j).setSelected(boxes[j] == option);
                        }
                    } else {
                        // In multi-choice mode the click has already toggled the box, so its new
                        // state is copied to the item.
                        item.setSelected(option.isChecked());
                    }
                    submit.setEnabled(hasSelection());
                }
            });
            box.addView(option);
        }
        submit.setEnabled(hasSelection());
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection is checked again at submit time, not only through the button's
                // enabled state.
                if (submitListener != null && hasSelection()) submitListener.onSubmit(options);
            }
        });
    }

    private boolean hasSelection() {
        for (VoteOptionItem item : options) {
            if (item.isSelected()) return true;
        }
        return false;
    }

    public View getView() {
        return view;
    }

    /** The view put into the room (to take it out again). */
    public View getRootView() {
        return view;
    }

    public void setOnSubmitListener(OnSubmitListener listener) {
        submitListener = listener;
    }

    public static class Builder {
        private final Context context;
        /**
         * Orientation defaults to VERTICAL. type and answers may stay null; a null type makes the
         * vote multi-choice.
         */
        private Orientation orientation = Orientation.VERTICAL;
        private VoteType type;
        private List<VoteOptionItem> options;
        private List<String> answers;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setOrientation(Orientation orientation) {
            this.orientation = orientation;
            return this;
        }

        public Builder setType(VoteType type) {
            this.type = type;
            return this;
        }

        public Builder setOptions(List<VoteOptionItem> options) {
            this.options = options;
            return this;
        }

        public Builder setAnswers(List<String> answers) {
            this.answers = answers;
            return this;
        }

        public VoteView build() {
            return new VoteView(this);
        }
    }
}
