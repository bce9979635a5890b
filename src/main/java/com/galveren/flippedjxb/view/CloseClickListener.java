package com.galveren.flippedjxb.view;

import android.view.View;

/**
 * The close button of the repeat chooser (hides the chooser and tells its listener) or of the
 * original-text box (hides the box).
 */
class CloseClickListener implements View.OnClickListener {
    private final SpeechChooseRelative view;
    private final YuanWenRelaitive textBox;

    CloseClickListener(SpeechChooseRelative view) {
        this.view = view;
        this.textBox = null;
    }

    CloseClickListener(YuanWenRelaitive textBox) {
        this.view = null;
        this.textBox = textBox;
    }

    @Override
    public void onClick(View v) {
        if (textBox != null) {
            textBox.popupView.setVisibility(View.INVISIBLE);
            textBox.setVisibility(View.INVISIBLE);
            return;
        }
        view.setVisibility(View.GONE);
        if (view.listener != null) {
            view.listener.onChosen();
        }
    }
}
