package com.sybelio.jzt.view.anim;

import android.content.Context;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.sybelio.jzt.R;

/**
 * Animates the study-progress tab of the bottom bar: selecting it pops up its large selected icon
 * in place of the icon and title; leaving it brings the small icon and title back.
 */
public class TabAnimHelper {

    private static final long DURATION = 200;

    public static void animateTab(ImageView image, ImageView imageSelected, TextView title,
                                  int fromTabId, int toTabId, Context context) {
        int progressTab = R.id.activity_main_bottom_tab_study_progress;
        if (toTabId == progressTab && fromTabId != progressTab) {
            image.setVisibility(View.INVISIBLE);
            title.setVisibility(View.INVISIBLE);
            imageSelected.setVisibility(View.VISIBLE);
            imageSelected.startAnimation(scale(0.5f, 1f));
        } else if (fromTabId == progressTab && toTabId != progressTab) {
            imageSelected.setVisibility(View.GONE);
            image.setVisibility(View.VISIBLE);
            title.setVisibility(View.VISIBLE);
            image.startAnimation(scale(1.3f, 1f));
        }
    }

    private static ScaleAnimation scale(float from, float to) {
        ScaleAnimation animation = new ScaleAnimation(from, to, from, to,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(DURATION);
        return animation;
    }
}
