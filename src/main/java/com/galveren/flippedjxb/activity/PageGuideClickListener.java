package com.galveren.flippedjxb.activity;

import android.view.View;

/** The page-turn guide is tapped away and not shown again. */
class PageGuideClickListener implements View.OnClickListener {
    final BookContentActivity activity;

    PageGuideClickListener(BookContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.rootLayout.removeView(v);
        activity.storage.putString("guide_sun", "1");
        activity.guideSun = "1";
    }
}
