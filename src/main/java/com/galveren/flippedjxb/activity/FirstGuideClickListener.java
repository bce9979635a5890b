package com.galveren.flippedjxb.activity;

import android.view.View;

/** The first-open guide is tapped away and not shown again. */
class FirstGuideClickListener implements View.OnClickListener {
    final BookContentActivity activity;

    FirstGuideClickListener(BookContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.rootLayout.removeView(v);
        activity.storage.putString("guide_first", "1");
    }
}
