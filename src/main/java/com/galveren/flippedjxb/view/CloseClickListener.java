package com.galveren.flippedjxb.view;

import android.view.View;

/**
 * The close button of the repeat chooser: hides the chooser and tells its listener.
 */
class CloseClickListener implements View.OnClickListener {
    private final SpeechChooseRelative view;

    CloseClickListener(SpeechChooseRelative view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.setVisibility(View.GONE);
        if (view.listener != null) {
            view.listener.onChosen();
        }
    }
}
