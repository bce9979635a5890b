package com.galveren.flippedjxb.activity;

import com.galveren.flippedjxb.view.SpeechChooseRelative;

/** The repeat-range chooser is closed: repeat mode ends and follow-read goes back to its start. */
class SpeechChooseListener implements SpeechChooseRelative.OnChooseListener {
    final BookContentActivity activity;

    SpeechChooseListener(BookContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChosen() {
        activity.onRepeatToggled(false);
        activity.speechView.resetReadState();
    }
}
