package com.sybelio.jzt.view.anim;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/** Small view animations of the app's buttons. */
public class ViewAnimHelper {

    /** A short press pulse: the view shrinks a little and comes back. */
    public static void scalePulse(View view) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(view, "scaleX", 1f, 0.9f, 1f),
                ObjectAnimator.ofFloat(view, "scaleY", 1f, 0.9f, 1f));
        set.setDuration(200);
        set.start();
    }
}
