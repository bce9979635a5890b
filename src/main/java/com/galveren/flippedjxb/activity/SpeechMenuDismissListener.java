package com.galveren.flippedjxb.activity;

import android.widget.PopupWindow;

import com.galveren.flippedjxb.sdk.R;

/** The mode menu has closed: the title's arrow points down again. */
class SpeechMenuDismissListener implements PopupWindow.OnDismissListener {
    final SpeechActivity activity;

    SpeechMenuDismissListener(SpeechActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.topView.setBackgroundResource(R.drawable.ienglish_activity_gd_top_down);
    }
}
